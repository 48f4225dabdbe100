package man.hairstyle.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.BackendStandIn;
import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.utils.MyConstant;

/**
 * The host's part in tests: the backend stand-in on this machine, the device's ANDROID_ID, the
 * network, and MainActivity started as the launcher starts it.
 */
public final class AppHost {

    public static final String ANDROID_ID = "5f2b9c8e1d3a4f60";
    public static BackendStandIn backend;

    public static void start() throws Exception {
        backend = BackendStandIn.start(0);
        MyConstant.BASE_URL = backend.url();
        MyConstant.COIN_BASE_URL = backend.url();
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // A new process starts with the app's statics at their initial values.
        java.lang.reflect.Field coins = MainActivity.class.getDeclaredField("coins");
        coins.setAccessible(true);
        coins.setInt(null, 0);
        MainActivity.data = null;
        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
    }

    public static void stop() {
        backend.stop();
    }

    public static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Points the app at paths that the backend answers with 404, as a failing server would; returns their prefix. */
    public static String failing() {
        MyConstant.BASE_URL = MyConstant.COIN_BASE_URL = backend.url() + "error/";
        return "error/";
    }

    /** Waits for a request to the path, then runs the main looper half a second more for its reply. */
    public static void idleAfterRequest(String path) throws Exception {
        idleUntil(() -> backend.lastRequest(path) != null);
        final long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    public static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, as replies and images arrive; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
