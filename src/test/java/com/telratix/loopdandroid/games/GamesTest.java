/*
 * Checks the scavenger-hunt games page. openGames finds the index of the configured page whose
 * type is games, posts a menu selection for it, and waits until the ScavengerHuntFragment's grid
 * lists objectives. Dialogs are read by fragment tag once their dialog is showing. Bob has
 * finished the hunt, so the test checks an objective's detail with its one pin and the reward
 * dialog. Alice has found one of three objectives; her test checks that a pushed game update keeps
 * the filtered list and that a tap opens the filtered objective. Taps go through helpers that
 * first idle the main looper for one second.
 */
package com.telratix.loopdandroid.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.adapter.item.GameItem;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.eventbus.ReceivedGameUpdatedEvent;
import com.telratix.loopdandroid.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import host.AppTest;

public class GamesTest extends AppTest {

    @Test
    public void aFinishedHuntListsItsObjectivesOpensOneWithItsPinAndOffersTheGift() throws Exception {
        MainActivity main = (MainActivity) signIn("bob@example.com", "bob123");
        View page = openGames(main);
        // Bob's hunt is complete: the completed text and the gift button are both shown.
        assertEquals("You found them all!", text(page, R.id.completed_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.get_gift_button).getVisibility());
        GridView grid = page.findViewById(R.id.scavengerGridView);
        assertEquals(Arrays.asList("Main Stage", "Workshop Room", "Coffee Bar"), names(grid));

        // Position 2 is the Coffee Bar, the third entry in the grid.
        tapItem(grid, 2);
        View detail = dialog(main, "ScavengerDetailDialogFragment");
        assertEquals("Coffee Bar", text(detail, R.id.title));
        assertEquals("Grab a coffee.", text(detail, R.id.details));
        // The detail's map view keeps its pins in a private field, which is read by reflection.
        Field pins = detail.findViewById(R.id.map_view).getClass().getDeclaredField("mPinCoordinates");
        pins.setAccessible(true);
        List<?> pinList = (List<?>) pins.get(detail.findViewById(R.id.map_view));
        assertEquals(1, pinList.size()); // at the Coffee Bar's point, 50 % across and 80 % down
        // The pin's coordinates are read through its getX and getY methods and compared exactly,
        // with a delta of zero.
        assertEquals(50f, coordinate(pinList.get(0), "getX"), 0f);
        assertEquals(80f, coordinate(pinList.get(0), "getY"), 0f);
        tap(detail.findViewById(R.id.close_button));

        tap(page.findViewById(R.id.get_gift_button));
        View reward = dialog(main, "ScavengerHuntRewardDialogFragment");
        assertEquals("You found them all!", text(reward, R.id.title));
        assertEquals("Collect your gift at the registration desk.", text(reward, R.id.details));
    }

    @Test
    public void tappingAnObjectiveFoundBySearchOpensThatObjective() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        View page = openGames(main);
        // Alice has found one objective of the three.
        assertEquals("1 item of 3 found", text(page, R.id.progress_text));
        tap(page.findViewById(R.id.searchButton));
        ((TextView) page.findViewById(R.id.searchEditText)).setText("coffee");
        GridView grid = page.findViewById(R.id.scavengerGridView);
        // Setting the search text filters the grid at once to the single match.
        assertEquals(Arrays.asList("Coffee Bar"), names(grid));
        EventBus.getDefault().post(new ReceivedGameUpdatedEvent()); // a game's push arrives: the page syncs
        settle(1500);
        // After the sync the filter still holds, and only the Coffee Bar is listed.
        assertEquals(Arrays.asList("Coffee Bar"), names(grid));

        // Position 0 of the filtered grid must open the Coffee Bar, not the first objective of the
        // full list.
        tapItem(grid, 0);
        assertEquals("Coffee Bar", text(dialog(main, "ScavengerDetailDialogFragment"), R.id.title));
    }

    private View openGames(MainActivity main) {
        int index = 0;
        // The loop has no bound of its own, so a config without a games page fails inside get.
        while (!TelratixApplication.getAppConfigs().getPages().get(index).getType().equals("games")) {
            index++;
        }
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
        await("the games page with its objectives", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("ScavengerHuntFragment");
            return f != null && f.getView() != null
                    && !names(f.getView().findViewById(R.id.scavengerGridView)).isEmpty();
        });
        return main.getSupportFragmentManager().findFragmentByTag("ScavengerHuntFragment").getView();
    }

    /**
     * Waits for the tagged fragment and for its dialog to be showing, then returns the fragment's
     * view.
     */
    private View dialog(MainActivity main, String tag) {
        await(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The names of the objectives the grid shows, in its order. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof GameItem) {
                names.add(((GameItem) grid.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    /**
     * getMethod finds only public methods, inherited ones included. The result is cast to Float
     * and unboxed, so the getter must return a float.
     */
    private static float coordinate(Object pin, String getter) throws Exception {
        Method m = pin.getClass().getMethod(getter);
        m.setAccessible(true);
        return (Float) m.invoke(pin);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tapItem(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the debounce interval
        // The item view is built fresh through getView, and the position is passed as both
        // position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        step();
    }

    /**
     * Uses the same one-second idle as tapItem before the click, then runs one step.
     */
    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        step();
    }
}
