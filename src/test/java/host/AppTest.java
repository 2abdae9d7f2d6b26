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
import java.util.TimeZone;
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
    /** What the app asked other apps to do (share, e-mail, call: intents without a component), oldest first. */
    protected final java.util.List<Intent> sentOut = new java.util.ArrayList<>();
    private final Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.IdentityHashMap<>();

    /** The app reads the server's address once, when it starts: the server comes first. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperties().get(SERVER) == null) {
            restartBackend();
        }
    }

    /** Starts the server again on its port with the seed's state (a stopped one comes back up). */
    protected static void restartBackend() throws Exception {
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
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the device's zone; some tests' events are elsewhere
        // Nor animations still running: Robolectric dropped the next frame of those the test before
        // left, and nineoldandroids, seeing them, would schedule no frame for new ones.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /**
     * Answers to the app's requests still in flight arrive on the main looper: they run here, while
     * this test's app is alive, not in the next test's setup.
     */
    private void letAnswersInFlightArrive() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long until = quietSince + 3000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < until) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /**
     * The app goes with its test: its realtime client stops, its subscribers leave the bus (the
     * next test's application, made before @Before, registers on a fresh one), and its running
     * animations go (their next frame went with the main looper's queue, and they would hold back
     * every later animation).
     */
    @After
    public void endApp() throws Exception {
        letAnswersInFlightArrive();
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        Field handler = Class.forName("com.telratix.loopdandroid.util.PubNubHandler").getDeclaredField("mInstance");
        handler.setAccessible(true);
        if (handler.get(null) != null) {
            Field client = handler.getType().getDeclaredField("mPubnub");
            client.setAccessible(true);
            ((com.pubnub.api.Pubnub) client.get(handler.get(null))).shutdown();
        }
        resetStatic("com.telratix.loopdandroid.util.PubNubHandler", "mInstance");
        resetStatic("de.greenrobot.event.EventBus", "defaultInstance");
        resetStatic("de.keyboardsurfer.android.widget.crouton.Manager", "INSTANCE"); // notices queue app-wide
    }

    protected StubServer server() {
        return (StubServer) System.getProperties().get(SERVER);
    }

    /** Starts the app from its launcher, as a tap on its icon does. */
    protected Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Signs in from the app's start (Launch, SignIn) and returns the main screen it opens. */
    protected Activity signIn(String email, String password) {
        startApp();
        await("LaunchActivity", () -> current.getClass().getSimpleName().equals("LaunchActivity")
                && !((com.telratix.loopdandroid.base.BaseActivity) current).isLoadingViewShowing());
        click(com.telratix.loopdandroid.R.id.loginButton);
        await("SignInActivity", () -> current.getClass().getSimpleName().equals("SignInActivity"));
        shadowOf(current).setCurrentFocus(view(com.telratix.loopdandroid.R.id.accountEditText)); // the user taps the field
        type(com.telratix.loopdandroid.R.id.accountEditText, email);
        type(com.telratix.loopdandroid.R.id.passwordEditText, password);
        click(com.telratix.loopdandroid.R.id.loginButton);
        await("MainActivity", () -> current.getClass().getSimpleName().equals("MainActivity"));
        return current;
    }

    protected Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            controllers.put(current, controller);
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
        } else if (next != null) {
            sentOut.add(next);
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
        View view = shownPageView(id);
        if (view == null) {
            view = current.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " on " + current.getClass().getSimpleName());
        }
        return (V) view;
    }

    /**
     * The view with this id on the page a screen shows (a fragment that is shown, not a dialog),
     * or null: pages the main screen switched away from stay in its views, hidden.
     */
    protected View shownPageView(int id) {
        if (current instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                View view = f.isVisible() && !(f instanceof android.support.v4.app.DialogFragment) && f.getView() != null
                        ? f.getView().findViewById(id) : null;
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Taps the view once it shows (a user taps nothing hidden). */
    protected void click(int id) {
        View view = view(id);
        await(current.getResources().getResourceEntryName(id) + " showing", view::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the debounce interval
        view.performClick();
        step();
    }

    /** Taps the field (it takes the focus, as a tap does) and types the text into it. */
    protected void type(int id, String text) {
        view(id).requestFocus();
        shadowOf(current).setCurrentFocus(view(id)); // Robolectric's Activity.getCurrentFocus() reads only this
        ((TextView) view(id)).setText(text);
    }

    /** The current screen closes itself (its lifecycle runs to onDestroy) and the one under it shows again (resumes). */
    protected void awaitReturnTo(Activity under) {
        Activity top = current;
        await(top.getClass().getSimpleName() + " to close", top::isFinishing);
        controllers.get(under).pause().stop(); // it was hidden while the top one showed
        controllers.remove(top).pause().stop().destroy();
        controllers.get(under).restart().start().resume();
        current = under;
        step();
    }

    protected static void resetStatic(String className, String field) throws Exception {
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
