/*
 * Robolectric tests of how MainActivity starts. Online they check the buttons, the zero balance
 * and the server's app list. Offline they check the first-run coin grant and the "No Internet"
 * dialog. AppHost resets the app statics and starts a fresh backend for each test. Preferences
 * written during a test stay for later launches in the same test, so launching twice plays a later
 * start.
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void startShowsButtonsBalanceAndTheServersApps() throws Exception {
        final MainActivity home = AppHost.launch().get();
        final int[] names = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        // The app list and its images load asynchronously, so wait for the last name and for the
        // last image's progress view to hide.
        AppHost.idleUntil(() -> ((TextView) home.findViewById(R.id.txt5)).length() > 0
                && home.findViewById(R.id.progressImage_app5).getVisibility() == View.GONE);
        String[] expected = {"Beard Photo Editor", "Mustache Photo Editor", "Hair Color Changer", "Tattoo Maker", "Suit Photo Editor"};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], ((TextView) home.findViewById(names[i])).getText().toString());
        }
        // Once the list has loaded, the more-apps section is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linMoreApps).getVisibility());
        for (int id : new int[]{R.id.btnCamera, R.id.btnGallery, R.id.btnSavedPhoto, R.id.btnFeeds, R.id.btnGetCoins, R.id.btnMoreAppsHome}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // An online first run grants nothing, so the balance reads 0.
        assertEquals("0", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());
    }

    @Test
    public void firstRunOfflineStoresFiveCoinsAndSaysNoInternet() {
        // Taking the network away before launch sends the first run down the offline path.
        AppHost.offline();
        MainActivity home = AppHost.launch().get();
        // An offline first run stores 5 coins.
        assertEquals(5, usp.getUserCoins(home));
        assertEquals("5", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());
        // The app has stored the first-run flag as true.
        assertTrue(usp.getIsFirstTime(home));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.mainTitle);
        assertEquals("No Internet", title.getText().toString());
    }

    @Test
    public void firstRunOnlineGrantsNothingAndLaterRunOfflineKeepsTheBalance() {
        // First run online: the flag is stored but no coins are granted.
        MainActivity home = AppHost.launch().get();
        assertTrue(usp.getIsFirstTime(home));
        assertEquals(0, usp.getUserCoins(home));
        // The balance is set by hand to see that a later offline launch keeps it rather than
        // granting or resetting.
        usp.setUserCoins(home, 3);
        AppHost.offline();
        home = AppHost.launch().get();
        assertEquals("3", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());
        assertEquals(3, usp.getUserCoins(home));
    }
}
