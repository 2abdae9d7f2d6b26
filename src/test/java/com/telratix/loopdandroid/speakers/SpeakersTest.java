/*
 * Drives the speakers list and a speaker's page as a signed-in user, against the stub server. Each
 * test first edits the server's event data, then opens the page by posting a menu event, and reads
 * what shows from the grid's adapter and the visible views. The helpers work on the base class's
 * `current` activity. `openSpeakersPage` signs in and switches pages, `openSpeaker` taps a grid
 * cell and waits for the speaker's activity, and `back` finishes the top activity and makes the
 * given one current. `names`, `sortBy` and `openSpeaker` read the shown grid, so
 * `openSpeakersPage` must come first.
 */
package com.telratix.loopdandroid.speakers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.activity.EventSessionActivity;
import com.telratix.loopdandroid.activity.SpeakerActivity;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;
import com.telratix.loopdandroid.base.BasePageView;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.SpeakersSortingDialogFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/** The speakers page and a speaker's page. */
public class SpeakersTest extends AppTest {

    @Test
    public void theSpeakersPageSearchesSortsAndRefreshes() throws Exception {
        // A speaker without title and company.
        server().editEvent(1, e -> {
            // Speaker 2 loses both fields, so the title and company sorts below must also place a
            // speaker with no title and no company.
            speaker(e, 2).remove("title");
            speaker(e, 2).remove("organization");
        });
        openSpeakersPage();
        // Before any sort is chosen, the grid lists full names alphabetically.
        assertEquals(List.of("Alan Kay", "Carol Chen", "Grace Hopper"), names());

        click(R.id.searchButton);
        assertEquals(View.VISIBLE, view(R.id.searchBar).getVisibility());
        // "HOP" in capitals still finds "Grace Hopper", so the match ignores case.
        type(R.id.searchText, "HOP");
        await("the search", () -> names().equals(List.of("Grace Hopper")));
        // Clearing the query brings back all three speakers.
        type(R.id.searchText, "");
        await("all again", () -> names().size() == 3);

        sortBy(R.id.title_button);
        await("by title", () -> names().equals(List.of("Grace Hopper", "Carol Chen", "Alan Kay")));
        sortBy(R.id.company_button);
        // The company sort yields the same order as the title sort for these three speakers.
        await("by company", () -> names().equals(List.of("Grace Hopper", "Carol Chen", "Alan Kay")));
        sortBy(R.id.name_button);
        await("by name", () -> names().equals(List.of("Alan Kay", "Carol Chen", "Grace Hopper")));

        // A pull to refresh brings a speaker the organiser added.
        server().editEvent(1, e -> {
            // `deepCopy` keeps the new entry from sharing Gson objects with speaker 1, and the new
            // id 4 keeps it distinct from the three seeded speakers.
            JsonObject ada = speaker(e, 1).deepCopy();
            ada.addProperty("id", 4);
            ada.addProperty("firstname", "Ada");
            ada.addProperty("lastname", "Lovelace");
            e.getAsJsonArray("speakers").add(ada);
        });
        pullToRefresh();
        // Ada comes first, so the name order chosen last still holds after the refresh.
        await("the new speaker", () -> names().equals(List.of("Ada Lovelace", "Alan Kay", "Carol Chen", "Grace Hopper")));

        GridView grid = view(R.id.grid);
        settle(600);
        // With Ada at position 0, position 2 is Carol Chen, and the same number is passed as the
        // item's position and id.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        SpeakerActivity page = awaitActivity(SpeakerActivity.class);
        await("Carol's page", () -> "Carol Chen".equals(text(R.id.name)));
    }

    @Test
    public void aSpeakersPageShowsTheProfileSessionsAndTwitterAndSendsRequestsOrMessages() throws Exception {
        // Grace Hopper is Bob, a contact of Alice's. The event is at +09:00, the device at UTC.
        server().editEvent(1, e -> {
            // Speaker 1, the one given user id 102, is checked at the end: the message intent must
            // carry 102.
            speaker(e, 1).addProperty("userId", 102);
            // The device zone is UTC (the base class sets it before each test), so the shown
            // session time depends on this offset.
            e.getAsJsonObject("timezone").addProperty("utcOffset", "+09:00");
        });
        Activity main = openSpeakersPage();
        // Position 1 in the name order is Carol Chen.
        Activity carol = openSpeaker(1); // Carol Chen, not a contact yet
        // Whitespace runs are collapsed, so a line break between the title and the company
        // compares as one space.
        assertEquals("Staff Engineer at Syncworks", text(R.id.title).replaceAll("\\s+", " "));
        assertEquals("Builds sync engines for mobile apps.", text(R.id.details));
        ViewGroup content = view(R.id.scroll_view_content);
        List<String> sessions = new ArrayList<>();
        // Only children that hold both a name and a ripple view count as session rows; other
        // children of the content are skipped.
        for (int i = 0; i < content.getChildCount(); i++) {
            View name = content.getChildAt(i).findViewById(R.id.name);
            if (name != null && content.getChildAt(i).findViewById(R.id.ripple) != null) {
                sessions.add(((TextView) name).getText().toString());
            }
        }
        assertEquals(List.of("Building Offline-First Apps", "Closing Panel"), sessions);
        // The last child of the content is the "Closing Panel" row, and its date and start-time
        // texts are joined with a space.
        View panel = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Dec 19 00:00", ((TextView) panel.findViewById(R.id.dateTextView)).getText() + " "
                + ((TextView) panel.findViewById(R.id.timeStart)).getText());

        click(R.id.twitter_btn);
        WebViewActivity twitter = awaitActivity(WebViewActivity.class);
        assertEquals("https://twitter.com/carolchen", twitter.getIntent().getStringExtra(WebViewActivity.PARAMS_URL));
        // `back` finishes the web view and makes Carol's page current again.
        back(carol);

        settle(600);
        // Tapping the top view of the last session row opens "Closing Panel".
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.top_level).performClick();
        awaitActivity(EventSessionActivity.class);
        await("the session", () -> "Closing Panel".equals(text(R.id.incident_name)));
        back(carol);

        assertEquals(View.VISIBLE, view(R.id.send_request_button).getVisibility());
        click(R.id.send_request_button);
        // Both conditions must hold: the "sent" button shows and the loading view is gone, so the
        // server's answer has been handled.
        await("the request sent", () -> view(R.id.request_sent_button).getVisibility() == View.VISIBLE
                && !((BasePageView) current).isLoadingViewShowing());
        // The send button is hidden with `INVISIBLE`, not `GONE`.
        assertEquals(View.INVISIBLE, view(R.id.send_request_button).getVisibility());
        back(main);

        // The server has the request: after a refresh Carol's page still shows it sent.
        pullToRefresh();
        // Gives the refreshed data time to land before Carol's page is opened again.
        settle(500);
        openSpeaker(1);
        // The page is built anew, so the "sent" state comes from the server's data, not from the
        // earlier tap.
        assertEquals(View.VISIBLE, view(R.id.request_sent_button).getVisibility());
        back(main);

        // A speaker who is a contact is messaged.
        openSpeaker(2); // Grace Hopper
        // A speaker linked to a contact shows the message button and hides the request button.
        assertEquals(View.VISIBLE, view(R.id.message_button).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.send_request_button).getVisibility());
        settle(600);
        view(R.id.message_button).performClick();
        // No `step()` has run since the tap, so the started intent is still queued here instead of
        // being launched.
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), message.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check.
        assertEquals(102L, message.getLongExtra("INTENT_PARAM_USER_ID", -1));
    }

    @Test
    public void aRequestWaitsForTheLocationOfAUserWhoseLocationIsUnknown() {
        // Dave has no stored location, so his request cannot go out at once.
        openSpeakersPage("dave@example.com", "dave123"); // Dave has shared no location yet
        openSpeaker(1); // Carol Chen
        // The permission is granted just before the tap, so the app can ask for a location fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.send_request_button);
        settle(300);
        // With no location yet, nothing is sent and the send button stays visible.
        assertEquals(View.VISIBLE, view(R.id.send_request_button).getVisibility()); // waiting for the location
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.89);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix reaches the app's location listeners, and only then does the pending
        // request complete.
        shadowOf(locations).simulateLocation(here);
        await("the request sent", () -> view(R.id.request_sent_button).getVisibility() == View.VISIBLE
                && !((BasePageView) current).isLoadingViewShowing());
    }

    // ------------------------------------------------------------------ helpers

    private Activity openSpeakersPage() {
        // Alice is the default user; her contacts decide which speakers show a message button.
        return openSpeakersPage("alice@example.com", "alice123");
    }

    private Activity openSpeakersPage(String email, String password) {
        Activity main = signIn(email, password);
        // The agenda has to finish loading before the page switch, or the later waits could see
        // its loading view.
        await("the agenda", () -> !((BasePageView) current).isLoadingViewShowing());
        // The number is the page's position in the app's configured page list; a subscriber on the
        // default `EventBus` switches the page.
        EventBus.getDefault().post(new MenuItemSelectedEvent(3)); // the speakers page
        // The grid must be on a shown fragment and hold at least one speaker.
        await("the speakers", () -> shownPageView(R.id.grid) != null && names().size() > 0
                && !((BasePageView) current).isLoadingViewShowing());
        return main;
    }

    /**
     * `position` is an adapter position in the grid's current order, not a speaker id.
     */
    private Activity openSpeaker(int position) {
        GridView grid = view(R.id.grid);
        settle(600);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Activity page = awaitActivity(SpeakerActivity.class);
        // A non-empty name and no loading view mean the speaker's data is on screen.
        await("the speaker", () -> text(R.id.name).length() > 0 && !((BasePageView) current).isLoadingViewShowing());
        return page;
    }

    /**
     * Reads the adapter, not the laid-out child views, so rows off screen count too, and items
     * that are not `ContactItem`s are skipped.
     */
    private List<String> names() {
        GridView grid = (GridView) shownPageView(R.id.grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof ContactItem) {
                names.add(((ContactItem) item).getFullName());
            }
        }
        return names;
    }

    /**
     * Opens the sort dialog from the menu tab, taps one of its buttons, and runs one step so the
     * choice is handled.
     */
    private void sortBy(int button) {
        click(R.id.menuTabActionButton);
        SpeakersSortingDialogFragment sort = fragment(SpeakersSortingDialogFragment.class);
        sort.getView().findViewById(button).performClick();
        step();
    }

    /** What a pull on the grid does: the refresh layout around it tells its listener. */
    private void pullToRefresh() throws Exception {
        // Reflection reads the private `mListener` field, because the layout calls its listener
        // only on a real drag.
        SwipeRefreshLayout layout = view(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, so the wait below ends only once the app turns it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        await("the refresh", () -> !layout.isRefreshing());
    }

    /**
     * Only `current` changes: `to` gets no lifecycle calls when it shows again.
     */
    private void back(Activity to) {
        current.finish();
        current = to;
        step();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Returns the first fragment of this type on the current activity's support fragment manager,
     * or fails the test if there is none.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Finds a speaker by its numeric "id" in the event JSON and returns the live object, so edits
     * to it change the event; an unknown id fails the test.
     */
    private static JsonObject speaker(JsonObject event, long id) {
        for (JsonElement s : event.getAsJsonArray("speakers")) {
            if (s.getAsJsonObject().get("id").getAsLong() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no speaker " + id);
    }
}
