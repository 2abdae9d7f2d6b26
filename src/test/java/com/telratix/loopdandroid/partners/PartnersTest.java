/*
 * Drives the partners pages through the UI and checks which partners the grid shows after
 * filtering, searching and sorting. Each test signs in and posts a MenuItemSelectedEvent to switch
 * the main screen to a partners page. It then reads partner names straight from the grid's
 * adapter. The filter and sortBy helpers open the page's action-button dialog and press an item in
 * it, and openPartner clicks a grid cell and waits for the detail activity. View lookups, clicks
 * and fragment searches all go through the shared current activity, so back points it at the main
 * screen again after a detail page is finished.
 */
package com.telratix.loopdandroid.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.PartnerDetailActivity;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.base.BasePageView;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.EventMultiMapDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.PartnersFilteringDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.PartnersSortingDialogFragment;
import com.telratix.loopdandroid.model.Partner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import host.AppTest;

/** The partners pages (a level filter page and a sort page) and a partner's page. */
public class PartnersTest extends AppTest {

    @Test
    public void theSponsorsPageFiltersByLevelAndNameAndOpensAPartner() {
        // The expected list is in the order the adapter yields it, gold sponsor first, so any
        // change of that order fails here.
        Activity main = openPartnersPage(4); // "Sponsors": role sponsor, filter by level
        assertEquals(List.of("Northwind Cloud", "Contoso Devices"), names());

        filter("Silver");
        // The filter takes effect after the dialog item's click, so the test polls until the grid
        // matches instead of asserting at once.
        await("the silver sponsors", () -> names().equals(List.of("Contoso Devices")));
        // With one match left, the no-data layout must stay hidden.
        assertEquals(View.GONE, view(R.id.noDataLayout).getVisibility());

        // A name that no silver sponsor has: nothing, and the no-data hint.
        click(R.id.searchButton);
        assertEquals(View.VISIBLE, view(R.id.searchBar).getVisibility());
        type(R.id.searchText, "north");
        // Search and level filter combine: the text matches only the gold sponsor, so under Silver
        // the grid empties.
        await("no partner", () -> names().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.noDataLayout).getVisibility());
        // Resetting the level to ALL while the search text stays shows that the search still
        // applies, leaving only the gold sponsor.
        filter("ALL");
        await("the gold one", () -> names().equals(List.of("Northwind Cloud")));
        // Clearing the text brings back both sponsors, the grid's starting state, before a partner
        // is opened.
        type(R.id.searchText, "");
        await("all sponsors", () -> names().size() == 2);

        // A partner without custom info.
        Activity contoso = openPartner(1);
        assertEquals("Contoso Devices", text(R.id.partnerName));
        assertEquals("Badges and beacons.", text(R.id.details));
        // A partner with no custom info leaves the container with zero child views.
        assertEquals(0, ((ViewGroup) view(R.id.customInfoItemsContainer)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.floorplanMap).getVisibility());
        click(R.id.floorplanMap);
        EventMultiMapDialogFragment plans = fragment(EventMultiMapDialogFragment.class);
        assertEquals("Harbour Hall", ((TextView) plans.getView().findViewById(R.id.title)).getText().toString());
        plans.dismiss();
        back(main);

        // A partner with a web page as custom info.
        openPartner(0);
        // Three custom-info rows are expected, and the web-page entry is the middle one, at child
        // index 1.
        ViewGroup items = view(R.id.customInfoItemsContainer);
        assertEquals(3, items.getChildCount());
        assertEquals("Website", ((TextView) items.getChildAt(1).findViewById(R.id.filename)).getText().toString());
        items.getChildAt(1).performClick();
        WebViewActivity web = awaitActivity(WebViewActivity.class);
        // The URL is checked only by its ending, which leaves the host and port out of the
        // assertion.
        assertTrue(web.getIntent().getStringExtra(WebViewActivity.PARAMS_URL).endsWith("/files/northwind.html"));
        // The share URL must be the same as the URL the web view is opened with.
        assertEquals(web.getIntent().getStringExtra(WebViewActivity.PARAMS_URL), web.getIntent().getStringExtra(WebViewActivity.PARAMS_SHARE_URL));
    }

    @Test
    public void otherPagesSortByNameOrLevelOrFilterByCategory() {
        // A page of all partners whose button sorts, and one whose button filters by category.
        server().editAppConfig(2, c -> {
            // Pages 14 and 15 are appended to config 2's pages array before sign-in, so they reach
            // the menu with the rest; the second carries its own category list with ids 1 and 2.
            c.getAsJsonArray("pages").add(JsonParser.parseString("{\"id\": 14, \"type\": \"partners\", \"title\": \"Partners\","
                    + " \"isLoginOnly\": false, \"parameters\": {\"functionButtonType\": \"sort\"}}"));
            c.getAsJsonArray("pages").add(JsonParser.parseString("{\"id\": 15, \"type\": \"partners\", \"title\": \"By topic\","
                    + " \"isLoginOnly\": false, \"parameters\": {\"functionButtonType\": \"filter\", \"filterKey\": \"category\","
                    + " \"filterList\": [{\"id\": 1, \"name\": \"Cloud\"}, {\"id\": 2, \"name\": \"Hardware\"}]}}"));
        });
        // On the page with the sort button, partners start out in alphabetical order.
        openPartnersPage(13); // the first added page
        assertEquals(List.of("Contoso Devices", "Fabrikam Labs", "Northwind Cloud"), names());
        sortBy(R.id.level_button);
        // Sorting by level moves the gold sponsor ahead of the alphabetical order.
        await("by level", () -> names().equals(List.of("Northwind Cloud", "Contoso Devices", "Fabrikam Labs")));
        sortBy(R.id.name_button);
        await("by name", () -> names().equals(List.of("Contoso Devices", "Fabrikam Labs", "Northwind Cloud")));

        // The page is switched by posting the menu event again, without signing in anew.
        EventBus.getDefault().post(new MenuItemSelectedEvent(14)); // the second added page
        // The title is checked because the grid alone cannot tell the two pages apart: both list
        // three partners.
        await("the page by topic", () -> shownPageView(R.id.pageTitle) instanceof TextView
                && "By topic".equals(((TextView) shownPageView(R.id.pageTitle)).getText().toString())
                && names().size() == 3);
        filter("Hardware");
        await("hardware", () -> names().equals(List.of("Contoso Devices", "Fabrikam Labs")));
        filter("Cloud");
        // One partner is in both categories, so it appears under Hardware and under Cloud.
        await("cloud", () -> names().equals(List.of("Fabrikam Labs", "Northwind Cloud")));
    }

    // ------------------------------------------------------------------ helpers

    private Activity openPartnersPage(int index) {
        // Waiting for the first page to finish loading keeps the menu event from arriving while
        // that page is still busy.
        Activity main = signIn("alice@example.com", "alice123");
        await("the agenda", () -> !((BasePageView) current).isLoadingViewShowing());
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
        // The page counts as ready only when its grid exists, holds at least one partner and the
        // loading view is gone; a page with no partners would make this wait time out.
        await("the partners", () -> shownPageView(R.id.grid) != null && names().size() > 0
                && !((BasePageView) current).isLoadingViewShowing());
        return main;
    }

    private Activity openPartner(int position) {
        GridView grid = view(R.id.grid);
        // The grid is given time to settle before an item is clicked.
        settle(600);
        // performItemClick needs a view for the position, so one is built from the adapter, and
        // the position doubles as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return awaitActivity(PartnerDetailActivity.class);
    }

    private List<String> names() {
        // The grid is read from the page now shown, so the names follow page switches.
        GridView grid = (GridView) shownPageView(R.id.grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Adapter entries that are not Partner objects are skipped, so only partner names are
            // counted.
            if (item instanceof Partner) {
                names.add(((Partner) item).getName());
            }
        }
        return names;
    }

    /** The page's button opens the filter dialog; a tap on an item chooses it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void filter(String name) {
        click(R.id.menuTabActionButton);
        PartnersFilteringDialogFragment dialog = fragment(PartnersFilteringDialogFragment.class);
        RecyclerView list = dialog.getView().findViewById(R.id.list_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is built by creating and binding a holder directly, so every position can
            // be checked whether or not it is on screen; view type 0 is used for all rows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.text)).getText().toString().equals(name)) {
                // The click goes to the bound item view, whose listener chooses that entry; step
                // then runs the pending work before returning.
                holder.itemView.performClick();
                step();
                return;
            }
        }
        // A label the dialog does not offer fails the test instead of leaving the filter
        // unchanged.
        throw new AssertionError("no filter " + name);
    }

    private void sortBy(int button) {
        click(R.id.menuTabActionButton);
        // The sort buttons are found by id in the dialog's own view.
        fragment(PartnersSortingDialogFragment.class).getView().findViewById(button).performClick();
        step();
    }

    private void back(Activity to) {
        // The detail activity is finished and current points at the main screen again, so later
        // view and click calls look there.
        current.finish();
        current = to;
        step();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            // Only fragments still added count, so a dismissed dialog of the same type is not
            // returned.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
