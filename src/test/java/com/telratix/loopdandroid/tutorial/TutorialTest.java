/*
 * Runs the tutorial from the app's launch to the main screen, once as a guest and once as a newly
 * signed-up user, through the tutorial start and main activities. Both paths open the menu and
 * swipe an item with `openTheMenuAndSwipeAnItem`; the new user's path also slides up the panel.
 * Each test ends by checking that the tutorial manager no longer asks for the basic tutorial.
 */
package com.telratix.loopdandroid.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.account.FromLaunch;
import com.telratix.loopdandroid.activity.TutorialMainActivity;
import com.telratix.loopdandroid.activity.TutorialStartActivity;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.signup.SignUp2Activity;
import com.telratix.loopdandroid.signup.SignUpActivity;
import com.telratix.loopdandroid.util.TutorialManager;

import org.junit.Test;

public class TutorialTest extends FromLaunch {

    /** A guest's tutorial: tap the menu tab, swipe a menu item, and the main screen follows. */
    @Test
    public void aGuestIsTakenThroughTheTutorialToTheMainScreen() {
        openSignIn();
        // Guest login skips sign-up and goes straight to the tutorial start.
        click(R.id.guestLoginButton);
        awaitActivity(TutorialStartActivity.class);
        click(R.id.start_tutorial_button);
        awaitActivity(TutorialMainActivity.class);

        openTheMenuAndSwipeAnItem();
        awaitActivity(MainActivity.class);
        // Reaching the main screen also records the basic tutorial as done.
        assertFalse(TutorialManager.getInstance(TelratixApplication.getAppContext()).isNeedToShowBasicTutorial());
        // A guest leaves no signed-in user.
        assertNull(signedInUser());
    }

    /** A new user's tutorial, from the main screen's hints: the menu steps, then the panel slid up. */
    @Test
    public void aNewUserIsTakenThroughTheTutorialToTheMainScreen() {
        openSignIn();
        click(R.id.registerButton);
        awaitActivity(SignUpActivity.class);
        type(R.id.emailEditText, "frank@example.com");
        type(R.id.passwordEditText, "frank123");
        type(R.id.repeatPasswordEditText, "frank123");
        // Waits for the email check to finish before moving on, so "next" is not tapped while the
        // check runs.
        await("the email check", () -> view(R.id.emailCheckingView).getVisibility() != View.VISIBLE);
        click(R.id.nextStepButton);
        awaitActivity(SignUp2Activity.class);
        type(R.id.fullnameEditText, "Frank Fisher");
        click(R.id.nextStepButton);

        // A new account goes through the hints screen before the tutorial start.
        awaitActivity(TutorialHintsActivity.class);
        click(R.id.next_button);
        awaitActivity(TutorialStartActivity.class);
        click(R.id.start_tutorial_button);
        awaitActivity(TutorialMainActivity.class);
        openTheMenuAndSwipeAnItem();
        // The panel is slid only after the menu fragment is gone or hidden.
        await("the menu closed", () -> menu() == null || !menu().isVisible());
        SlidingUpPanelLayout panel = view(R.id.sliding_layout);
        panel.expandPanel();
        // The panel moves as frames are drawn; the host draws none, so it runs the panel's frames.
        await("the panel slid up", () -> {
            panel.computeScroll();
            return panel.isPanelExpanded();
        });
        // A fully expanded panel ends the tutorial and opens the main screen.
        awaitActivity(MainActivity.class);
        assertFalse(TutorialManager.getInstance(TelratixApplication.getAppContext()).isNeedToShowBasicTutorial());
    }

    private void openTheMenuAndSwipeAnItem() {
        click(R.id.menu_tab_button_menu);
        // The menu fragment, its view and its visible pager must all exist before the swipe.
        await("the menu", () -> menu() != null && menu().getView() != null
                && menu().getView().findViewById(R.id.menu_main_pager).getVisibility() == View.VISIBLE);
        ViewPager items = menu().getView().findViewById(R.id.menu_main_pager);
        // Moving the pager to the next page with smooth scrolling stands for the user's swipe.
        items.setCurrentItem(items.getCurrentItem() + 1, true);
    }

    private Fragment menu() {
        // Looks the menu up by its tag on the current activity; the cast requires the tutorial
        // main screen to be showing.
        return ((TutorialMainActivity) current).getSupportFragmentManager().findFragmentByTag("MenuFragment");
    }
}
