/*
 * Robolectric tests of the coin balance: the values pulled from the server, token registration,
 * the ad reward, failing servers and the out-of-coins dialog. Each test gets a fresh backend and
 * reset app statics through AppHost. FeedsActivity.feedCoins is cleared afterwards because it is a
 * static view reference that would carry over into the next test. Preferences persist within a
 * test, so launching a second time plays a later app start.
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import man.hairstyle.photo.editor.activities.FeedsActivity;
import man.hairstyle.photo.editor.activities.InstallApplicationActivity;
import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /**
     * Stateless, so its reads see whatever the activities stored.
     */
    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        // Static view reference; clearing it keeps one test's view out of the next.
        FeedsActivity.feedCoins = null;
        AppHost.stop();
    }

    @Test
    public void laterLaunchOnlineStoresTheServersValuesAndShowsItsBanner() throws Exception {
        // The first launch is the first run; the second, as a later start, is the launch under
        // test.
        AppHost.launch();
        final MainActivity home = AppHost.launch().get();
        // Server values arrive asynchronously, so the looper runs until the stored balance becomes
        // 10.
        AppHost.idleUntil(() -> usp.getUserCoins(home) == 10);
        assertEquals("10", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());
        assertEquals("ca-app-pub-0000000000000000/0000000001", usp.getNativeId(home));
        assertEquals("ca-app-pub-0000000000000000/0000000002", usp.getBannerId(home));
        assertEquals("ca-app-pub-0000000000000000/0000000003", usp.getInterstitalId(home));
        assertEquals(30, usp.getAdsLoadTime(home));
        assertEquals(20, usp.getEditingAdsLoadTime(home));
        assertEquals(3, usp.getRewardValueAfterAd(home));

        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The banner screen starts asynchronously after launch, so poll until an activity is
        // queued.
        AppHost.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent banner = app.getNextStartedActivity();
        assertEquals(InstallApplicationActivity.class.getName(), banner.getComponent().getClassName());
        // Built from the captured intent so the screen gets the extras the home screen sent.
        InstallApplicationActivity install = Robolectric.buildActivity(InstallApplicationActivity.class, banner).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) install.findViewById(R.id.app_banner)).getDrawable()).getBitmap());
        Button installButton = install.findViewById(R.id.btn_install);
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) installButton.getBackground()).getColor());
        assertEquals(Color.WHITE, installButton.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) install.findViewById(R.id.text_X)).getCurrentTextColor());
        // Install opens the advertised app's store page; close then finishes the banner screen.
        installButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=beard.photo.editor",
                shadowOf(install).getNextStartedActivity().getDataString());
        install.findViewById(R.id.btn_close).performClick();
        assertTrue(install.isFinishing());
    }

    @Test
    public void tokenRefreshSavesTheTokenAndRegistersTheDevice() throws Exception {
        // Runs the token service the way the system would after a refresh.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, usp.getDeviceToken(AppHost.context()));
        // The service copies the ANDROID_ID that AppHost set into MyConstant.
        assertEquals(AppHost.ANDROID_ID, MyConstant.ANDROID_ID);
        // Registration is asynchronous; wait until the server holds 10 coins for this device.
        AppHost.idleUntil(() -> AppHost.backend.coins(AppHost.ANDROID_ID) == 10);
        // The registration request carries the same token the service saved.
        assertEquals(token, AppHost.backend.lastRequest(MyConstant.userCoin).get("device_token"));
    }

    @Test
    public void watchedAdAddsTheRewardValueShowsAndPushesIt() throws Exception {
        MainActivity home = AppHost.launch().get();
        // Balance 4 plus reward 3 gives the 7 checked below.
        usp.setUserCoins(home, 4);
        usp.setRewardValueAfterAd(home, 3);
        // Gives the feed screen's counter a view so the test can see the reward reach it too.
        FeedsActivity.feedCoins = new TextView(home);
        // The local balance and both counters change synchronously on the click; the server push
        // comes later.
        home.findViewById(R.id.btnGetCoins).performClick();
        assertEquals(7, usp.getUserCoins(home));
        assertEquals("7", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());
        assertEquals("7", FeedsActivity.feedCoins.getText().toString());
        // The server copy catches up asynchronously.
        AppHost.idleUntil(() -> AppHost.backend.coins(AppHost.ANDROID_ID) == 7);
    }

    @Test
    public void coinServerErrorsLeaveTheBalanceAsItWas() throws Exception {
        // The first launch runs against the working server; only after it is the app pointed at
        // failing paths.
        AppHost.launch();
        String error = AppHost.failing();
        MainActivity home = AppHost.launch().get();
        usp.setUserCoins(home, 4);
        usp.setRewardValueAfterAd(home, 3);
        home.findViewById(R.id.btnGetCoins).performClick();
        // Wait for both failed requests and their replies, so the balance is checked after any
        // error handling: still the local 4 + 3.
        AppHost.idleAfterRequest(error + MyConstant.userCoin);
        AppHost.idleAfterRequest(error + MyConstant.updateCoin);
        assertEquals(7, usp.getUserCoins(home));
    }

    @Test
    public void outOfCoinsOffersTheAdThenSaysPleaseWaitThenSorry() throws Exception {
        MainActivity home = AppHost.launch().get();
        // With the starting balance of 0, the camera button is refused.
        usp.setRewardValueAfterAd(home, 2);
        home.findViewById(R.id.btnCamera).performClick();
        assertEquals("You don't have sufficient coin", popupTitle());
        // Waits until the server reports 0 for this device before accepting the offer.
        AppHost.idleUntil(() -> AppHost.backend.coins(AppHost.ANDROID_ID) == 0);
        // OK accepts the ad offer, and the reward of 2 becomes the shown balance.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("2", ((TextView) home.findViewById(R.id.totalCoins)).getText().toString());

        // Asking for coins again right away gives "Please wait", and OK on that gives "Sorry".
        home.findViewById(R.id.btnGetCoins).performClick();
        assertEquals("Please wait", popupTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("Sorry", popupTitle());
    }

    /**
     * Title of the newest dialog, whether or not it is still showing.
     */
    private static String popupTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.mainTitle)).getText().toString();
    }

}
