package com.telratix.loopdandroid.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.FriendRequestsActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.util.TutorialManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import host.AppTest;
import host.OtherUser;

public class ContactsTest extends AppTest {
    private static final int CONTACTS_PAGE = 5;

    @Before
    public void returningUser() {
        TutorialManager.getInstance(RuntimeEnvironment.getApplication()).setAllFinished();
    }

    private List<String> contactNames() {
        GridView grid = view(R.id.grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof ContactItem) {
                names.add(((ContactItem) item).getFullName());
            }
        }
        return names;
    }

    private void openPage(int index) {
        click(R.id.menuTabMenuButton);
        settle(500);
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
        await("page " + index, () -> current.findViewById(R.id.grid) != null);
    }

    @Test
    public void contactsPageShowsContactsAndRequestsAndFollowsSearch() {
        signIn("alice@example.com", "alice123");
        openPage(CONTACTS_PAGE);
        await("Bob listed", () -> contactNames().equals(Arrays.asList("Bob Baker")));
        TextView requests = view(R.id.requestAmount);
        await("1 request", () -> requests.isShown() && requests.getText().toString().equals("1"));

        // Dave sends Alice a request from his phone: the banner counts it at once.
        OtherUser dave = OtherUser.signIn(server().port(), "dave@example.com", "dave123");
        dave.json("POST", "users/101/relationshiprequests", "{}");
        await("2 requests", () -> requests.getText().toString().equals("2"));

        click(R.id.searchButton);
        type(R.id.searchText, "zz");
        await("no match", () -> contactNames().isEmpty() && view(R.id.noDataLayout).isShown());
        type(R.id.searchText, "BOB");
        await("Bob found", () -> contactNames().equals(Arrays.asList("Bob Baker")));
        click(R.id.searchBarCloseButton);
        settle(300);

        // Long-press Bob, then delete.
        GridView grid = view(R.id.grid);
        View bob = cellOf(grid, "Bob");
        grid.getOnItemLongClickListener().onItemLongClick(grid, bob, grid.getPositionForView(bob), 0);
        step();
        View delete = cellOf(grid, "Bob").findViewById(R.id.delete_layout);
        await("edit panel", delete::isShown);
        settle(400);
        delete.performClick();
        await("Bob deleted", () -> contactNames().isEmpty());
        assertEquals(0, OtherUser.signIn(server().port(), "bob@example.com", "bob123")
                .form("GET", "users/102/relationships", null).getAsJsonArray().size());
    }

    @Test
    public void requestsAreDeclinedOrAcceptedOneByOne_andTheAcceptedSortsByTitleBeforeAContactWithNone() {
        signIn("alice@example.com", "alice123");
        OtherUser bob = OtherUser.signIn(server().port(), "bob@example.com", "bob123");
        bob.json("PUT", "users/102/userInfo", "{\"title\": \"\"}");
        OtherUser.signIn(server().port(), "dave@example.com", "dave123").json("POST", "users/101/relationshiprequests", "{}");
        Activity main = current;
        openPage(CONTACTS_PAGE);
        TextView requests = view(R.id.requestAmount);
        await("2 requests", () -> requests.isShown() && requests.getText().toString().equals("2"));

        ((View) view(R.id.bannerLayout).getParent()).performClick();
        awaitActivity(FriendRequestsActivity.class);
        await("Dave's request", () -> pageOf("Dave") != null);
        ((ViewPager) view(R.id.contacts_pager)).setCurrentItem(1);
        settle(400);
        pageOf("Dave").findViewById(R.id.reject_button).performClick();
        await("Dave's request gone", () -> pageOf("Dave") == null && pageOf("Carol") != null);
        settle(400);
        pageOf("Carol").findViewById(R.id.accept_button).performClick();
        await("the requests screen closes", current::isFinishing);

        current = main;
        await("Carol is a contact", () -> contactNames().containsAll(Arrays.asList("Bob Baker", "Carol Chen")));
        assertFalse(requests.isShown());
        assertEquals(0, bob.form("GET", "users/102/receivedRelationshipRequests", null).getAsJsonArray().size());

        sortBy(R.id.name_button);
        await("by name", () -> contactNames().equals(Arrays.asList("Bob Baker", "Carol Chen")));
        sortBy(R.id.title_button);
        await("by title, Bob has none", () -> contactNames().equals(Arrays.asList("Carol Chen", "Bob Baker")));
    }

    private void sortBy(int button) {
        click(R.id.menuTabActionButton);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager()
                .findFragmentByTag("ContactsFilterDialogFragment");
        assertNotNull(dialog);
        settle(400);
        dialog.getDialog().findViewById(button).performClick();
        step();
    }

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

    private static View cellOf(GridView grid, String firstName) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.firstname);
            if (name != null && name.getText().toString().equals(firstName)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + firstName);
    }
}
