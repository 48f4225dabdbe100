package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import man.hairstyle.photo.editor.activities.ImageViewActivity;
import man.hairstyle.photo.editor.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "Man Hairstyle");

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private ImageViewActivity openSaved() throws Exception {
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.btnSavedPhoto).performClick();
        final Dialog progress = ShadowDialog.getShownDialogs().get(0);
        ImageViewActivity saved = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.idleUntil(() -> !progress.isShowing());
        return saved;
    }

    private static Uri sharedUri(ImageViewActivity saved) {
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void savedPhotosPageInDescendingNameOrderAndShareThePageShown() throws Exception {
        folder.mkdirs();
        for (String name : new String[]{"b.png", "a.png", "c.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ImageViewActivity saved = openSaved();
        final ViewPager pager = saved.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        AppHost.idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        saved.findViewById(R.id.appLinkbtnShare).performClick();
        assertEquals(Uri.fromFile(new File(folder, "c.png")), sharedUri(saved));
        pager.setCurrentItem(2);
        saved.findViewById(R.id.appLinkShare).performClick();
        assertEquals(Uri.fromFile(new File(folder, "a.png")), sharedUri(saved));
    }

    @Test
    public void emptyFolderGivesAnEmptyPager() throws Exception {
        folder.mkdirs();
        ImageViewActivity saved = openSaved();
        assertNull(((ViewPager) saved.findViewById(R.id.pager)).getAdapter());
    }
}
