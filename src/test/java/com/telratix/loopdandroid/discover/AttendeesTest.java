/*
 * Drives the VIP attendee page as Alice and reads the grid's names to check its list, a sort by
 * company, a search by email and the reset of that search. Before the page opens, a second session
 * for Alice accepts her first pending relationship request. Tapping Carol should then open the
 * contact profile fragment. Tapping Erin should open the discovered-user profile with a single
 * page.
 */
package com.telratix.loopdandroid.discover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;

public class AttendeesTest extends PeopleTest {

    /**
     * Returns the full names of the grid's ContactItem entries in adapter order. The list is empty
     * while the grid is not yet in the current activity's layout, so polling can call this early.
     */
    private List<String> attendees() {
        GridView grid = current.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        if (grid != null) {
            for (ContactItem item : items(grid, ContactItem.class)) {
                names.add(item.getFullName());
            }
        }
        return names;
    }

    @Test
    public void theVipPageListsSearchesAndSortsByCompany_aContactOpensTheProfile_anyoneElseTheDiscoveredUser() {
        signIn("alice@example.com", "alice123");
        Activity main = current;
        OtherUser alicesTablet = other("alice@example.com", "alice123");
        // Reads the id of the first request received by user 101 through Alice's second session.
        // Accepting it is what lets the later tap on Carol open a contact profile.
        long carolsRequest = alicesTablet.form("GET", "users/101/receivedRelationshipRequests", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        alicesTablet.form("PUT", "users/101/relationshiprequests/" + carolsRequest, "accept=true");
        openPage(VIP_PAGE);
        await("VIPs", () -> attendees().equals(Arrays.asList("Carol Chen", "Erin Evans")));

        click(R.id.menuTabActionButton);
        awaitDialog("CustomUsersSortingDialogFragment").findViewById(R.id.company_button).performClick();
        // Sorted by company, Erin comes before Carol, the reverse of the order first shown.
        await("by company", () -> attendees().equals(Arrays.asList("Erin Evans", "Carol Chen")));

        click(R.id.rightFancyFont);
        type(R.id.searchEditText, "carol@");
        await("Carol by her email", () -> attendees().equals(Arrays.asList("Carol Chen")));
        type(R.id.searchEditText, "");
        // Clearing the search text brings back everyone while keeping the chosen sort.
        await("all, still by company", () -> attendees().equals(Arrays.asList("Erin Evans", "Carol Chen")));

        GridView grid = view(R.id.gridview);
        tap(grid, cellWith(grid, "Carol"));
        awaitActivity(UserProfileActivity.class);
        await("Carol's contact profile", () -> ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager()
                .findFragmentByTag("ContactProfileFragment") != null);
        // Closes the profile and waits for the main activity again so that the same grid can be
        // tapped.
        current.finish();
        awaitReturnTo(main);
        tap(grid, cellWith(grid, "Erin"));
        awaitActivity(DiscoveredUserProfileActivity.class);
        // Erin's profile opens alone: the pager's adapter holds just one page.
        assertEquals(1, ((android.support.v4.view.ViewPager) view(R.id.view_pager)).getAdapter().getCount());
    }
}
