/*
 * Runs the app end to end off-device. main asks the stub backend for port 0, reads back the port
 * it got, and seeds the backend from the path in the seed property. It publishes that port through
 * backend.address, then runs this class's single test through JUnitCore and exits with 0 on
 * success or 1 on failure. Native graphics mode lets the window be drawn into a real bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start (README): starts the backend replacement server, then the app as Android starts it
 * (its Application from the manifest, then the launcher activity) under Robolectric, its host.
 * It runs the main looper for settle.seconds seconds, following the activities the app starts,
 * then prints the activity it shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0, Paths.get(System.getProperty("seed")));
        System.setProperty("backend.address", "localhost:" + server.port());
        System.out.println("Backend replacement server on https://localhost:" + server.port());
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start failed: " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // The deadline is wall-clock time and defaults to 20 seconds; for example,
        // -Dsettle.seconds=5 ends the loop 5000 ms from now.
        long settleUntil = System.currentTimeMillis() + Long.getLong("settle.seconds", 20) * 1000;
        while (System.currentTimeMillis() < settleUntil) {
            // Each pass advances the paused main looper by 100 ms, running the tasks due in that
            // span, then checks whether the app asked to start another activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component gives launch no class name, so it is skipped; continue
            // skips the sleep, so a chain of started activities is followed at once.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                continue;
            }
            Thread.sleep(100);
        }
        System.out.println("Activity shown: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, which a decor view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + System.getProperty("screenshot"));
    }

    /**
     * Loads the class named by the intent's component and runs it through Robolectric's setup
     * lifecycle, passing the intent so that the activity's getIntent returns it.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
