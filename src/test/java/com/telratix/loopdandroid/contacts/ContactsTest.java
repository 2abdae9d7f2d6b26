/*
 * Robolectric tests of Alice's contacts page. The first test covers the pending-request banner
 * updating live, a search that ignores case, and deleting a contact after a long press. The second
 * covers exporting contacts as a CSV file shared by intent. The third declines and accepts
 * requests one by one in FriendRequestsActivity and checks sorting by name and title, where a
 * contact with no title goes last. It then opens a contact with no interests. Helpers read contact
 * names from the grid adapter, find cells and pager pages by first name, and drive the sort
 * dialog.
 */
package com.telratix.loopdandroid.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.FriendRequestsActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;

public class ContactsTest extends PeopleTest {

    /**
     * Collects the full names of the ContactItem entries found by the PeopleTest items helper, in
     * adapter order.
     */
    private List<String> contactNames() {
        List<String> names = new ArrayList<>();
        for (ContactItem item : items((GridView) view(R.id.grid), ContactItem.class)) {
            names.add(item.getFullName());
        }
        return names;
    }

    /**
     * Scans only the cells currently attached to the grid and throws when none shows this first
     * name.
     */
    private static View cellOf(GridView grid, String firstName) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.firstname);
            if (name != null && name.getText().toString().equals(firstName)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + firstName);
    }

    @Test
    public void contactsPageShowsContactsAndRequestsLiveAndFollowsSearchAndDelete() {
        signIn("alice@example.com", "alice123");
        openPage(CONTACTS_PAGE);
        await("Bob listed", () -> contactNames().equals(Arrays.asList("Bob Baker")));
        TextView requests = view(R.id.requestAmount);
        // The banner is expected to be visible and to show the count of Carol's seeded request.
        await("1 request", () -> requests.isShown() && requests.getText().toString().equals("1"));

        // Dave sends Alice a request from his phone: the banner counts it at once.
        other("dave@example.com", "dave123").json("POST", "users/101/relationshiprequests", "{}");
        await("2 requests", () -> requests.getText().toString().equals("2"));

        click(R.id.searchButton);
        // "zz" matches no contact, so the grid empties and the no-data layout shows.
        type(R.id.searchText, "zz");
        await("no match", () -> contactNames().isEmpty() && view(R.id.noDataLayout).isShown());
        // Bob is found by "BOB", so the match ignores case.
        type(R.id.searchText, "BOB");
        await("Bob found", () -> contactNames().equals(Arrays.asList("Bob Baker")));
        click(R.id.searchBarCloseButton);
        settle(300);

        // Long-press Bob, then delete.
        GridView grid = view(R.id.grid);
        View bob = cellOf(grid, "Bob");
        // Calls the long-click listener directly, using the position the grid reports for Bob's
        // cell.
        grid.getOnItemLongClickListener().onItemLongClick(grid, bob, grid.getPositionForView(bob), 0);
        step();
        // The cell is looked up again after step() because the grid may have rebound its children
        // when the edit panel opened.
        View delete = cellOf(grid, "Bob").findViewById(R.id.delete_layout);
        await("edit panel", delete::isShown);
        settle(400);
        delete.performClick();
        await("Bob deleted", () -> contactNames().isEmpty());
        // The relationship is checked from Bob's side, so the deletion must have reached the
        // server.
        assertEquals(0, other("bob@example.com", "bob123").form("GET", "users/102/relationships", null).getAsJsonArray().size());
    }

    @Test
    public void exportWritesTheContactsWithTheirNotesToACsvAndSharesIt() throws Exception {
        signIn("alice@example.com", "alice123");
        openPage(CONTACTS_PAGE);
        await("Bob listed", () -> contactNames().equals(Arrays.asList("Bob Baker")));

        click(R.id.exportButton);
        // Export first asks for a permission, which is granted here before the export dialog is
        // used.
        grantAskedPermission();
        awaitDialog("ExportContactsDialogFragment").findViewById(R.id.email_button).performClick();
        await("shared", () -> sentOut.stream().anyMatch(i -> Intent.ACTION_SEND.equals(i.getAction())));

        Intent share = sentOut.stream().filter(i -> Intent.ACTION_SEND.equals(i.getAction())).findFirst().get();
        assertEquals("text/csv", share.getType());
        // The shared Uri's path is read as a local file.
        File csv = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Every field is quoted; Bob has no status, so that field is "", and NOTE carries his
        // seeded note.
        assertEquals(Arrays.asList(
                "\"NAME\",\"EMAIL\",\"PHONE\",\"TITLE\",\"COMPANY\",\"STATUS\",\"NOTE\"",
                "\"Bob Baker\",\"bob@example.com\",\"+31 20 555 0102\",\"Developer\",\"Contoso Devices\",\"\",\"Ask about the beacon pilot.\""),
                Files.readAllLines(csv.toPath()));
    }

    @Test
    public void requestsAreDeclinedOrAcceptedOneByOne_thenSortingByTitlePutsAContactWithoutOneLast_andAContactWithoutInterestsOpens() {
        signIn("alice@example.com", "alice123");
        OtherUser bob = other("bob@example.com", "bob123");
        // Bob's title is cleared before the page loads, so sorting by title meets a contact
        // without one.
        bob.json("PUT", "users/102/userInfo", "{\"title\": \"\"}");
        // The main activity is kept so the test can wait for the return to it after the requests
        // screen closes.
        Activity main = current;
        openPage(CONTACTS_PAGE);
        // requestAmount may not exist yet right after sign-in, hence the null check before reading
        // it.
        await("Carol's request", () -> current.findViewById(R.id.requestAmount) != null
                && ((TextView) view(R.id.requestAmount)).getText().toString().equals("1"));
        other("erin@example.com", "erin123").json("POST", "users/101/relationshiprequests", "{}");
        TextView requests = view(R.id.requestAmount);
        await("Erin's request arrives", () -> requests.isShown() && requests.getText().toString().equals("2"));
        // Waits for the refresh started by the new request to end before the banner is clicked.
        settle(500); // the refresh it started ends

        ((View) view(R.id.bannerLayout).getParent()).performClick();
        awaitActivity(FriendRequestsActivity.class);
        await("Carol's request", () -> pageOf("Carol") != null);
        pageOf("Carol").findViewById(R.id.reject_button).performClick();
        // Declining removes only Carol's page; Erin's must remain.
        await("Carol's request gone", () -> pageOf("Carol") == null && pageOf("Erin") != null);
        settle(400);
        pageOf("Erin").findViewById(R.id.accept_button).performClick();
        // Accepting the last pending request is expected to close the requests screen.
        awaitReturnTo(main);

        await("Erin is a contact", () -> contactNames().containsAll(Arrays.asList("Bob Baker", "Erin Evans")));
        // With no requests left, the banner is hidden.
        assertFalse(requests.isShown());
        // Carol was declined, so she has no relationships on the server.
        assertEquals(0, other("carol@example.com", "carol123").form("GET", "users/103/relationships", null).getAsJsonArray().size());

        sortBy(R.id.name_button);
        await("by name", () -> contactNames().equals(Arrays.asList("Bob Baker", "Erin Evans")));
        sortBy(R.id.title_button);
        // Erin comes first by title because Bob's empty title sorts last.
        await("by title, Bob has none", () -> contactNames().equals(Arrays.asList("Erin Evans", "Bob Baker")));

        // Erin never gave interests: her card asks for them, and its dialog opens empty.
        GridView grid = view(R.id.grid);
        tap(grid, cellWith(grid, "Erin"));
        awaitActivity(UserProfileActivity.class);
        await("interests card", () -> card("UserInterestsFragment") != null);
        assertTrue(card("UserInterestsFragment").findViewById(R.id.no_interest_hint).isShown());
        card("UserInterestsFragment").performClick();
        ViewGroup tags = awaitDialog("UserInterestsDialogFragment").findViewById(R.id.interests_tag_layout);
        assertEquals(0, tags.getChildCount());
    }

    /**
     * Finds a card inside the contact profile fragment.
     */
    private View card(String tag) {
        return card("ContactProfileFragment", tag);
    }

    /**
     * Opens the sort dialog from the menu tab button, picks an order, then steps so the resorted
     * grid is in place before callers check it.
     */
    private void sortBy(int button) {
        click(R.id.menuTabActionButton);
        awaitDialog("ContactsFilterDialogFragment").findViewById(button).performClick();
        step();
    }

    /**
     * Returns null rather than throwing, so await conditions can wait for a request page to
     * disappear.
     */
    private View pageOf(String firstName) {
        ViewPager pager = view(R.id.contacts_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.firstname);
            if (name != null && name.getText().toString().equals(firstName)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
