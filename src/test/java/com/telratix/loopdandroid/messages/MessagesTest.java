/*
 * Checks the messages page's headline grid: its order, live refresh, search, sorting, deletion,
 * composing to a new contact, and guest access. headlines() reads the grid as full names, with "
 * *" marking unread, so the tests compare the whole grid in one assertion. Other sessions post
 * messages or accept requests on the stub server while the device waits for the grid to change.
 * The guest test restarts the stub server on the same port with a changed seed before starting the
 * app.
 */
package com.telratix.loopdandroid.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.AnnouncementsActivity;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.signin.SignInActivity;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;
import stubserver.StubServer;

public class MessagesTest extends PeopleTest {

    /**
     * Returns a one-entry placeholder instead of an empty list when no grid is on screen, so a
     * wait for an empty result cannot pass on the wrong page.
     */
    private List<String> headlines() {
        List<String> names = new ArrayList<>();
        GridView grid = current.findViewById(R.id.grid);
        if (grid == null) {
            return Arrays.asList("(no messages page)");
        }
        for (MessageHeadlineItem item : items(grid, MessageHeadlineItem.class)) {
            names.add(item.getFullName() + (item.isRead() ? "" : " *"));
        }
        return names;
    }

    @Test
    public void headlinesNewestFirstRefreshLiveAndFollowSearchSortAndDelete() {
        signIn("alice@example.com", "alice123");
        openPage(MESSAGES_PAGE);
        // Both seeded headlines start unread, Bob's conversation above the events account.
        await("headlines", () -> headlines().equals(Arrays.asList("Bob Baker *", "Harbour Events *")));

        // Carol writes: her conversation comes first.
        OtherUser carol = other("carol@example.com", "carol123");
        carol.form("POST", "users/101/messages", "text=Hello+from+Carol");
        await("Carol's headline", () -> headlines().equals(Arrays.asList("Carol Chen *", "Bob Baker *", "Harbour Events *")));

        click(R.id.searchButton);
        type(R.id.searchText, "zz");
        // An empty grid alone is not enough; the no-data layout must be shown as well.
        await("no match", () -> headlines().isEmpty() && view(R.id.noDataLayout).isShown());
        type(R.id.searchText, "bob");
        await("Bob found", () -> headlines().equals(Arrays.asList("Bob Baker *")));
        click(R.id.searchBarCloseButton);

        click(R.id.menuTabActionButton);
        awaitDialog("MessagesFilterDialogFragment").findViewById(R.id.name_button).performClick();
        // The name filter sorts alphabetically, moving Carol from first place to between Bob and
        // the events account.
        await("by name", () -> headlines().equals(Arrays.asList("Bob Baker *", "Carol Chen *", "Harbour Events *")));

        // Long-press Carol's headline, delete it.
        settle(500);
        GridView grid = view(R.id.grid);
        longPress(grid, cellWith(grid, "Carol Chen"));
        View delete = cellWith(grid, "Carol Chen").findViewById(R.id.delete_layout);
        await("edit panel", delete::isShown);
        settle(400);
        delete.performClick();
        await("Carol's headline deleted", () -> headlines().equals(Arrays.asList("Bob Baker *", "Harbour Events *")));
        // Deleting on Alice's device removes only her headline; Carol still has both of hers.
        assertEquals(2, carol.form("GET", "users/103/messageHeadlines", null).getAsJsonArray().size()); // hers stays
        JsonArray alices = other("alice@example.com", "alice123").form("GET", "users/101/messageHeadlines", null).getAsJsonArray();
        // Alice's headlines on the server are down to two, so the delete reached the server.
        assertEquals(2, alices.size());

        // The announcements headline, deleted, stays away until a newer announcement.
        longPress(grid, cellWith(grid, "Harbour Events"));
        await("edit panel", cellWith(grid, "Harbour Events").findViewById(R.id.delete_layout)::isShown);
        settle(400);
        cellWith(grid, "Harbour Events").findViewById(R.id.delete_layout).performClick();
        await("the announcements deleted", () -> headlines().equals(Arrays.asList("Bob Baker *")));
        carol.form("POST", "users/101/messages", "text=Still+there%3F");
        // Carol's new message brings her headline back, while the deleted announcements headline
        // stays away.
        await("Carol's headline back alone", () -> headlines().equals(Arrays.asList("Bob Baker *", "Carol Chen *")));
        JsonObject announcement = new JsonObject();
        announcement.addProperty("eventId", 1);
        announcement.addProperty("text", "Lunch is served");
        announcement.addProperty("author", "Harbour Events");
        server().addAnnouncement(announcement);
        carol.form("POST", "users/101/messages", "text=Lunch%3F");
        // Only after a newer announcement from the same author, followed by another message from
        // Carol, does the events headline return.
        await("the newer announcement", () -> headlines().equals(Arrays.asList("Bob Baker *", "Carol Chen *", "Harbour Events *")));
    }

    @Test
    public void composeOpensAConversationWithAContactNeverWrittenTo() {
        signIn("alice@example.com", "alice123");
        // Erin has just become Alice's contact (accepted on Alice's tablet); they have not written yet.
        other("erin@example.com", "erin123").json("POST", "users/101/relationshiprequests", "{}");
        OtherUser alicesTablet = other("alice@example.com", "alice123");
        long erinsRequest = alicesTablet.form("GET", "users/101/receivedRelationshipRequests", null)
                .getAsJsonArray().get(1).getAsJsonObject().get("id").getAsLong();
        alicesTablet.form("PUT", "users/101/relationshiprequests/" + erinsRequest, "accept=true");
        openPage(MESSAGES_PAGE);
        // Erin has no headline yet, so the list still holds only the two conversations present
        // before her request.
        await("headlines", () -> headlines().size() == 2);
        click(R.id.messageButton);
        GridView contacts = awaitDialog("SelectingContactDialogFragment").findViewById(R.id.contacts_grid);
        await("contacts to pick", () -> cellWith(contacts, "Erin Evans") != null);
        tap(contacts, cellWith(contacts, "Erin Evans"));
        awaitActivity(ConversationActivity.class);
        // The conversation's header shows Erin's first name, so it was opened for the contact
        // picked, with no earlier messages.
        await("Erin's conversation", () -> ((TextView) view(R.id.firstname)).getText().toString().equals("Erin"));
    }

    @Test
    public void aGuestSeesTheEventsHeadlinesAndOpensTheAnnouncements() throws Exception {
        // An event whose messages page is open to guests.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("src/test/resources/seed.json"))).getAsJsonObject();
        // Pages index 6 in the first app config is marked open to guests.
        seed.getAsJsonArray("appConfigs").get(0).getAsJsonObject().getAsJsonArray("pages").get(6).getAsJsonObject()
                .addProperty("isLoginOnly", false);
        Path guestSeed = Files.createTempFile("guest-seed", ".json");
        // The temporary seed file is deleted when the JVM exits.
        guestSeed.toFile().deleteOnExit();
        Files.writeString(guestSeed, seed.toString());
        int port = server().port();
        server().stop();
        // The new server is started on the port the app already uses, and stored in the
        // backend.server system property in place of the stopped one.
        System.getProperties().put("backend.server", StubServer.start(port, guestSeed));

        startApp();
        awaitActivity(com.telratix.loopdandroid.launch.LaunchActivity.class);
        await("the device's registration", () -> !((com.telratix.loopdandroid.base.BaseActivity) current).isLoadingViewShowing());
        click(R.id.loginButton);
        awaitActivity(SignInActivity.class);
        click(R.id.guestLoginButton);
        awaitActivity(MainActivity.class);
        openPage(5); // agenda, event info, announcements, speakers, sponsors, messages
        await("the event's headline", () -> headlines().equals(Arrays.asList("Harbour Events")));
        GridView grid = view(R.id.grid);
        longPress(grid, cellWith(grid, "Harbour Events")); // a guest can't delete it
        await("edit panel", cellWith(grid, "Harbour Events").findViewById(R.id.delete_layout)::isShown);
        settle(400);
        cellWith(grid, "Harbour Events").findViewById(R.id.delete_layout).performClick();
        settle(500);
        // After the delete tap the events headline is still listed, so a guest's delete had no
        // effect.
        assertEquals(Arrays.asList("Harbour Events"), headlines());
        tap(grid, cellWith(grid, "Harbour Events"));
        awaitActivity(AnnouncementsActivity.class);
        // The announcements screen lists two announcements.
        await("announcements", () -> ((android.widget.ListView) view(R.id.message_list)).getAdapter().getCount() == 2);
    }
}
