package man.hairstyle.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way its users do, with Robolectric as the host: the backend stand-in on this
 * machine, the launcher activity of the manifest, then prints the home screen and writes a
 * screenshot to target/home-screen.png. Not part of the test suite; README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        Intent launcher = AppHost.context().getPackageManager().getLaunchIntentForPackage(AppHost.context().getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity home = Robolectric.buildActivity(main, launcher).setup().get();
        final int[] names = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        AppHost.idleUntil(() -> ((TextView) home.findViewById(R.id.txt5)).length() > 0
                && home.findViewById(R.id.progressImage_app5).getVisibility() == View.GONE);
        System.out.println("Backend stand-in: " + AppHost.backend.url());
        System.out.println("Coins: " + ((TextView) home.findViewById(R.id.totalCoins)).getText());
        for (int id : names) {
            System.out.println("More app: " + ((TextView) home.findViewById(id)).getText());
        }
        View root = home.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
        AppHost.stop();
    }
}
