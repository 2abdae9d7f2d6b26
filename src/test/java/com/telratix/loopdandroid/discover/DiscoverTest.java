/*
 * Exercises the discover panel on the main screen as Alice. It opens the panel, reads its cards,
 * searches among the event's users with paging, and turns Alice private. It then opens a card's
 * profile pager to send a request and checks the card and the event bus after the panel closes.
 * Bob's session first creates 31 non-discoverable users, so a search for them fills one page of 30
 * and needs one more. The discoverDialog field is set once the dialog appears, and every later
 * cards() call reads through it, so cards() must not run before that.
 */
package com.telratix.loopdandroid.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.item.DiscoverItem;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.view.PagingHListView;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;
import it.sephiroth.android.library.widget.AdapterView;

public class DiscoverTest extends PeopleTest {

    /**
     * Root view of the discover dialog; it is set after awaitDialog and read by cards().
     */
    private View discoverDialog;

    /**
     * Renders each DiscoverItem as its first name, plus " (sent)" when a request went out and " *"
     * while unread, so one list comparison checks all three. For example, an unread Dave with a
     * sent request reads "Dave (sent) *". Other adapter items, such as the leading spacer, are
     * skipped.
     */
    private List<String> cards() {
        AdapterView<?> list = discoverDialog.findViewById(R.id.discoverd_user_list);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DiscoverItem) {
                DiscoverItem d = (DiscoverItem) item;
                cards.add(d.getFirstName() + (d.isRequestSent() ? " (sent)" : "") + (d.isRead() ? "" : " *"));
            }
        }
        return cards;
    }

    /**
     * Draws the whole window once into a throwaway bitmap so that anything waiting on a drawn
     * frame can move on. Width and height are clamped to at least 1 because createBitmap rejects a
     * zero size, which a window that is not laid out has.
     */
    private void drawFrame() {
        View screen = current.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void discoverFindsNearbyAttendees_aCardOpensTheirProfilesAndARequestIsMarkedSent() {
        OtherUser bob = other("bob@example.com", "bob123");
        for (int i = 1; i <= 31; i++) { // attendees who hide from discovery but are found by search: a page of 30 and one more
            bob.json("POST", "users", "{\"email\": \"zed" + i + "@example.com\", \"password\": \"zed123\","
                    + " \"userInfo\": {\"fullName\": \"Zed " + i + "\", \"firstname\": \"Zed\", \"discoverable\": false}}");
        }
        signIn("alice@example.com", "alice123");
        Activity main = current;
        await("the first page", () -> current.findViewById(R.id.discoverButton) != null);
        settle(1000);
        click(R.id.discoverButton);
        // The panel slides in as the screen draws its frames (which the host does not do by itself).
        await("the panel", () -> {
            drawFrame();
            return ((MainActivity) main).isDiscovering();
        });
        discoverDialog = awaitDialog("DiscoverListDialogFragment");
        // The count label shows the three discoverable attendees; the 31 hidden users are not
        // counted.
        assertEquals("3", ((TextView) discoverDialog.findViewById(R.id.discovered_users_amount)).getText().toString());
        await("cards", () -> cards().equals(Arrays.asList("Bob *", "Carol *", "Dave *")));

        // Search among the event's users.
        discoverDialog.findViewById(R.id.search_btn).performClick();
        ((TextView) discoverDialog.findViewById(R.id.search_text_box)).setText("zz");
        discoverDialog.findViewById(R.id.search_confirm_btn).performClick();
        // "zz" matches no one, so the list empties and the no-data hint must become visible, which
        // again needs drawn frames.
        await("no match", () -> cards().isEmpty());
        View noData = discoverDialog.findViewById(R.id.noDataLayoutContent);
        await("the no-data hint", () -> {
            drawFrame();
            return noData.getVisibility() == View.VISIBLE;
        });
        // A search after that short page still pages on.
        ((TextView) discoverDialog.findViewById(R.id.search_text_box)).setText("zed");
        settle(600);
        discoverDialog.findViewById(R.id.search_confirm_btn).performClick();
        // The first page holds 30 of the 31 matching users, and the no-data hint goes back to
        // INVISIBLE.
        await("a page of matches", () -> cards().size() == 30);
        assertEquals(View.INVISIBLE, noData.getVisibility());
        PagingHListView cardList = discoverDialog.findViewById(R.id.discoverd_user_list);
        // Scrolling to the last card makes the paging list fetch the remaining match.
        cardList.setSelectionFromLeft(cardList.getAdapter().getCount() - 1, 0); // to the end of the list
        await("the next page", () -> cards().size() == 31);
        ((TextView) discoverDialog.findViewById(R.id.search_text_box)).setText("syncworks");
        settle(600);
        discoverDialog.findViewById(R.id.search_confirm_btn).performClick();
        // The search also matches a user's company: "syncworks" finds only Carol.
        await("Carol by her company", () -> cards().equals(Arrays.asList("Carol *")));
        discoverDialog.findViewById(R.id.search_bar_close_btn).performClick();
        // Closing the search bar brings back the three discovered cards.
        await("all again", () -> cards().size() == 3);

        // Going private.
        discoverDialog.findViewById(R.id.privacy_on_btn).performClick();
        // A fresh session as Bob reads user 101's userInfo until the server reports discoverable
        // as false.
        await("not discoverable", () -> !other("bob@example.com", "bob123").form("GET", "users/101/userInfo", null)
                .getAsJsonObject().get("discoverable").getAsBoolean());

        // Dave's card opens the profiles at his; Alice sends him a request.
        AdapterView<?> list = discoverDialog.findViewById(R.id.discoverd_user_list);
        list.performItemClick(null, 3, 0); // after the list's leading spacer
        awaitActivity(DiscoveredUserProfileActivity.class);
        ViewPager pager = view(R.id.view_pager);
        // Dave's card opens the pager at his index, 2, after Bob and Carol.
        assertEquals(2, pager.getCurrentItem());
        View davesPage = pageShowing(pager, "Dave");
        settle(400);
        davesPage.findViewById(R.id.send_request_button).performClick();
        await("request sent", () -> pageShowing(pager, "Dave").findViewById(R.id.request_sent_button).isShown());
        // The server holds the request: the first request Dave received names Alice as its
        // requester.
        assertEquals("Alice", other("dave@example.com", "dave123").form("GET", "users/104/receivedRelationshipRequests", null)
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("requester").get("firstname").getAsString());

        // From his page to his profile and back.
        Activity profiles = current;
        pageShowing(pager, "Dave").findViewById(R.id.go_profile_button).performClick();
        awaitActivity(UserProfileActivity.class);
        await("Dave's profile", () -> shows(current.getWindow().getDecorView(), "Designer"));
        current.finish();
        awaitReturnTo(profiles);

        click(R.id.back_button);
        awaitReturnTo(main);
        // Back on the main screen, Dave's card shows " (sent)" and has lost its unread mark.
        await("Dave's card marked sent and read", () -> cards().equals(Arrays.asList("Bob *", "Carol *", "Dave (sent)")));

        // Closed, the list no longer hears of requests.
        Fragment dialog = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("DiscoverListDialogFragment");
        discoverDialog.findViewById(R.id.close_button).performClick();
        await("the list closed", () -> ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("DiscoverListDialogFragment") == null);
        // Once closed, the dialog fragment must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    /**
     * Returns the pager child whose view shows the given first name, looking by content rather
     * than by index. Throws AssertionError when no child matches, so a missing page fails the test
     * directly.
     */
    private static View pageShowing(ViewPager pager, String firstName) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (shows(pager.getChildAt(i), firstName)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + firstName);
    }
}
