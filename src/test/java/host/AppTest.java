package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the tests: the app under Robolectric against the backend replacement server, which
 * starts on a free port with the tests' seed and is reset to it before each test. The app starts
 * as Android starts it, and a test drives it as a user does: it follows the activities the app
 * opens, lets the main looper run until something shows, and clicks and types on the views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String SERVER = "backend.server";
    private static final long TIMEOUT_MS = 20000;

    protected Activity current;

    /** The app reads the server's address once, when it starts: the server comes first. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperties().get(SERVER) == null) {
            restartBackend();
        }
    }

    private static void restartBackend() throws Exception {
        Object old = System.getProperties().get(SERVER);
        int port = 0;
        if (old != null) {
            port = (Integer) old.getClass().getMethod("port").invoke(old);
            old.getClass().getMethod("stop").invoke(old);
        }
        StubServer server = StubServer.start(port, Paths.get("src/test/resources/seed.json"));
        System.getProperties().put(SERVER, server);
        System.setProperty("backend.address", "localhost:" + server.port());
    }

    @Before
    public void freshBackendAndApp() throws Exception {
        restartBackend();
        // What a fresh install has: empty local stores and no app-wide singletons yet.
        clearStatic("io.realm.RealmStore", "STORES");
        resetStatic("com.telratix.loopdandroid.general.util.SharePreferenceHandler", "sSharePreferenceHandler");
        resetStatic("com.telratix.loopdandroid.util.TutorialManager", "sInstance");
        resetStatic("com.telratix.loopdandroid.TelratixApplication", "sAppConfigs");
    }

    /**
     * What the next test's new process has: no event bus and no notice (Crouton) queue yet. This
     * test's main-thread deliveries and notice removals, still queued on the main looper that the
     * next test starts afresh, would hold up the next test's own.
     */
    @After
    public void noEventBusOrNoticesLeft() throws Exception {
        resetStatic("de.greenrobot.event.EventBus", "defaultInstance");
        resetStatic("de.keyboardsurfer.android.widget.crouton.Manager", "INSTANCE");
    }

    protected StubServer server() {
        return (StubServer) System.getProperties().get(SERVER);
    }

    /** Starts the app from its launcher, as a tap on its icon does. */
    protected Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app (main looper, its clock, and the server's answers) until the condition holds. */
    protected void await(String what, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting for " + what + " (showing " + current.getClass().getSimpleName() + ")");
            }
            step();
        }
    }

    /** Runs the app until it shows an activity of this type, following the activities it starts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T awaitActivity(Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(current));
        return (T) current;
    }

    protected void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
        } else {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for this long, for what should not happen. */
    protected void settle(long millis) {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            step();
        }
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " on " + current.getClass().getSimpleName());
        }
        return (V) view;
    }

    protected void click(int id) {
        View view = view(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the debounce interval
        view.performClick();
        step();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static void resetStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }
}
