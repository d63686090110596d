/*
 * Stand-in for the device host (Android itself), which is not to be had here: run by the README's
 * start command under Robolectric, it starts the operator-server stand-in, then the app as Android
 * does - the manifest's Application (app.App), then the launcher activity: the phone's
 * MSplashActivity (-Dtest=Start#phone) or the TV's TSplashActivity on a TV screen
 * (-Dtest=Start#tv). It launches each activity the app starts, prints each one reached with its
 * visible text, and saves the last screen as target/start.png.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import calvonex.skie.BuildConfig;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void phone() throws Exception {
        start(MSplashActivity.class);
    }

    /** A TV: Config.initDeviceConfig takes an xlarge screen for one; a TV lies in landscape. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void tv() throws Exception {
        start(TSplashActivity.class);
    }

    private static void start(Class<? extends Activity> launcher) throws Exception {
        StubServer.start(URI.create(BuildConfig.SERVER_BASE_URL).getPort(), URI.create(BuildConfig.REST_SERVER).getPort());
        Activity activity = reach(new Intent(RuntimeEnvironment.getApplication(), launcher));
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Unlike Android, an intent with no component is dropped here instead of being
            // resolved, and the previous activity is never paused or stopped when the next one is
            // built.
            if (next != null && next.getComponent() != null) {
                printText(activity.getWindow().getDecorView());
                activity = reach(next);
            }
        }
        View screen = activity.getWindow().getDecorView();
        printText(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last screen saved: target/start.png");
    }

    private static Activity reach(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== " + cls.getName());
        return activity;
    }

    private static void printText(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printText(((ViewGroup) view).getChildAt(i));
    }
}
