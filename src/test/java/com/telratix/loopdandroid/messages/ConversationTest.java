/*
 * Covers a single conversation with Bob: loading it in pages, sending, receiving live, marking it
 * read on leaving, and reading it back offline. conversation() turns the message list into "me:
 * "/"Bob: " lines, oldest first, so the tests can compare whole conversations against the seeded
 * three messages plus what the test adds. The headline helpers read the messages page grid, and
 * openBobsConversation taps Bob's cell there. Server-side effects are checked through other
 * sessions that call the stub server's endpoints.
 */
package com.telratix.loopdandroid.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem;
import com.telratix.loopdandroid.adapter.item.MessageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;

public class ConversationTest extends PeopleTest {
    /**
     * The three messages the server holds between Alice and Bob before any test acts.
     */
    private static final List<String> SEED = Arrays.asList(
            "Bob: Hi Alice, great to meet you!", "me: Likewise, Bob. Coffee later?", "Bob: Sure, at the coffee bar at 11.");

    /** The conversation as shown, oldest at the top. */
    private List<String> conversation() {
        ListView list = view(R.id.message_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MessageItem item = (MessageItem) list.getAdapter().getItem(i);
            // Any incoming message gets the "Bob: " prefix, whoever sent it, so the lines only
            // tell whether Alice sent it.
            lines.add((item.isOutgoingMessage() ? "me: " : "Bob: ") + item.getText());
        }
        return lines;
    }

    /**
     * Copies first, so the base list, such as SEED or fetched, is never changed by appending.
     */
    private static List<String> plus(List<String> a, String... more) {
        List<String> all = new ArrayList<>(a);
        all.addAll(Arrays.asList(more));
        return all;
    }

    private MessageHeadlineItem bobsHeadline() {
        GridView grid = current.findViewById(R.id.grid);
        for (MessageHeadlineItem item : items(grid, MessageHeadlineItem.class)) {
            if (item.getFullName().equals("Bob Baker")) {
                return item;
            }
        }
        // Null when Bob has no headline, which the waits treat as not ready yet.
        return null;
    }

    private void openBobsConversation() {
        GridView grid = view(R.id.grid);
        tap(grid, cellWith(grid, "Bob Baker"));
        awaitActivity(ConversationActivity.class);
    }

    @Test
    public void aConversationPagesInSendsReceivesLiveAndIsMarkedReadOnLeaving_andReadsBackOffline() {
        signIn("alice@example.com", "alice123");
        Activity main = current;
        openPage(MESSAGES_PAGE);
        await("Bob's headline", () -> bobsHeadline() != null);

        // Bob writes while Alice looks at her messages: the headline shows it, unread.
        OtherUser bob = other("bob@example.com", "bob123");
        bob.form("POST", "users/101/messages", "text=Are+you+coming%3F");
        // All three parts must hold: the headline exists, carries the new text, and is unread.
        await("Bob's new headline", () -> bobsHeadline() != null && "Are you coming?".equals(bobsHeadline().getMessageText())
                && !bobsHeadline().isRead());

        openBobsConversation();
        List<String> fetched = plus(SEED, "Bob: Are you coming?");
        await("the conversation", () -> conversation().equals(fetched));

        type(R.id.message_input, "See you there");
        click(R.id.message_submit_button);
        // Checked right after the click, without waiting, so the sent message shows locally before
        // the server confirms it.
        assertEquals(plus(fetched, "me: See you there"), conversation());
        // A row that showed her earlier message, then the one just sent, shows the earlier one again.
        ListView list = view(R.id.message_list);
        View row = list.getAdapter().getView(1, null, list);
        // The row made for position 1 is reused for the just-sent message at position 4, then
        // reused again for position 1.
        list.getAdapter().getView(4, row, list);
        assertEquals("Likewise, Bob. Coffee later?", ((TextView) list.getAdapter().getView(1, row, list)
                .findViewById(R.id.message)).getText().toString().replace('\u00A0', ' '));
        await("sent", () -> "See you there".equals(bob.form("GET", "users/102/messages?relatedUser=101", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString()));

        bob.form("POST", "users/101/messages", "text=On+my+way");
        await("Bob's live message", () -> conversation().equals(plus(fetched, "me: See you there", "Bob: On my way")));
        other("carol@example.com", "carol123").form("POST", "users/101/messages", "text=Hello+from+Carol");
        await("Carol's message as a notice", () -> shows(current.getWindow().getDecorView(), "Carol Chen: Hello from Carol"));
        // Carol's message showed only as a notice; the conversation still holds six lines, the
        // three seeded and three added.
        assertEquals(6, conversation().size());

        click(R.id.back_button);
        awaitReturnTo(main);
        await("Bob's headline read", () -> bobsHeadline() != null && bobsHeadline().isRead());
        OtherUser alicesTablet = other("alice@example.com", "alice123");
        await("read on the server too", () -> {
            // Looks for the headline whose id is 102, Bob's account, and reads its isRead flag;
            // false while it is missing.
            for (JsonElement h : alicesTablet.form("GET", "users/101/messageHeadlines", null).getAsJsonArray()) {
                if (h.getAsJsonObject().get("id").getAsLong() == 102) {
                    return h.getAsJsonObject().get("isRead").getAsBoolean();
                }
            }
            return false;
        });

        // Offline, the conversation is read back from the store the fetch filled.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline, so opening the conversation
        // must use only the local store.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openBobsConversation();
        await("the stored conversation", () -> conversation().equals(fetched));
    }

    @Test
    public void pagingBackAfterSendingShowsEachMessageOnce() {
        OtherUser bob = other("bob@example.com", "bob123");
        for (int i = 1; i <= 40; i++) { // with the seed's three: the conversation opens on two pages of 20, three more earlier
            bob.form("POST", "users/101/messages", "text=Note+" + i);
        }
        signIn("alice@example.com", "alice123");
        openPage(MESSAGES_PAGE);
        await("Bob's headline", () -> bobsHeadline() != null);
        openBobsConversation();
        await("two pages", () -> conversation().size() == 40);
        type(R.id.message_input, "One more");
        click(R.id.message_submit_button);

        ((ListView) view(R.id.message_list)).setSelection(0); // scrolled up: the list asks for the earlier page
        // 40 loaded, one sent, three earlier ones: 44 in all once the earlier page arrives.
        await("the earlier page", () -> conversation().size() >= 44);
        settle(1000);
        assertEquals(44, conversation().size());
        // The set of lines has the same size as the list, so no message appears twice after the
        // page was merged.
        assertEquals(44, new HashSet<>(conversation()).size());
    }
}
