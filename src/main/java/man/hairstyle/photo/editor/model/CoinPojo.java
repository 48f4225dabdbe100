/*
 * Holds a coin reply, read-only and filled by field name. Every value, the coin count and ad
 * loading time included, is kept as a String, so callers parse numbers themselves. updateCoin
 * sends coins as an int, so the count crosses the wire in two forms.
 */
package man.hairstyle.photo.editor.model;

/**
 * Reply of the coin calls (userCoins, updateCoin): the device's coins, ad ids and ad timings.
 */
public class CoinPojo {

    private String status;
    /**
     * Coin count as text, e.g. "25"; parse it before doing arithmetic.
     */
    private String coin;
    private String android_ad_loading_time;
    private String android_nativead_id;
    private String android_bannerad_id;
    private String android_intrestialad_id;
    private String android_no_object_video_page;
    private String android_lnative_no_object_image_page;
    private Banner_details banner_details;

    public String getStatus() {
        return status;
    }

    public String getCoin() {
        return coin;
    }

    public String getAndroid_ad_loading_time() {
        return android_ad_loading_time;
    }

    public String getAndroid_nativead_id() {
        return android_nativead_id;
    }

    public String getAndroid_bannerad_id() {
        return android_bannerad_id;
    }

    public String getAndroid_intrestialad_id() {
        return android_intrestialad_id;
    }

    public String getAndroid_no_object_video_page() {
        return android_no_object_video_page;
    }

    public String getAndroid_lnative_no_object_image_page() {
        return android_lnative_no_object_image_page;
    }

    public Banner_details getBanner_details() {
        return banner_details;
    }
}
