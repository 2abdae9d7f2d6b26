/*
 * Walks the event-info page as Alice against a test server whose event can be edited before or
 * during a test. openEventPage signs in, waits for the agenda to finish loading, posts a menu
 * selection for the second page and waits until its content shows. The tests then check the
 * event's texts, the map and floor-plan dialogs, the FAQ order, each custom info item, a download
 * intent and a pull to refresh, and that a hidden pin leaves the others working. The helpers reach
 * fragments through the fragment tree and private state through reflection. The back helper
 * finishes the top activity and resets current to the activity passed in.
 */
package com.telratix.loopdandroid.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.FAQActivity;
import com.telratix.loopdandroid.activity.ImageViewerActivity;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.base.BasePageView;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.fragment.DynamicMapFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.EventMultiMapDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.MapDialogFragment;
import com.telratix.loopdandroid.simplepage.SimpleTextPageActivity;

import android.app.Activity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import uk.co.senab.photoview.PhotoViewAttacher;

/** The event-info page: the event, its map, floor plan, FAQ and custom info. */
public class EventInfoTest extends AppTest {

    @Test
    public void theEventPageShowsTheEventAndOpensItsMapFloorPlanFaqAndCustomInfo() throws Exception {
        // The FAQs come in another order than their seq.
        server().editEvent(1, e -> {
            JsonArray faqs = e.getAsJsonArray("faqs");
            // Moves the first FAQ to the end, so the list order differs from seq order and the FAQ
            // screen has to sort.
            faqs.add(faqs.remove(0));
        });
        Activity main = openEventPage();
        assertEquals("Harbour Tech Conference 2026", text(R.id.eventTitle));
        assertEquals("Harbour Hall - 1 Quay Street Pier 3, Amsterdam, North Holland, Netherlands, 1011 AB", text(R.id.eventAddress));
        assertEquals("Dec 17, 2026 - Dec 18, 2026", text(R.id.eventDates));
        assertEquals("Two days of talks, workshops and meetings by the harbour.", text(R.id.description));

        // The map preview opens the full map.
        DynamicMapFragment map = find(DynamicMapFragment.class);
        map.getView().performClick();
        step();
        assertTrue(find(MapDialogFragment.class).isAdded());
        find(MapDialogFragment.class).dismiss();
        settle(1100);

        // The floor plan opens the pager of plans; a tap on a pin shows its name.
        click(R.id.floorplan_map);
        EventMultiMapDialogFragment plans = find(EventMultiMapDialogFragment.class);
        assertEquals("Harbour Hall", ((TextView) plans.getView().findViewById(R.id.title)).getText().toString());
        // A tap at 30 %, 40 % of the plan lands on the Main Stage pin, whose name appears in a
        // toast.
        tapPin(plans, 30, 40);
        assertEquals("Main Stage", ShadowToast.getTextOfLatestToast());
        plans.dismiss();

        // The FAQ, in seq order.
        assertEquals(View.VISIBLE, view(R.id.faqButton).getVisibility());
        click(R.id.faqButton);
        awaitActivity(FAQActivity.class);
        ListView faqs = view(R.id.listview);
        // Rows are built with getView and a null convert view. Row 0 being the badge question
        // shows that seq order won over the moved entry.
        assertEquals(2, faqs.getAdapter().getCount());
        assertEquals("Q: Where do I pick up my badge?", text(faqs.getAdapter().getView(0, null, faqs), R.id.question));
        assertEquals("A: Yes, the network is HarbourGuest.", text(faqs.getAdapter().getView(1, null, faqs), R.id.answer));
        back(main);

        // The custom info: text, web page and image.
        ViewGroup items = view(R.id.customInfoContainerLayout);
        assertEquals(7, items.getChildCount()); // a line before each of the 3 items, and one at the end
        // Children 1, 3 and 5 are the items; the even indices are the separator lines.
        items.getChildAt(1).performClick();
        awaitActivity(SimpleTextPageActivity.class);
        assertEquals("House Rules", ((TextView) view(R.id.pageTitle)).getText().toString());
        assertEquals("No smoking inside the hall.", ((TextView) view(R.id.textView)).getText().toString());
        back(main);
        items.getChildAt(3).performClick();
        WebViewActivity page = awaitActivity(WebViewActivity.class);
        // Only the end of the URL is compared, leaving the host part out.
        assertTrue(page.getIntent().getStringExtra(WebViewActivity.PARAMS_URL).endsWith("/files/venue-guide.html"));
        back(main);
        items.getChildAt(5).performClick();
        ImageViewerActivity image = awaitActivity(ImageViewerActivity.class);
        assertTrue(image.getIntent().getStringExtra(ImageViewerActivity.PARAMS_URL).endsWith("/files/site-map-800x600.png"));
        back(main);
        // The download button starts an ACTION_VIEW intent for the image file, which Robolectric
        // records as the application's next started activity.
        items.getChildAt(5).findViewById(R.id.downloadButton).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/site-map-800x600.png"));

        // A pull to refresh brings the server's changes.
        server().editEvent(1, e -> e.addProperty("description", "Now with a boat tour."));
        SwipeRefreshLayout refresh = view(R.id.swipeRefreshLayout);
        // The listener is read from the private mListener field so that onRefresh can be called as
        // a pull would; setRefreshing(true) first shows the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await("the new description", () -> "Now with a boat tour.".equals(text(R.id.description)));
        // The page must also stop the spinner once the reload is done.
        await("the spinner gone", () -> !refresh.isRefreshing());
    }

    @Test
    public void aHiddenPinHidesOnlyItself() throws Exception {
        server().editEvent(1, e -> point(e, 2).addProperty("hidden", true)); // the Workshop Room, before the Coffee Bar
        openEventPage();
        click(R.id.floorplan_map);
        EventMultiMapDialogFragment plans = find(EventMultiMapDialogFragment.class);
        View plan = ((ViewPager) plans.getView().findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(2, ((List<?>) field(plan, "mPinCoordinates")).size()); // the Main Stage and the Coffee Bar
        // The first tap shows the Coffee Bar. The second tap, at 70 %, 35 %, leaves the latest
        // toast as the Coffee Bar, so no other pin name is shown there.
        tapPin(plans, 50, 80);
        assertEquals("Coffee Bar", ShadowToast.getTextOfLatestToast());
        tapPin(plans, 70, 35);
        assertEquals("Coffee Bar", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private Activity openEventPage() {
        // Returns the main activity so that later back() calls can return to it.
        Activity main = signIn("alice@example.com", "alice123");
        await("the agenda", () -> !((BasePageView) current).isLoadingViewShowing());
        EventBus.getDefault().post(new MenuItemSelectedEvent(1)); // the menu's second page
        // Waits until the content layout exists and is visible and the loading view has gone.
        await("the event page", () -> current.findViewById(R.id.content_layout) != null
                && current.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && !((BasePageView) current).isLoadingViewShowing());
        return main;
    }

    /** A tap on the plan at x%, y% of its picture, just above the spot (where a pin's head is). */
    private void tapPin(EventMultiMapDialogFragment plans, float x, float y) throws Exception {
        ViewPager pager = plans.getView().findViewById(R.id.view_pager);
        @SuppressWarnings("unchecked")
        List<PhotoViewAttacher> attachers = (List<PhotoViewAttacher>) field(pager.getAdapter(), "mPhotoViewAttachers");
        View plan = pager.getChildAt(0);
        // Calls the first attacher's tap listener directly with fractions of the picture, so only
        // the first plan is ever tapped. For example, x 30 and y 40 give 0.3 and 0.39.
        attachers.get(0).getOnPhotoTapListener().onPhotoTap(plan, x / 100f, y / 100f - 0.01f);
    }

    /**
     * Reads a private field declared on the owner's own class; a field declared only in a
     * superclass makes getDeclaredField throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Finishes the top activity and points current back at the given one without waiting for its
     * lifecycle, then runs one step.
     */
    private void back(Activity to) {
        current.finish();
        current = to;
        step();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the current activity's fragments and their children depth-first, and fails the test
     * when no fragment of that type exists.
     */
    private <T extends Fragment> T find(Class<T> type) {
        T found = find(type, ((FragmentActivity) current).getSupportFragmentManager().getFragments());
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(Class<T> type, List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Child fragments are only read from added fragments; a fragment that is not added is
            // skipped together with its children.
            T child = f.isAdded() ? find(type, f.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Looks up an interest point by id on the event's first floor plan only, and fails when it is
     * absent.
     */
    private static JsonObject point(JsonObject event, long id) {
        for (JsonElement p : event.getAsJsonArray("floorPlans").get(0).getAsJsonObject().getAsJsonArray("interestPoints")) {
            if (p.getAsJsonObject().get("id").getAsLong() == id) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no point " + id);
    }
}
