/*
 * Feeds a RecyclerView with posts, one feed_items row each: a photo loaded by Glide and sized to
 * the screen width from the post's stored dimensions, a like count, a like toggle and, on the
 * user's own posts, a share button. Login state and the user id come from UserSharePreferences on
 * each bind and click. A like tap updates the row and the backing Post_list at once, then sends a
 * like or unlike request through Retrofit. Banner ads are placed in rows as binding first reaches
 * them, tracked by afterLastAdRow, and addMore appends new posts to the same list.
 */
package man.hairstyle.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.ImagePojo;
import man.hairstyle.photo.editor.model.Post_list;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.ServiceGenerator;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {


    /**
     * Backing list shared with the caller: addMore appends to it and the like handler writes
     * is_fav and like_count back into its items.
     */
    private ArrayList<Post_list> postList;
    Activity activity;
    /**
     * Read on every bind and click, so a change in login shows on the next rebind.
     */
    UserSharePreferences usp = new UserSharePreferences();
    /**
     * Index just past the last row that got an ad. It only grows, so a row is judged for an ad
     * only the first time binding moves past it.
     */
    int afterLastAdRow = 0;
    private boolean isPause = false;
    private boolean isDestroyed = false;
    private boolean isResumed = false;
    //Constructor
    public DataAdapter(Activity activity, ArrayList<Post_list> postList) {
        this.postList = postList;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_items, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same index.
     * The ad and share visibility set once during binding therefore stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // Raises the icon strip above the image in z-order. Once loading ends, the Glide listener
        // below raises the image instead.
        viewHolder.linlayIcon.bringToFront();
        viewHolder.linlayIcon.invalidate();

        // Share is shown only when the post's user_id equals the stored user id.
        if (postList.get(i).getUser_id().equals(usp.getUserId(activity))) {
            viewHolder.shareFeed.setVisibility(View.VISIBLE);
        }
        // Logged-out users always see the empty heart, whatever is_fav says. The tag holds the
        // drawable id so the click handler can tell the current state without comparing drawables.
        if (usp.getIsLogin(activity)) {
            if (postList.get(i).getIs_fav().equals("1")) {

                viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                viewHolder.likeBtn.setTag(R.drawable.ic_heartfill);
            } else {
                viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                viewHolder.likeBtn.setTag(R.drawable.ic_heart);
            }
        } else {
            viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
            viewHolder.likeBtn.setTag(R.drawable.ic_heart);
        }
        // every third item carries a banner ad
        if (i != 0 && i > afterLastAdRow) {
            // Trace: i=1 gives 2%3≠0, so the ad is hidden. i=2 gives 3%3=0, so an ad shows and
            // afterLastAdRow becomes 3. i=3 fails i>3 and keeps its layout default. i=4 is hidden,
            // and i=5 shows an ad and sets 6. Ads land at 2, 5, 8 and so on.
            if ((i + 1) % 3 == 0) {
                afterLastAdRow = i + 1;
                viewHolder.linLayAdView.setVisibility(View.VISIBLE);
                MyConstant.showBannerAd(viewHolder.linLayAdView, activity);
            } else {
                viewHolder.linLayAdView.setVisibility(View.GONE);
            }
        }

        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;

        // Integer.parseInt throws NumberFormatException if a dimension string is not a plain
        // integer.
        int bWidth = Integer.parseInt(postList.get(i).getImg_width());
        int bHeight = Integer.parseInt(postList.get(i).getImg_height());

        // Example: a 1080x1350 image on a 720 px wide screen gives ratio 0.8 and height 720/0.8 =
        // 900 px. A stored height of 0 makes the ratio infinite and the computed height 0.
        float ratio = (float) bWidth / bHeight;

        ViewGroup.LayoutParams paramsImage = viewHolder.feedImage.getLayoutParams();
        paramsImage.width = widthPx;
        paramsImage.height = (int) (widthPx / ratio);

        // like_count goes straight into the TextView, so it has to be integer text: the like
        // handler parses the shown value back with parseInt.
        viewHolder.totalLikes.setText(postList.get(i).getLike_count());
        viewHolder.feedImage.setLayoutParams(paramsImage);


        // The loading drawable shows until the request ends, and the launcher icon replaces a
        // failed load. Both listener paths hide progressImg and return false, so Glide still sets
        // the drawable on feedImage itself.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);
        Glide.with(activity).load(postList.get(i).getImg())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressImg.setVisibility(View.GONE);
                        viewHolder.feedImage.bringToFront();
                        viewHolder.feedImage.invalidate();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressImg.setVisibility(View.GONE);
                        viewHolder.feedImage.bringToFront();
                        viewHolder.feedImage.invalidate();
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(viewHolder.feedImage);
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    /**
     * Holds one row's views. Its click listeners look up the bound post through getAdapterPosition
     * at click time rather than capturing an index.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView feedImage;
        TextView totalLikes;
        Button likeBtn;
        ImageView shareFeed;

        LinearLayout linLayAdView;
        LinearLayout linlayIcon;
        ProgressBar progressImg;

        public ViewHolder(View view) {
            super(view);

            feedImage = view.findViewById(R.id.feedImage);
            progressImg = view.findViewById(R.id.progressBar);
            linlayIcon = view.findViewById(R.id.linlayIcons);
            totalLikes = view.findViewById(R.id.totalLikes);
            likeBtn = view.findViewById(R.id.likeFeed);
            shareFeed = view.findViewById(R.id.shareFeed);
            linLayAdView = view.findViewById(R.id.linlayAdView);

            shareFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyConstant.showProgressDialog(activity);
                    // Takes the bitmap now shown in feedImage and writes it into MediaStore
                    // through getImageUri, giving a URI that other apps can open.
                    Bitmap bitmap = ((BitmapDrawable) feedImage.getDrawable()).getBitmap();
                    Uri uri = getImageUri(activity, bitmap);
                    if (uri == null) {
                        // A null URI means the MediaStore insert failed, so the progress dialog
                        // opened above is closed before returning.
                        MyConstant.pdDismiss();
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyConstant.shareWithOther(activity, uri, activity.getPackageName(), "Man Hairstyle Photo Editor");
                }
            });

            likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (usp.getIsLogin(activity)) {
                        // Tags were set to boxed drawable ids in onBindViewHolder, so equals
                        // compares Integer values. A shown count of 12 becomes 13 on like or 11 on
                        // unlike.
                        if (likeBtn.getTag().equals(R.drawable.ic_heart)) {

                            likeBtn.setTag(R.drawable.ic_heartfill);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                            int totallikes = Integer.parseInt(totalLikes.getText().toString());
                            ++totallikes;
                            totalLikes.setText("" + totallikes);
                            // The post keeps the new state, so a rebind shows it too.
                            postList.get(getAdapterPosition()).setIs_fav("1");
                            postList.get(getAdapterPosition()).setLike_count("" + totallikes);
                            // The request goes out after the row and the list have already
                            // changed, and neither callback changes them back.
                            likeFeed(postList.get(getAdapterPosition()).getPost_id(), usp.getUserId(activity));
                        } else {
                            likeBtn.setTag(R.drawable.ic_heart);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                            int totallikes = Integer.parseInt(totalLikes.getText().toString());
                            --totallikes;
                            totalLikes.setText("" + totallikes);
                            postList.get(getAdapterPosition()).setIs_fav("0");
                            postList.get(getAdapterPosition()).setLike_count("" + totallikes);
                            unLikeFeed(postList.get(getAdapterPosition()).getPost_id(), usp.getUserId(activity));
                        }
                    } else {
                        Toast.makeText(activity, "Please Login First", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    }

    /**
     * Builds a Retrofit service and enqueues an asynchronous unlike call for the post and user.
     * The heart and count were already updated by the click handler.
     */
    private void unLikeFeed(String post_id, String user_id) {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "YOUR_PASSWORD");
        Call<ImagePojo> call = request.feedsUnLike(MyConstant.feed_unlike, post_id, user_id);

        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                ImagePojo rs = response.body();
                // The response body is null on non-2xx responses.
                if (rs == null) {
                    return;
                }
                Log.d("response", rs.toString());
                if (rs.getStatus().equals("1")) {


                } else if (!rs.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                // The try block stops an exception from the log call or the toast from propagating
                // out of the callback.
                try {
                    Log.d("Error", String.valueOf(t.getMessage()));
                    Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Follows the same flow as unLikeFeed but calls feedsLike with an extra key argument. Its
     * failure path shows the toast without a try block.
     */
    private void likeFeed(String post_id, String user_id) {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "YOUR_PASSWORD");
        Call<ImagePojo> call = request.feedsLike(MyConstant.feed_like, post_id, user_id, "YOUR_API_KEY");

        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                ImagePojo rs = response.body();
                if (rs == null) {
                    return;
                }
                Log.d("response", rs.toString());
                if (rs.getStatus().equals("1")) {


                } else if (!rs.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * This inserts the bitmap into the shared MediaStore image collection so other apps can read
     * it by URI. insertImage returns null on failure, and so does this. The JPEG bytes compressed
     * into the stream are never used.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title",  null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Appends each item of newList not already present by ArrayList.contains, which uses Post_list
     * equals, keeping newList's order. An empty newList adds nothing and triggers no refresh.
     */
    public void addMore(ArrayList<Post_list> newList) {
        for (int i = 0; i < newList.size(); i++) {
            if (!postList.contains(newList.get(i))) {
                postList.add(newList.get(i));

            }
            notifyDataSetChanged();
        }


    }
}
