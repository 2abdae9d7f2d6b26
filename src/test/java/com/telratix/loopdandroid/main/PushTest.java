/*
 * Checks that push messages become system notifications only while the app is off screen, and that
 * tapping each one opens the page its push names. push imitates delivery: it broadcasts a receive
 * intent carrying the payload, takes the service the receiver started, runs it by hand and waits
 * until it stops itself. The test pauses and stops the main activity between pushes to move the
 * app to the background. It then fires each notification's content intent and waits for a new
 * MainActivity showing the expected page.
 */
package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telratix.loopdandroid.util.TelratixGcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/** Push messages: when the app isn't on the screen, a notification opens it on the page it names. */
public class PushTest extends AppTest {

    @Test
    public void aPushWhileAwayGivesANotificationThatOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        await("the first page", () -> main.getSupportFragmentManager().findFragmentByTag("AgendaFragment") != null);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        push("{\"type\":\"privateMessage\",\"text\":\"Bob Baker: lunch?\",\"senderName\":\"Bob Baker\",\"senderId\":102}");
        // While the app is on screen, the message push does not post a notification.
        assertEquals(0, shadowOf(notifications).size()); // on the screen, the realtime notice tells it

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main); // the user leaves the app
        instrumentation.callActivityOnStop(main);
        push("{\"type\":\"game\",\"text\":\"A new clue is out\"}");
        push("{\"type\":\"privateMessage\",\"text\":\"Bob Baker: lunch?\",\"senderName\":\"Bob Baker\",\"senderId\":102}");
        // In the background both pushes, the game clue and the message, post notifications, so
        // there are two.
        assertEquals(2, shadowOf(notifications).size());

        // Each notification opens its own push's page, the older one too.
        notification(notifications, "Bob Baker: lunch?").contentIntent.send();
        await("the messages page", () -> shownPage(main, "MessagesFragment"));
        // Kept so the next wait can require yet another activity, showing the second notification
        // opened its own screen and did not reuse this one.
        MainActivity messages = (MainActivity) current;
        notification(notifications, "A new clue is out").contentIntent.send();
        await("the games page", () -> current != messages && shownPage(main, "ScavengerHuntFragment"));
    }

    private boolean shownPage(MainActivity before, String tag) {
        // The current activity must differ from the one given, so an old screen that happens to
        // show the page does not count.
        return current instanceof MainActivity && current != before
                && ((MainActivity) current).getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((MainActivity) current).getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    private Notification notification(NotificationManager notifications, String text) {
        // Picks the notification by its content text; get() throws if no notification has that
        // text.
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> text.equals(shadowOf(n).getContentText().toString())).findFirst().get();
    }

    /** A push reaches the app's receiver, which starts the push service; the host runs it. */
    private void push(String data) throws Exception {
        // The payload goes in the extra the app reads, on the action a push message is delivered
        // with.
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("com.telratix.Data", data);
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        // One step lets the broadcast reach the receiver, which then queues the service start
        // picked up next.
        step();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TelratixGcmIntentService running = Robolectric.buildService(TelratixGcmIntentService.class, service).create().get();
        running.onStartCommand(service, 0, 1);
        // The wait ends only when the service stops itself, so all its notification work is done
        // before the caller counts.
        await("the push handled", () -> shadowOf(running).isStoppedBySelf());
    }
}
