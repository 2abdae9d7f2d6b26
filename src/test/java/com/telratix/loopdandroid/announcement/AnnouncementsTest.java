/*
 * Robolectric tests for the announcements screens, run against the test server reached through
 * server() and driven by the AppTest helpers (signIn, await, settle, view, click, current). The
 * first test opens the announcements page in the main activity. It checks that the page lists
 * announcements newest first and that one added on the server afterwards appears on top without
 * reopening. The second test opens the announcements conversation and scrolls up to load an older
 * page, then checks the merged list has no repeated message. After leaving, it checks that the
 * server marked the announcements headline read. The helpers build announcement JSON, count data
 * rows in a ListView and select a menu page by its type.
 */
package com.telratix.loopdandroid.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.activity.AnnouncementsActivity;
import com.telratix.loopdandroid.adapter.item.MessageItem;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.model.AppPage;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.AppTest;

public class AnnouncementsTest extends AppTest {

    @Test
    public void thePageShowsTheAnnouncementsNewestFirstAndOneArrivingLive() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        openPage("announcements");
        await("the announcements page", () -> main.getSupportFragmentManager().findFragmentByTag("AnnouncementsFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("AnnouncementsFragment").getView() != null);
        ListView list = main.getSupportFragmentManager().findFragmentByTag("AnnouncementsFragment").getView().findViewById(R.id.listView);
        await("two announcements", () -> items(list) == 2);
        // Position 0 holds the newest announcement, so the keynote is expected to be newer than
        // the welcome message.
        assertEquals("The keynote starts in 15 minutes on the Main Stage.", ((Announcement) list.getItemAtPosition(0)).getText());
        assertEquals("Welcome! Badges are ready at the registration desk.", ((Announcement) list.getItemAtPosition(1)).getText());

        // This is added on the server after the page has loaded, so it can only show up through a
        // live update.
        server().addAnnouncement(announcement("Lunch is served in the foyer.", "2026-12-17T09:00:00.000Z"));

        await("the live announcement on top", () -> items(list) == 3
                && "Lunch is served in the foyer.".equals(((Announcement) list.getItemAtPosition(0)).getText()));
    }

    @Test
    public void theConversationPagesInOlderAnnouncementsOnceEachAndLeavingMarksTheHeadlineRead() {
        // %02d pads the minute, so i = 5 gives "2026-12-17T08:05:00.000Z", and i = 20 gives 08:20,
        // the newest.
        for (int i = 1; i <= 20; i++) { // with the seed's two: a page of 20, then a page of 2
            server().addAnnouncement(announcement("Update " + i, String.format("2026-12-17T08:%02d:00.000Z", i)));
        }
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        ActivityController<AnnouncementsActivity> conversation = Robolectric.buildActivity(AnnouncementsActivity.class,
                AnnouncementsActivity.getCallingIntent(main, "Harbour Events")).setup();
        // Pointing current at the conversation makes view(...) and click(...) act on it rather
        // than on the main activity.
        current = conversation.get();
        ListView list = view(R.id.message_list);
        // Uses >= because the second page may already be arriving when the first is seen.
        await("the first page", () -> items(list) >= 20);
        list.setSelection(0); // scrolled up to the oldest shown: the list asks for the next page
        await("the second page", () -> items(list) == 22);
        // Waits for any further page requests to finish, so the count check below would catch a
        // page that loaded twice.
        settle(1000);
        assertEquals(22, items(list));
        // The conversation runs oldest at the top, the reverse of the announcements page.
        assertEquals("Welcome! Badges are ready at the registration desk.", ((MessageItem) list.getItemAtPosition(0)).getText());
        assertEquals("Update 20", ((MessageItem) list.getItemAtPosition(21)).getText()); // the newest at the bottom
        // Set.add returns false for an id already present, so a message shown twice fails the
        // assertion.
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < items(list); i++) {
            assertTrue("shown once", ids.add(((MessageItem) list.getItemAtPosition(i)).getMessageId()));
        }

        click(R.id.left_action_button); // nothing has the focus
        // The activity is taken through pause, stop and destroy, and the read mark is then
        // expected on the server; the await allows for it arriving asynchronously.
        conversation.pause().stop().destroy();
        await("the announcements headline read", () -> announcementsHeadline(101).get("isRead").getAsBoolean());
        assertEquals("Update 20", announcementsHeadline(101).get("text").getAsString());
    }

    /**
     * Returns the first headline whose type is "announcement" and throws an AssertionError instead
     * of returning null when there is none.
     */
    private JsonObject announcementsHeadline(long userId) {
        for (JsonElement h : server().messageHeadlines(userId)) {
            if ("announcement".equals(h.getAsJsonObject().get("type").getAsString())) {
                return h.getAsJsonObject();
            }
        }
        throw new AssertionError("no announcements headline");
    }

    /**
     * The author matches the conversation name passed to getCallingIntent.
     */
    private static JsonObject announcement(String text, String created) {
        JsonObject a = new JsonObject();
        a.addProperty("eventId", 1);
        a.addProperty("text", text);
        a.addProperty("author", "Harbour Events");
        a.addProperty("created", created);
        return a;
    }

    /**
     * The adapter count includes header and footer rows, so they are subtracted; before an adapter
     * is set, the count is 0.
     */
    private static int items(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Posts the menu index of the first configured page with this type. The loop has no bound, so
     * an unknown type ends in an IndexOutOfBoundsException from get.
     */
    private static void openPage(String type) {
        int index = 0;
        while (!TelratixApplication.getAppConfigs().getPages().get(index).getType().equals(type)) {
            index++;
        }
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
    }
}
