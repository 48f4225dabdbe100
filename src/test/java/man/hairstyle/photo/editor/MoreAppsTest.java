/*
 * Checks the app's lists of other apps under Robolectric on a 360 by 640 dp screen: the five
 * home-screen slots, the more-apps dialog grid, the MoreApplications list with its share and open
 * buttons, and the behaviour when requests fail. Each test runs between AppHost.start() and
 * AppHost.stop() and launches MainActivity through AppHost. It then uses AppHost.idleUntil to wait
 * until loaded data shows in the views, clicks, and inspects the intents recorded by the shadow
 * activity. PACKAGES fixes the expected app order, so position n in any list maps to PACKAGES[n].
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.activities.MoreApplications;
import man.hairstyle.photo.editor.activities.NewEditingActivityfinal;
import man.hairstyle.photo.editor.utils.MyConstant;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreAppsTest {

    /**
     * Prefix of every expected store link; assertOpensStorePage appends a package name to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Expected order of the apps as the screens list them, where index n is the app in slot, cell
     * or row n. The dialog grid shows all six, the home slots the first five and the
     * MoreApplications list the first three.
     */
    private static final String[] PACKAGES = {"beard.photo.editor", "mustache.photo.editor", "hair.color.changer",
            "tattoo.maker.photo", "suit.photo.editor", "sunglasses.photo.editor"};

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * A store link is a VIEW intent whose data string is STORE followed by the package, e.g. STORE
     * + "beard.photo.editor" for slot 0.
     */
    private static void assertOpensStorePage(Intent intent, String packageName) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + packageName, intent.getDataString());
    }

    @Test
    public void tappingSlotNOpensAppNsStorePage() throws Exception {
        final MainActivity home = AppHost.launch().get();
        // Slot names arrive asynchronously, so the clicks wait until the last slot's name is
        // non-empty.
        AppHost.idleUntil(() -> ((TextView) home.findViewById(R.id.txt5)).length() > 0);
        int[] slots = {R.id.linlayapp1, R.id.linlayapp2, R.id.linlayapp3, R.id.linlayapp4, R.id.linlayapp5};
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // intent from that pass's click.
        for (int n = 0; n < 5; n++) {
            home.findViewById(slots[n]).performClick();
            assertOpensStorePage(shadowOf(home).getNextStartedActivity(), PACKAGES[n]);
        }
    }

    @Test
    public void moreAppsDialogGridsEveryAppAndOpensItsStorePage() throws Exception {
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.btnMoreAppsHome).performClick();
        // The grid is read from the latest dialog, which is the one the button just opened.
        final RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewApps);
        // Waits until all six cells are laid out and the last cell's image has loaded, because
        // names and images arrive after the dialog shows.
        AppHost.idleUntil(() -> grid.getChildCount() == 6 && ((ImageView) grid.getChildAt(5).findViewById(R.id.appImage)).getDrawable() != null);
        // Six apps in three columns give two rows.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Sunglasses Photo Editor", ((TextView) grid.getChildAt(5).findViewById(R.id.appName)).getText().toString());
        grid.getChildAt(5).performClick();
        assertOpensStorePage(shadowOf(home).getNextStartedActivity(), PACKAGES[5]);
    }

    @Test
    public void otherAppsFramesListPicksSharesAndOpensAnApp() throws Exception {
        // Only the launch's side effects are needed; MoreApplications is then built directly,
        // without an intent.
        AppHost.launch();
        MoreApplications screen = Robolectric.buildActivity(MoreApplications.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rvMoreAppsFrames);
        AppHost.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Beard Photo Editor", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());

        // The share button starts a chooser-style intent, so the ACTION_SEND is read from its
        // EXTRA_INTENT.
        list.getChildAt(1).findViewById(R.id.appbtnLinkShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey, Download Mustache Photo Editor from here : " + STORE + PACKAGES[1], share.getStringExtra(Intent.EXTRA_TEXT));
        list.getChildAt(1).findViewById(R.id.appRedirect).performClick();
        assertOpensStorePage(shadowOf(screen).getNextStartedActivity(), PACKAGES[1]);

        // Tapping the row itself, not its buttons, hands the app to the editor through static
        // fields of NewEditingActivityfinal (key "3", package and name) and finishes the list.
        list.getChildAt(1).performClick();
        assertEquals("3", NewEditingActivityfinal.api_Key);
        assertEquals(PACKAGES[1], NewEditingActivityfinal.applicationPackageName);
        assertEquals("Mustache Photo Editor", NewEditingActivityfinal.applicationName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverErrorsLeaveTheSlotsAndListsEmptyAndCloseTheirProgress() throws Exception {
        // The value returned here, joined with MyConstant.moreApps, names the request that
        // idleAfterRequest waits on below.
        String error = AppHost.failing();
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.btnMoreAppsHome).performClick();
        // Each progress view is looked up right after its dialog opens, because getLatestDialog
        // changes with every new dialog.
        final View homeDialog = ShadowDialog.getLatestDialog().findViewById(R.id.progressImg1);
        // Opens a second progress dialog over the same activity; both must end GONE once the
        // failing requests return.
        MyConstant.showDialog(home);
        final View sharedDialog = ShadowDialog.getLatestDialog().findViewById(R.id.progressImg1);
        AppHost.idleUntil(() -> homeDialog.getVisibility() == View.GONE && sharedDialog.getVisibility() == View.GONE);
        // Waiting on the home-slot request makes sure the empty txt1 is checked after the error
        // arrived, not before the request ran.
        AppHost.idleAfterRequest(error + MyConstant.moreApps);
        assertEquals("", ((TextView) home.findViewById(R.id.txt1)).getText().toString());

        MoreApplications screen = Robolectric.buildActivity(MoreApplications.class).setup().get();
        // Captured right after setup, while the list screen's progress dialog is still the latest.
        final Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.idleUntil(() -> !progress.isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvMoreAppsFrames)).getChildCount());
    }
}
