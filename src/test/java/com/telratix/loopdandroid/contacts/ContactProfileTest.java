/*
 * Robolectric test that opens Bob's profile from Alice's contacts grid and checks the fields, the
 * met card and the note. It checks that the email and call buttons send the matching intents, then
 * edits the note through its dialog. The saved note is verified both on the card and on the
 * server, and the met card opens a dialog with the same time. fragmentView and text look up views
 * by fragment tag and read TextView contents.
 */
package com.telratix.loopdandroid.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;

import org.junit.Test;

import host.PeopleTest;

public class ContactProfileTest extends PeopleTest {

    /**
     * Looks up the fragment by tag in the current activity's support fragment manager and returns
     * its root view.
     */
    private View fragmentView(String tag) {
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aContactsProfileShowsTheContactAndSavesTheNote() {
        signIn("alice@example.com", "alice123");
        openPage(CONTACTS_PAGE);
        GridView grid = view(R.id.grid);
        // The test clicks child 3 as Bob's cell, so it waits until at least four children are laid
        // out.
        await("Bob listed", () -> items(grid, ContactItem.class).size() == 1 && grid.getChildCount() > 3);
        settle(600);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        awaitActivity(UserProfileActivity.class);

        await("profile", () -> fragmentView("ContactProfileFragment") != null);
        View profile = fragmentView("ContactProfileFragment");
        assertEquals("Bob", text(profile, R.id.firstname));
        assertEquals("Baker", text(profile, R.id.lastname));
        assertEquals("Developer", text(profile, R.id.title));
        assertEquals("Contoso Devices", text(profile, R.id.company));
        await("where and when met", () -> !text(card("ContactProfileFragment", "UserMetRecordFragment"), R.id.met_time).isEmpty());
        await("note", () -> text(profile, R.id.note_text).equals("Ask about the beacon pilot."));

        // Each button starts an intent, which is recorded in sentOut; both are checked afterwards.
        click(R.id.email_button);
        click(R.id.call_button);
        assertTrue(sentOut.stream().anyMatch(i -> Intent.ACTION_SENDTO.equals(i.getAction())
                && "bob@example.com".equals(i.getStringArrayExtra(Intent.EXTRA_EMAIL)[0])));
        assertTrue(sentOut.stream().anyMatch(i -> Intent.ACTION_DIAL.equals(i.getAction())
                && "tel:+31 20 555 0102".equals(i.getDataString())));

        click(R.id.note_text);
        View note = awaitDialog("ContactNoteDialogFragment");
        await("note loaded", () -> text(note, R.id.note_text).equals("Ask about the beacon pilot."));
        ((TextView) note.findViewById(R.id.note_text)).setText("Pilot starts in March.");
        settle(400);
        note.findViewById(R.id.update_note_button).performClick();
        await("card shows the saved note", () -> text(profile, R.id.note_text).equals("Pilot starts in March."));
        // A second session for Alice reads the notes she keeps about user 102, Bob, to confirm the
        // note was saved on the server.
        assertEquals("Pilot starts in March.", other("alice@example.com", "alice123")
                .form("GET", "users/101/notes?relatedUser=102", null).getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString());

        settle(1000);
        View met = card("ContactProfileFragment", "UserMetRecordFragment");
        met.performClick();
        // The dialog must show the same met time as the card it was opened from.
        assertEquals(text(met, R.id.met_time), text(awaitDialog("UserMetRecordDialogFragment"), R.id.met_time));
    }
}
