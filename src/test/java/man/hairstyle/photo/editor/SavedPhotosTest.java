/*
 * Checks the saved-photos screen reached from the home button: ImageViewActivity pages through the
 * PNGs in the Man Hairstyle folder and shares the one shown. Robolectric's media provider is
 * switched off for the class, and read permission for external storage is granted before each
 * test. openSaved() goes through MainActivity, waits for its progress dialog to close and returns
 * the built screen. assertSharesFile checks that the shared stream is a media-store content URI
 * whose inserted row records the file's path.
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import man.hairstyle.photo.editor.activities.ImageViewActivity;
import man.hairstyle.photo.editor.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {

    /**
     * The folder the app saves into and reads from; each test creates it and fills it as needed.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Man Hairstyle");

    /**
     * Robolectric's media store models apps on scoped storage, which may not set _data; this app
     * targets 28, where the media store takes the path a row is inserted with.
     */
    @BeforeClass
    public static void legacyMediaStore() {
        // The property must be set before the tests' environment is set up, hence @BeforeClass; it
        // is cleared afterwards so other test classes keep the default.
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void scopedMediaStore() {
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Granted up front because the screen lists files from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private ImageViewActivity openSaved() throws Exception {
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.btnSavedPhoto).performClick();
        // The first shown dialog is the progress dialog; it is kept so the wait below can check
        // that it closes.
        final Dialog progress = ShadowDialog.getShownDialogs().get(0);
        // the interstitial ad placeholder is up over the progress dialog
        assertNotSame(progress, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Built from the intent the home screen started, so that intent's extras reach the screen.
        ImageViewActivity saved = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.idleUntil(() -> !progress.isShowing());
        return saved;
    }

    /**
     * Taps a share control with the file-URI rule on, as Android has it for this target; the shared
     * URI must be a media-store one whose row names the file.
     */
    private static void assertSharesFile(ImageViewActivity saved, int control, File file) {
        StrictMode.enableDeathOnFileUriExposure();
        try {
            saved.findViewById(control).performClick();
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Removing the row id must leave the external images collection URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(uri));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(saved.getContentResolver()).getInsertStatements();
        // Insert ids count from 1, so id n matches the n-th recorded insert, and that row's DATA
        // column must be the file's path.
        assertEquals(file.getPath(), rows.get((int) ContentUris.parseId(uri) - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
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
        // Pages are loaded after the adapter is set, so the test waits for the first page's image.
        AppHost.idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // Names are sorted in descending order, so page 0 is c.png and page 2 is a.png; each share
        // button shares the page currently shown.
        assertSharesFile(saved, R.id.appLinkbtnShare, new File(folder, "c.png"));
        pager.setCurrentItem(2);
        assertSharesFile(saved, R.id.appLinkShare, new File(folder, "a.png"));
    }

    @Test
    public void emptyFolderGivesAnEmptyPagerAndNothingToShare() throws Exception {
        folder.mkdirs();
        ImageViewActivity saved = openSaved();
        // An empty folder leaves the pager with no adapter, and neither share button starts
        // anything.
        assertNull(((ViewPager) saved.findViewById(R.id.pager)).getAdapter());
        saved.findViewById(R.id.appLinkShare).performClick();
        saved.findViewById(R.id.appLinkbtnShare).performClick();
        assertNull(shadowOf(saved).getNextStartedActivity());
    }
}
