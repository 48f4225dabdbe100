/*
 * Robolectric tests of the feed screen on a fixed 360x640 dp display, opened from the home screen
 * with a balance of 7. They cover row sizes and banners, paging, liking after sign-in, sharing the
 * user's own picture, and DataAdapter skipping posts already shown. Read storage permission is
 * granted in setUp, before any activity starts. openFeeds and row run the looper until the adapter
 * and view holders exist, because posts, pages and images all load asynchronously.
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import man.hairstyle.photo.editor.activities.FeedsActivity;
import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.adapter.DataAdapter;
import man.hairstyle.photo.editor.model.Post_list;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FeedsTest {

    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FeedsActivity.feedCoins = null;
        AppHost.stop();
    }

    /**
     * Returns once the adapter is set, which happens only after the first page's reply.
     */
    private RecyclerView openFeeds() throws Exception {
        MainActivity home = AppHost.launch().get();
        usp.setUserCoins(home, 7);
        home.findViewById(R.id.btnFeeds).performClick();
        // Starts the feed screen from the intent the home screen's button queued, as the system
        // would.
        FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView rv = feeds.findViewById(R.id.rvFeeds);
        AppHost.idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /**
     * Scrolls first because RecyclerView makes holders only for rows on screen; a row not yet laid
     * out gives null until the looper runs.
     */
    private static View row(final RecyclerView rv, final int position) throws Exception {
        rv.scrollToPosition(position);
        AppHost.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedShowsPostsAtScreenWidthWithBannersAndAppendsTheNextPages() throws Exception {
        final RecyclerView rv = openFeeds();
        // The loading dialog has closed by the time the first page shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("7", FeedsActivity.feedCoins.getText().toString());
        // The first page holds 10 posts.
        assertEquals(10, rv.getAdapter().getItemCount());
        int width = rv.getResources().getDisplayMetrics().widthPixels;
        // Post ids count down from 25 in row order, so row i is post 25 - i, and post % 3 picks
        // the image height. Example: row 0 is post 25, 25 % 3 = 1, so it expects width * 4 / 3.
        int[] heights = {width * 3 / 4, width * 4 / 3, width};
        for (int i = 0; i < 9; i++) {
            View row = row(rv, i);
            int post = 25 - i;
            assertEquals(width, row.findViewById(R.id.feedImage).getWidth());
            assertEquals(heights[post % 3], row.findViewById(R.id.feedImage).getHeight());
            assertEquals(String.valueOf(AppHost.backend.likes("" + post)), ((TextView) row.findViewById(R.id.totalLikes)).getText().toString());
            // A banner shows under every third row: rows 2, 5 and 8.
            assertEquals(i % 3 == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.linlayAdView).getVisibility());
        }
        // Scrolling to the last row loads the next page, so the count goes 10, then 20, then 25,
        // and the last page holds 5.
        for (int end : new int[]{20, 25}) {
            row(rv, rv.getAdapter().getItemCount() - 1);
            AppHost.idleUntil(() -> rv.getAdapter().getItemCount() == end);
        }
        // Reaching the end again requests page 4, which adds nothing, so the count stays 25.
        row(rv, 24);
        AppHost.idleUntil(() -> "4".equals(AppHost.backend.lastRequest(MyConstant.feedList).get("page")));
        // Row 24 is post 1, whose count still reads 1 after the empty page.
        assertEquals("1", ((TextView) row(rv, 24).findViewById(R.id.totalLikes)).getText().toString());
        assertEquals(25, rv.getAdapter().getItemCount());
    }

    @Test
    public void likeNeedsLoginThenFillsTheHeartAndUnlikeEmptiesIt() throws Exception {
        RecyclerView rv = openFeeds();
        // While signed out, a like only shows a toast.
        row(rv, 0).findViewById(R.id.likeFeed).performClick();
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());

        // The sign-in button sits in the RecyclerView's parent layout.
        View login = ((View) rv.getParent()).findViewById(R.id.btnLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        // Sign-in replaces the adapter, so a new adapter marks that sign-in has finished.
        final RecyclerView.Adapter signedOut = rv.getAdapter();
        login.performClick();
        AppHost.idleUntil(() -> rv.getAdapter() != signedOut);
        // The device's ANDROID_ID is sent as the account id, along with a fixed user name.
        assertEquals(AppHost.ANDROID_ID, AppHost.backend.lastRequest(MyConstant.facebookLogin).get("facebook_id"));
        assertEquals("Man Hairstyle Photo Editor", AppHost.backend.lastRequest(MyConstant.facebookLogin).get("user_name"));
        assertEquals("1", usp.getUserId(rv.getContext()));
        assertEquals(View.GONE, login.getVisibility());

        // Views are fetched again from the new adapter's rows.
        View heart = row(rv, 0).findViewById(R.id.likeFeed);
        TextView count = row(rv, 0).findViewById(R.id.totalLikes);
        // The heart, tagged with its drawable id, and the count update at once; the server catches
        // up later.
        heart.performClick();
        assertEquals(R.drawable.ic_heartfill, heart.getTag());
        assertEquals("2", count.getText().toString());
        AppHost.idleUntil(() -> AppHost.backend.likes("25") == 2);
        // the next page's addMore binds every row anew
        row(rv, 9);
        AppHost.idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        heart = row(rv, 0).findViewById(R.id.likeFeed);
        count = row(rv, 0).findViewById(R.id.totalLikes);
        // The liked state survives rebinding: the heart is still filled and the count still 2.
        assertEquals(R.drawable.ic_heartfill, heart.getTag());
        assertEquals("2", count.getText().toString());
        // Unliking empties the heart and the count goes back to 1.
        heart.performClick();
        assertEquals(R.drawable.ic_heart, heart.getTag());
        assertEquals("1", count.getText().toString());
        AppHost.idleUntil(() -> AppHost.backend.likes("25") == 1);

        // With the server failing, like and then unlike; the test waits for both failed requests
        // and their replies and passes as long as nothing throws.
        String error = AppHost.failing();
        heart.performClick();
        heart.performClick();
        AppHost.idleAfterRequest(error + MyConstant.feed_like);
        AppHost.idleAfterRequest(error + MyConstant.feed_unlike);
    }

    @Test
    public void onlyTheSignedInUsersPostsOfferSharingTheirPicture() throws Exception {
        // Signed in as user 1 before the screen opens.
        usp.setUserId(RuntimeEnvironment.getApplication(), "1");
        usp.setIsLogin(RuntimeEnvironment.getApplication(), true);
        RecyclerView rv = openFeeds();
        for (int i = 0; i < 6; i++) {
            // Only rows 0 and 5 (i % 5 == 0) show share, the signed-in user's posts.
            assertEquals(i % 5 == 0 ? View.VISIBLE : View.GONE, row(rv, i).findViewById(R.id.shareFeed).getVisibility());
        }
        final ImageView picture = row(rv, 0).findViewById(R.id.feedImage);
        // Waits until the loaded picture, taller than 100 pixels, is in the view before sharing.
        AppHost.idleUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() > 100);
        row(rv, 0).findViewById(R.id.shareFeed).performClick();
        // The SEND intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent send = shadowOf((Activity) rv.getContext()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The picture is passed through the media store as a content URI.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        // a media store whose picture can't be written: no share, the progress closes
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            // ContentProvider's default openFile throws FileNotFoundException, so writing through
            // the URI that insert returns fails.
            public Uri insert(Uri uri, ContentValues values) { return uri; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        row(rv, 0).findViewById(R.id.shareFeed).performClick();
        // No chooser starts, the progress dialog closes and an error toast shows.
        assertNull(shadowOf((Activity) rv.getContext()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addMoreSkipsPostsAlreadyShown() {
        Gson gson = new Gson();
        ArrayList<Post_list> shown = new ArrayList<>(Arrays.asList(gson.fromJson("[{post_id:'25'},{post_id:'24'}]", Post_list[].class)));
        DataAdapter adapter = new DataAdapter(null, shown);
        // Post 24 is already shown, so only 23 is added; it lands in the same list the adapter was
        // given.
        adapter.addMore(new ArrayList<>(Arrays.asList(gson.fromJson("[{post_id:'24'},{post_id:'23'}]", Post_list[].class))));
        assertEquals(3, adapter.getItemCount());
        assertEquals("23", shown.get(2).getPost_id());
    }
}
