/*
 * Checks realtime notices: actions taken by other accounts on the stub server reach the device
 * while the app is open. Messages and contact requests from other users must show a notice on
 * screen that opens the matching page. Announcements must open a dialog, and a later one must
 * replace the earlier dialog rather than add a second. Notices are found by searching the current
 * window's view tree for a TextView with exactly the expected text. The tap then goes to the
 * nearest ancestor that handles clicks.
 */
package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telratix.loopdandroid.fragment.dialogfragment.AnnouncementDialogFragment;
import com.telratix.loopdandroid.launch.LaunchActivity;

import org.junit.Test;

import host.AppTest;

/** Realtime notices: what other people do reaches the signed-in user at once. */
public class NoticesTest extends AppTest {

    @Test
    public void aMessageAndARequestShowANoticeThatOpensTheirPage() throws Exception {
        signIn("alice@example.com", "alice123");
        await("the first page", () -> page("AgendaFragment") != null);
        settle(500); // the user channel's subscription is on its way

        // Bob posts to user 101, Alice's account, so the message arrives for the signed-in user
        // through the realtime channel.
        host.OtherUser.signIn(server().port(), "bob@example.com", "bob123").form("POST", "users/101/messages", "text=See+you+at+the+keynote");
        View notice = awaitNotice("Bob Baker: See you at the keynote");
        notice.performClick();
        await("the messages page", () -> page("MessagesFragment") != null);

        host.OtherUser.signIn(server().port(), "dave@example.com", "dave123").json("POST", "users/101/relationshiprequests", "{}");
        // The request notice is the sender's full name directly followed by the app's notification
        // string, with no separator added by the test.
        notice = awaitNotice("Dave Diaz" + current.getString(com.telratix.loopdandroid.R.string.send_you_a_relationship_request_notification));
        // The request notice also vibrates the device, and the shadow records the 200 ms it was
        // asked for.
        assertEquals(200, shadowOf((Vibrator) current.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        notice.performClick();
        await("the contacts page", () -> page("ContactsFragment") != null);
    }

    @Test
    public void anAnnouncementOpensItsDialog() {
        startApp();
        awaitActivity(LaunchActivity.class);
        settle(1000); // the event channel's subscription is on its way
        JsonObject announcement = new JsonObject();
        announcement.addProperty("eventId", 1);
        announcement.addProperty("text", "The keynote moves to Hall B");
        // The announcement names event 1; only the launch screen is up, so it shows before any
        // sign-in.
        server().addAnnouncement(announcement);
        awaitAnnouncement("The keynote moves to Hall B");

        // A second announcement takes the place of the first.
        announcement.addProperty("text", "Lunch is served");
        server().addAnnouncement(announcement);
        awaitAnnouncement("Lunch is served");
        settle(500);
        // Even after settling, exactly one announcement dialog fragment exists, so the second
        // announcement took the first one's place.
        assertEquals(1, ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof AnnouncementDialogFragment).count());
    }

    // ------------------------------------------------------------------ helpers

    private void awaitAnnouncement(String text) {
        // Holds only when an announcement dialog has a view containing this exact text, so the
        // wait covers both the dialog appearing and its text changing.
        await("the announcement", () -> ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof AnnouncementDialogFragment && f.getView() != null
                        && find(f.getView(), text) != null));
    }

    private Fragment page(String tag) {
        // Returns null while another activity is current, so waits on it just keep polling through
        // screen changes.
        if (!(current instanceof MainActivity)) {
            return null;
        }
        Fragment f = ((MainActivity) current).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is found but hidden counts as absent, so only the page on screen
        // matches.
        return f != null && f.isVisible() ? f : null;
    }

    /** Waits for a notice with this text on the screen; returns the view that takes its taps. */
    private View awaitNotice(String text) {
        View[] found = new View[1];
        // The search result is stored inside the condition so the found view survives the wait
        // without a second search.
        await("the notice \"" + text + "\"", () -> (found[0] = find(current.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        // Climbs from the text to the first ancestor with a click listener, because the text view
        // itself may not handle taps.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given string; null if none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
