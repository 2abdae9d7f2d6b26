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
        assertEquals(0, shadowOf(notifications).size()); // on the screen, the realtime notice tells it

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main); // the user leaves the app
        instrumentation.callActivityOnStop(main);
        push("{\"type\":\"privateMessage\",\"text\":\"Bob Baker: lunch?\",\"senderName\":\"Bob Baker\",\"senderId\":102}");
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Bob Baker: lunch?", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        await("the messages page", () -> current instanceof MainActivity && current != main
                && ((MainActivity) current).getSupportFragmentManager().findFragmentByTag("MessagesFragment") != null
                && ((MainActivity) current).getSupportFragmentManager().findFragmentByTag("MessagesFragment").isVisible());
    }

    /** A push reaches the app's receiver, which starts the push service; the host runs it. */
    private void push(String data) throws Exception {
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("com.telratix.Data", data);
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        step();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TelratixGcmIntentService running = Robolectric.buildService(TelratixGcmIntentService.class, service).create().get();
        running.onStartCommand(service, 0, 1);
        await("the push handled", () -> shadowOf(running).isStoppedBySelf());
    }
}
