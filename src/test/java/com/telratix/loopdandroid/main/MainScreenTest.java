/*
 * Drives the main screen through its menu, its pages and a guest session, all on a host with no
 * real drawing or touch. The helpers share the current activity inherited from the base test, and
 * fragments are found in it by tag. Menu navigation must run in order: openMenu shows the menu
 * fragment and returns its icon pager, and only then may choose pick a page. choose taps an icon,
 * scrolls the preview pager by hand until that page is centred, and then taps the preview. Page
 * checks go through awaitPage, which only returns once the tagged fragment is visible in a
 * MainActivity.
 */
package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.MenuIconPagerAdapter;
import com.telratix.loopdandroid.fragment.MenuFragment;
import com.telratix.loopdandroid.model.Event;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import host.AppTest;

public class MainScreenTest extends AppTest {

    /**
     * After sign-in the agenda is the first page, the seeded event sits in the local store, the
     * action tab reads My Schedule, and the discovery panel can slide; the avatar on the agenda
     * opens the profile.
     */
    @Test
    public void signedInUserGetsTheEventTheFirstPageAndTheirProfile() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        Fragment agenda = awaitPage("AgendaFragment");
        assertEquals("Harbour Tech Conference 2026", main.getDefaultRealm().where(Event.class).findFirst().getName());
        assertEquals(main.getString(R.string.menu_tab_button_my_schedule), ((TextView) view(R.id.menuTabActionButton)).getText().toString());
        assertTrue(((SlidingUpPanelLayout) view(R.id.slidingLayout)).isSlidingEnabled());

        agenda.getView().findViewById(R.id.profileImageButton).performClick();
        awaitActivity(UserProfileActivity.class);
    }

    @Test
    public void choosingAPageInTheMenuShowsIt() {
        // A page of a type this version doesn't know is left out of the menu.
        server().editAppConfig(2, c -> c.getAsJsonArray("pages").add(JsonParser.parseString(
                "{\"id\": 99, \"type\": \"floorMaps\", \"title\": \"Floor Maps\", \"isLoginOnly\": false}")));
        signIn("alice@example.com", "alice123");
        awaitPage("AgendaFragment");

        // The seeded menu plus the added floorMaps page would be one more than 13, so the count
        // shows the unknown type was dropped.
        assertEquals(13, openMenu().getAdapter().getCount());
        choose(11); // Code of Conduct
        Fragment text = awaitPage("TextMenuItemFragment");
        // Picking a page also closes the menu; the text page must then replace the agenda and show
        // the seeded conduct text and title.
        await("the menu to close", () -> fragment(MenuFragment.TAG) == null);
        assertFalse(fragment("AgendaFragment").isVisible());
        assertEquals("Be kind, be curious, and respect everyone's time and space.",
                ((TextView) text.getView().findViewById(R.id.text)).getText().toString());
        assertEquals("Code of Conduct", ((TextView) text.getView().findViewById(R.id.pageTitle)).getText().toString());

        openMenu(); // again: back leaves it as it was
        current.onBackPressed();
        // Back may either remove the menu fragment or just detach it, so both count as closed; the
        // page that was showing must still be visible afterwards.
        await("the menu to close", () -> fragment(MenuFragment.TAG) == null || !fragment(MenuFragment.TAG).isAdded());
        assertTrue(text.isVisible());
        openMenu();
        // Index 0 is the agenda; choosing it hides the text page again.
        choose(0);
        awaitPage("AgendaFragment");
        assertFalse(text.isVisible());
    }

    @Test
    public void theWebPageBrowsesWithBackForwardAndHome() {
        signIn("alice@example.com", "alice123");
        awaitPage("AgendaFragment");
        openMenu();
        choose(12); // Venue Guide
        View page = awaitPage("WebViewMenuItemFragment").getView();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView browser = shadowOf(web); // the host's web view keeps no history of its own
        String home = "https://localhost:" + server().port() + "/files/venue-guide.html";
        await("the guide", () -> home.equals(browser.getLastLoadedUrl()));
        // The shadow's history starts empty, so the home URL is pushed by hand and onPageFinished
        // is called directly to let the fragment update its buttons.
        browser.pushEntryToHistory(home);
        browser.getWebViewClient().onPageFinished(web, home);
        // With one history entry there is nothing to go back to, so the back button is dimmed to
        // 0.2; after a second entry it returns to full opacity.
        assertEquals(0.2f, page.findViewById(R.id.webview_back_button).getAlpha(), 0);

        browser.performSuccessfulPageLoadClientCallbacks(); // from now on each page finishes loading
        browser.pushEntryToHistory(home + "#floor-2"); // a link in the page
        web.loadUrl(home + "#floor-2");
        settle(200);
        assertEquals(1f, page.findViewById(R.id.webview_back_button).getAlpha(), 0);
        page.findViewById(R.id.webview_back_button).performClick();
        // Back and forward move through the two pushed entries, so the URL switches between home
        // and the #floor-2 anchor.
        assertEquals(home, web.getUrl());
        settle(100);
        page.findViewById(R.id.webview_forward_button).performClick();
        assertEquals(home + "#floor-2", web.getUrl());
        settle(400);
        tapOnScreen(page.findViewById(R.id.webview_home_button)); // it lies above the main screen's bottom bar
        // Home loads the guide's URL again, so the last loaded URL is home even though the history
        // has two entries.
        assertEquals(home, browser.getLastLoadedUrl());
    }

    @Test
    public void aGuestGetsNoLoginOnlyPagesAndNoDiscovery() {
        enterAsGuest();
        awaitPage("AgendaFragment");
        assertFalse(((SlidingUpPanelLayout) view(R.id.slidingLayout)).isSlidingEnabled());
        ViewPager icons = openMenu();
        // A guest's menu has 7 pages, against 13 for a signed-in user, because the login-only
        // pages are left out.
        assertEquals(7, icons.getAdapter().getCount());
        choose(5); // Code of Conduct: the sixth page a guest has
        Fragment text = awaitPage("TextMenuItemFragment");

        click(R.id.menuTabActionButton); // My Schedule is for signed-in users
        // Tapping My Schedule as a guest only shows a toast telling them to sign in.
        assertEquals(current.getString(R.string.need_to_login_to_create_my_schedule), ShadowToast.getTextOfLatestToast());
        text.getView().findViewById(R.id.profileImageButton).performClick(); // a guest's avatar closes the app
        assertTrue(current.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A finger's tap at the middle of the view: the window hands it to what lies on top there. */
    private void tapOnScreen(View view) {
        // Window coordinates of the view's top-left corner, plus half its size, give its centre;
        // e.g. a view at (100, 1800) that is 80 by 60 is tapped at (140, 1830).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events share one timestamp and position and go through the decor view,
        // so the window picks the target by position, as it would for a finger.
        current.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        current.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        step();
    }

    /**
     * Walks the launch, sign-in and tutorial screens as a guest: it waits for the launch screen to
     * stop showing its loading view, takes the guest button, starts the tutorial and skips it.
     */
    private void enterAsGuest() {
        startApp();
        await("the launch screen ready", () -> current instanceof com.telratix.loopdandroid.launch.LaunchActivity
                && !((com.telratix.loopdandroid.base.BaseActivity) current).isLoadingViewShowing());
        click(R.id.loginButton);
        awaitActivity(com.telratix.loopdandroid.signin.SignInActivity.class);
        click(R.id.guestLoginButton);
        awaitActivity(com.telratix.loopdandroid.activity.TutorialStartActivity.class);
        click(R.id.start_tutorial_button);
        awaitActivity(com.telratix.loopdandroid.activity.TutorialMainActivity.class);
        click(R.id.skip_tutorial);
        awaitActivity(MainActivity.class);
    }

    private Fragment fragment(String tag) {
        // Casts current to MainActivity, so callers check that first; awaitPage does so before
        // calling it.
        return ((MainActivity) current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment awaitPage(String tag) {
        // The instanceof check comes first and short-circuits, so the lookup never runs while
        // another activity is current.
        await(tag, () -> current instanceof MainActivity && fragment(tag) != null && fragment(tag).isVisible());
        return fragment(tag);
    }

    /** Taps the menu tab and waits until the menu's pagers show; returns the icon pager. */
    private ViewPager openMenu() {
        click(R.id.menuTabMenuButton);
        await("the menu", () -> fragment(MenuFragment.TAG) != null && fragment(MenuFragment.TAG).getView() != null
                && fragment(MenuFragment.TAG).getView().findViewById(R.id.menu_main_pager).getVisibility() == View.VISIBLE);
        // The icon pager is returned because choose and the counts in the tests work from its
        // adapter.
        return fragment(MenuFragment.TAG).getView().findViewById(R.id.menu_icon_pager);
    }

    /** Taps the page's icon, which brings its preview to the centre, then taps that preview. */
    private void choose(int index) {
        View menu = fragment(MenuFragment.TAG).getView();
        ViewPager icons = menu.findViewById(R.id.menu_icon_pager);
        ViewPager previews = menu.findViewById(R.id.menu_main_pager);
        settle(400); // past the taps' debounce
        ((MenuIconPagerAdapter) icons.getAdapter()).getPagerItemViewList().get(index).findViewById(R.id.icon_image).performClick();
        // A one-element array lets the polling lambda hand the centred preview back, since a
        // lambda can only capture locals that are effectively final.
        View[] centred = new View[1];
        await("page " + index + " in the centre", () -> {
            previews.computeScroll(); // the host draws no frames: scroll as drawing would
            // Reset on every poll, so a child matched in an earlier poll, before the scroll moved
            // on, is never kept.
            centred[0] = null;
            for (int i = 0; i < previews.getChildCount(); i++) {
                // A child whose left edge equals the pager's scroll offset is the one filling the
                // visible area.
                if (previews.getChildAt(i).getLeft() == previews.getScrollX()) {
                    centred[0] = previews.getChildAt(i);
                }
            }
            // The current item changes as soon as the icon is tapped, before the scroll finishes,
            // so the test also waits until a child is aligned.
            return previews.getCurrentItem() == index && centred[0] != null;
        });
        settle(400);
        // The aligned child is the preview on screen for the chosen index, so the tap lands on
        // that page's preview.
        centred[0].findViewById(R.id.preview_image).performClick();
    }
}
