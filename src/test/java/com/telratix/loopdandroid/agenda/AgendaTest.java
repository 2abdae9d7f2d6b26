/*
 * Runs the main screen's agenda against the test server. Each test signs in or enters as a guest,
 * waits for the agenda, and then reads it through the day chips, the track pager's page views and
 * fresh row views built by each list's adapter. Several tests first edit the server's event JSON,
 * shifting its time zone offset, dates or sessions, to check how days and times are laid out. The
 * favourite star, pull to refresh, the search fragment and my schedule are driven through the same
 * helpers. These helpers act on whatever activity the shared field current holds. chooseDay and
 * pullToRefresh end with a step() before rows are read.
 */
package com.telratix.loopdandroid.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.EventSessionActivity;
import com.telratix.loopdandroid.adapter.EventTracksPagerAdapter;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.myschedule.MyScheduleActivity;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

/** The agenda page (the main screen's first page), its search, and my schedule. */
public class AgendaTest extends AppTest {

    @Test
    public void theAgendaShowsEachDayByTrackWithTheSignedInUsersFavourites() throws Exception {
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        // Day chips read as "day month" strings, one per event day in the order shown.
        assertEquals(List.of("17 DEC", "18 DEC"), dayChips());

        chooseDay(0);
        ViewPager pager = view(R.id.trackPager);
        // The pager's page titles name the chosen day's tracks in page order.
        assertEquals("Main Stage", pager.getAdapter().getPageTitle(0));
        assertEquals("Workshops", pager.getAdapter().getPageTitle(1));
        ListView mainStage = track(0);
        // row() joins topic, place, point, start and end with bars, so one assertion covers the
        // whole row.
        assertEquals("Opening Keynote|Harbour Hall|Main Stage|09:00|10:00", row(mainStage, 0));
        assertEquals("Building Offline-First Apps|Harbour Hall|Main Stage|11:00|12:00", row(mainStage, 1));
        // The first session comes from the server already a favourite; the second does not.
        assertTrue(session(mainStage, 0).isFavorite());
        assertFalse(session(mainStage, 1).isFavorite());
        assertEquals("Hands-on: Beacons", text(rowView(track(1), 0), R.id.item_title));

        chooseDay(1);
        assertEquals("Closing Panel", text(rowView(track(0), 0), R.id.item_title));
        // Each list carries a footer, so the session count is the adapter count minus one; here 1
        // - 1 = 0.
        assertEquals(0, track(1).getAdapter().getCount() - 1); // the footer only

        // The star marks a favourite on the server; a pull to refresh brings the server's agenda.
        chooseDay(0);
        rowView(track(0), 1).findViewById(R.id.favoriteButton).performClick();
        // The tap flips the Session item at once, before any answer from the server.
        assertTrue(session(track(0), 1).isFavorite());
        settle(500); // the favourite's request on its way
        // The server renames the session whose id field is 2, which is the second row, so a
        // refreshed row must show the new topic.
        server().editEvent(1, e -> session(e, 2).addProperty("topic", "Offline-First Apps"));
        pullToRefresh(track(0));
        // rowView builds a new row on each call, so every poll reads the adapter's current items
        // rather than a stale view.
        await("the refreshed agenda", () -> "Offline-First Apps".equals(text(rowView(track(0), 1), R.id.item_title)));
        // Both stars must survive the refresh, including the one just set, which shows that it
        // reached the server.
        assertTrue(session(track(0), 1).isFavorite());
        assertTrue(session(track(0), 0).isFavorite());
    }

    @Test
    public void searchFindsSessionsByTopicOrSpeakerAndOpensOne() {
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        click(R.id.searchButton);
        // The search fragment is found by type among the activity's support fragments.
        AgendaSearchFragment search = fragment(AgendaSearchFragment.class);
        View root = search.getView();
        RecyclerView list = root.findViewById(R.id.list);
        // An empty query shows the no-data layout.
        assertEquals(View.VISIBLE, root.findViewById(R.id.noDataLayout).getVisibility());

        ((TextView) root.findViewById(R.id.searchText)).setText("KAY");
        // An upper-case query still finds two sessions whose topics do not contain it, so matching
        // ignores case and reaches beyond the topic.
        await("sessions of Alan Kay", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, root.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(List.of("Opening Keynote", "Hands-on: Beacons"), searchResults(list));

        ((TextView) root.findViewById(R.id.searchText)).setText("closing");
        await("the closing panel", () -> searchResults(list).equals(List.of("Closing Panel")));

        ((TextView) root.findViewById(R.id.searchText)).setText("nobody at all");
        // A query that matches nothing empties the list and brings the no-data layout back.
        await("no results", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.noDataLayout).getVisibility());

        ((TextView) root.findViewById(R.id.searchText)).setText("beacons");
        await("the workshop", () -> list.getAdapter().getItemCount() == 1);
        // A holder of view type 0 is created and bound by hand, and its view is used instead of
        // one of the list's own children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        bind(list, holder, 0);
        holder.itemView.findViewById(R.id.top_level).performClick(); // the ripple hands its clicks to its child
        awaitActivity(EventSessionActivity.class);
        await("the session", () -> "Hands-on: Beacons".equals(text(current.getWindow().getDecorView(), R.id.incident_name)));
    }

    @Test
    public void myScheduleShowsTheFavouritesDayByDay() {
        // An event 9 hours behind UTC: its days start at 23:00 of the day before in UTC.
        server().editEvent(1, e -> e.getAsJsonObject("timezone").addProperty("utcOffset", "-09:00"));
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        chooseDay(1);
        // Only this row is starred here; the keynote is already a favourite, so my schedule holds
        // one session on each of its two days.
        rowView(track(0), 0).findViewById(R.id.favoriteButton).performClick(); // Closing Panel

        click(R.id.menuTabActionButton);
        MyScheduleActivity schedule = awaitActivity(MyScheduleActivity.class);
        await("the schedule", () -> ((ViewPager) view(R.id.trackPager)).getAdapter() != null);
        assertEquals(List.of("16 DEC", "17 DEC"), dayChips());
        chooseDay(0);
        ListView day = track(0);
        // One favourite on the first day: an adapter count of 2 minus the footer.
        assertEquals(1, day.getAdapter().getCount() - 1);
        assertEquals("Opening Keynote", text(rowView(day, 0), R.id.item_title));
        chooseDay(1);
        assertEquals("Closing Panel", text(rowView(track(0), 0), R.id.item_title));

        day = track(0);
        // An item click on the schedule's list opens the session's page.
        day.performItemClick(rowView(day, 0), 0, 0);
        awaitActivity(EventSessionActivity.class);
        await("the session", () -> "Closing Panel".equals(text(current.getWindow().getDecorView(), R.id.incident_name)));
        assertTrue(schedule != current);
    }

    @Test
    public void theAgendaAndMyScheduleOpenOnTodayOfTheEventsTimeZone() {
        // The device at UTC, the event at +09:00: the event's today, its second day, starts on another UTC date than now.
        Instant now = Instant.now();
        // The instant of the current local day's midnight at +09:00; for a local date D, that is
        // 15:00 UTC on D-1.
        Instant midnight = now.atOffset(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.DAYS).toInstant();
        // If now is before D 00:00 UTC, now's UTC date is D-1 and today becomes local 23:00, which
        // is D 14:00 UTC. Otherwise today becomes local 01:00, which is D-1 16:00 UTC. Either way,
        // today lies in the event's current day but on a different UTC date from now.
        Instant today = midnight.plus(now.isBefore(midnight.plus(9, ChronoUnit.HOURS)) ? 23 : 1, ChronoUnit.HOURS);
        // The first date starts two local days earlier, so it can never be the event's today.
        Instant earlier = midnight.minus(2, ChronoUnit.DAYS);
        server().editEvent(1, e -> {
            e.getAsJsonObject("timezone").addProperty("utcOffset", "+09:00");
            JsonObject first = e.getAsJsonArray("dates").get(0).getAsJsonObject();
            JsonObject second = e.getAsJsonArray("dates").get(1).getAsJsonObject();
            first.addProperty("start", SessionTest.iso(earlier));
            first.addProperty("end", SessionTest.iso(earlier.plus(1, ChronoUnit.DAYS)));
            second.addProperty("start", SessionTest.iso(today));
            // The second date runs from today to the next local midnight, which keeps it inside
            // one event day.
            second.addProperty("end", SessionTest.iso(midnight.plus(1, ChronoUnit.DAYS)));
            session(e, 1).addProperty("start", SessionTest.iso(earlier));
            session(e, 1).addProperty("end", SessionTest.iso(earlier.plus(1, ChronoUnit.HOURS)));
            session(e, 4).addProperty("start", SessionTest.iso(today));
            session(e, 4).addProperty("end", SessionTest.iso(today.plus(30, ChronoUnit.MINUTES)));
            // The higher index is removed first, so index 1 still points at the same element for
            // the second removal.
            e.getAsJsonArray("sessions").remove(2); // sessions 3 and 2 go: each day holds one session
            e.getAsJsonArray("sessions").remove(1);
        });
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        // With no day chosen, the agenda must open on the event's today, which holds only the
        // session moved there.
        assertEquals("Closing Panel", text(rowView(track(0), 0), R.id.item_title));
        rowView(track(0), 0).findViewById(R.id.favoriteButton).performClick();

        click(R.id.menuTabActionButton);
        awaitActivity(MyScheduleActivity.class);
        await("the schedule", () -> ((ViewPager) view(R.id.trackPager)).getAdapter() != null);
        // My schedule must also open on that day, showing the favourite just set.
        assertEquals("Closing Panel", text(rowView(track(0), 0), R.id.item_title));
    }

    @Test
    public void favouritingOfflineIsRefused() {
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        chooseDay(0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed connectivity manager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rowView(track(0), 1).findViewById(R.id.favoriteButton).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the star off on the Session item itself.
        assertFalse(session(track(0), 1).isFavorite());
    }

    @Test
    public void aGuestSeesTheDaysOfTheEventsTimeZoneButNoFavouritesOrSchedule() {
        // An event 9 hours behind UTC: its days start at 23:00 of the day before in UTC.
        server().editEvent(1, e -> e.getAsJsonObject("timezone").addProperty("utcOffset", "-09:00"));
        guest();
        awaitAgenda();
        assertEquals(List.of("16 DEC", "17 DEC"), dayChips());
        chooseDay(0);
        assertEquals("Opening Keynote|Harbour Hall|Main Stage|23:00|00:00", row(track(0), 0));
        // A guest's rows hide the star.
        assertEquals(View.GONE, rowView(track(0), 0).findViewById(R.id.favoriteButton).getVisibility());

        click(R.id.menuTabActionButton);
        // My schedule asks for sign-in, and after 300 ms no schedule activity has become current.
        assertEquals("Please sign in to use this feature.", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertFalse(current instanceof MyScheduleActivity);
    }

    // ------------------------------------------------------------------ helpers

    private void guest() {
        // A guest passes through the launch screen, the sign-in screen's guest button and both
        // tutorial screens, skipping the tutorial, to reach the main screen.
        startApp();
        await("the launch screen ready", () -> current instanceof com.telratix.loopdandroid.launch.LaunchActivity
                && !((com.telratix.loopdandroid.base.BaseActivity) current).isLoadingViewShowing());
        click(R.id.loginButton);
        awaitActivity(com.telratix.loopdandroid.signin.SignInActivity.class);
        click(R.id.guestLoginButton);
        awaitActivity(com.telratix.loopdandroid.activity.TutorialStartActivity.class);
        settle(300);
        click(R.id.start_tutorial_button);
        awaitActivity(com.telratix.loopdandroid.activity.TutorialMainActivity.class);
        click(R.id.skip_tutorial);
        awaitActivity(com.telratix.loopdandroid.main.MainActivity.class);
    }

    private void awaitAgenda() {
        // All four conditions must hold: a pager with an adapter, at least one date chip, and no
        // loading view on the current activity, which is cast to BasePageView.
        await("the agenda", () -> current.findViewById(R.id.trackPager) != null
                && ((ViewPager) current.findViewById(R.id.trackPager)).getAdapter() != null
                && ((ViewGroup) current.findViewById(R.id.dateSelectorContainer)).getChildCount() > 0
                && !((com.telratix.loopdandroid.base.BasePageView) current).isLoadingViewShowing());
    }

    private List<View> chips() {
        // Only children that hold a day view count as chips, so the row's other children never
        // shift the indexes passed to chooseDay.
        ViewGroup row = current.findViewById(R.id.dates_container_layout);
        List<View> chips = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).findViewById(R.id.dayView) != null) {
                chips.add(row.getChildAt(i));
            }
        }
        return chips;
    }

    private List<String> dayChips() {
        List<String> days = new ArrayList<>();
        for (View chip : chips()) {
            // Joins the chip's day text and month text with a single space.
            days.add(text(chip, R.id.dayView) + " " + text(chip, R.id.monthView));
        }
        return days;
    }

    private void chooseDay(int index) {
        settle(400); // past the chips' debounce
        // The index counts chips only, so index 0 is the first day.
        chips().get(index).performClick();
        step();
    }

    private ListView track(int page) {
        // The pager's adapter hands out the view of the given page, and that view holds the
        // track's list.
        EventTracksPagerAdapter adapter = (EventTracksPagerAdapter) ((ViewPager) view(R.id.trackPager)).getAdapter();
        return adapter.getView(page).findViewById(R.id.list);
    }

    private static View rowView(ListView list, int position) {
        // A null convert view asks the adapter for a new row, so the row reflects the item at that
        // position right now.
        return list.getAdapter().getView(position, null, list);
    }

    private static Session session(ListView list, int position) {
        // The adapter's item is the Session itself, which carries the favourite flag.
        return (Session) list.getAdapter().getItem(position);
    }

    /** Topic, place, point, start and end as the row shows them. */
    private static String row(ListView list, int position) {
        View row = rowView(list, position);
        return text(row, R.id.item_title) + "|" + text(row, R.id.place) + "|" + text(row, R.id.interestPointName)
                + "|" + text(row, R.id.time) + "|" + text(row, R.id.endTime);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first support fragment of the given type; if there is none, it fails the
        // test instead of returning null.
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The raw-typed call keeps the unchecked bind of a holder in one place.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        list.getAdapter().onBindViewHolder(holder, position);
    }

    private static List<String> searchResults(RecyclerView list) {
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position gets its own new holder, so no bound text leaks from one result into
            // the next.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            bind(list, holder, i);
            topics.add(text(holder.itemView, R.id.name));
        }
        return topics;
    }

    /** What a pull on the list does: the refresh layout around it tells its listener. */
    private void pullToRefresh(ListView list) throws Exception {
        // The list's parent must be the refresh layout. setRefreshing(true) shows the spinner but
        // does not call the listener, so the private listener is read and called, as a real pull
        // would do.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        step();
    }

    private static JsonObject session(JsonObject event, long id) {
        // Matches sessions by their id field, not by their position in the array; an unknown id
        // fails the test.
        for (JsonElement s : event.getAsJsonArray("sessions")) {
            if (s.getAsJsonObject().get("id").getAsLong() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no session " + id);
    }
}
