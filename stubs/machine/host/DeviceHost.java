/*
 * Runs the app under Robolectric instead of a device: each tick advances the main looper 100 ms of
 * simulated time, then follows any newly started activity.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import helpers.HttpHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in (stubs/) for the Android device: starts the manifest's launcher activity under
 * Robolectric, with the stub backend unless kds.server names another, lets the clock run as on a
 * device and prints each screen it reaches with the text it shows.
 * Run: mvn -q test -Dtest=DeviceHost [-Dkds.seconds=5]
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHost {
    @Test
    public void run() throws Exception {
        StubBackend backend = null;
        if (System.getProperty(HttpHelper.SERVER_PROPERTY) == null) {
            backend = new StubBackend(0);
            System.setProperty(HttpHelper.SERVER_PROPERTY, backend.url());
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        print(activity);
        // Unlike a device, the run ends: kds.seconds (default 5) times ten ticks, so 5 gives 50
        // ticks.
        long end = Long.getLong("kds.seconds", 5) * 10;
        for (int tick = 0; tick < end; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, next).setup().get();
                print(activity);
            }
        }
        if (backend != null) {
            backend.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
