/*
 * Retrofit turns each method into a Call that is sent only when executed or enqueued; the screens
 * shown enqueue them and handle replies in callbacks. The @Field strings are the names that go out
 * in the request, so renaming a Java parameter changes nothing, but changing a @Field string does.
 * Replies are parsed into the model classes by the converter that ServiceGenerator sets up.
 */
package man.hairstyle.photo.editor.interfaces;

import man.hairstyle.photo.editor.model.CoinPojo;
import man.hairstyle.photo.editor.model.FeedListPojo;
import man.hairstyle.photo.editor.model.FrameListPojo;
import man.hairstyle.photo.editor.model.FrameListingAppsPojo;
import man.hairstyle.photo.editor.model.ImagePojo;
import man.hairstyle.photo.editor.model.LoginPojo;
import man.hairstyle.photo.editor.model.MoreAppPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's calls. Each takes the endpoint path from MyConstant first; the rest are the form
 * fields of the POST.
 */
public interface RequestInterface {

    /**
     * Sends the coin count as an int along with app, device and timezone details.
     */
    @FormUrlEncoded
    @POST
    Call<CoinPojo> userCoins(@Url String url, @Field("app_key") String appKey, @Field("app_name") String appName,
                             @Field("device_type") String deviceType, @Field("device_token") String deviceToken,
                             @Field("coin") int coin, @Field("device_id") String deviceId, @Field("timezone") String timezone);

    @FormUrlEncoded
    @POST
    Call<CoinPojo> updateCoin(@Url String url, @Field("coin") int coin, @Field("device_id") String deviceId,
                              @Field("app_key") String appKey);

    @FormUrlEncoded
    @POST
    Call<MoreAppPojo> getApps(@Url String url, @Field("app_key") String appKey);

    @FormUrlEncoded
    @POST
    Call<FrameListingAppsPojo> appsFramesList(@Url String url, @Field("app_id") String appId, @Field("app_key") String appKey);

    /**
     * Like sends an api_key field; unlike sends only the post and user ids.
     */
    @FormUrlEncoded
    @POST
    Call<ImagePojo> feedsLike(@Url String url, @Field("post_id") String postId, @Field("user_id") String userId,
                              @Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST
    Call<ImagePojo> feedsUnLike(@Url String url, @Field("post_id") String postId, @Field("user_id") String userId);

    /**
     * page counts from 1, as FeedsActivity sends it.
     */
    @FormUrlEncoded
    @POST
    Call<FeedListPojo> feedList(@Url String url, @Field("user_id") String userId, @Field("page") int page,
                                @Field("app_key") String appKey);

    @FormUrlEncoded
    @POST
    Call<LoginPojo> facebookLogin(@Url String url, @Field("facebook_id") String facebookId,
                                  @Field("user_name") String userName, @Field("app_key") String appKey);

    /**
     * The app_id field carries whatever key the caller passes; NewEditingActivityfinal passes its
     * api_Key.
     */
    @FormUrlEncoded
    @POST
    Call<FrameListPojo> frameList(@Url String url, @Field("app_id") String appId);
}
