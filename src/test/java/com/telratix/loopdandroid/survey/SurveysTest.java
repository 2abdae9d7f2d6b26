/*
 * Tests the survey dialog on the main screen. One test opens a survey from the surveys page,
 * answers a free-text, a rating and an option question, and checks the stored answers on the stub
 * server. The other checks the popup that offers due surveys after sign-in. The helpers find the
 * dialog and the page's rows by the names they display, and `surveyDialog` waits through the base
 * class's `await`. `tap` idles the main looper for a second before every click.
 */
package com.telratix.loopdandroid.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.SurveyDialogFragment;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.view.RatingView;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import host.AppTest;

public class SurveysTest extends AppTest {

    @Test
    public void aSurveyOpenedFromTheSurveysPageIsAnsweredQuestionByQuestionAndShowsAsAnswered() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        // Signing in pops up the first due survey; it is closed so that the same survey can be
        // opened from the page.
        tap(surveyDialog(main, "Day One Feedback").getView().findViewById(R.id.close_button)); // the popup, closed
        openPage("surveys");
        await("the surveys page", () -> row(main, "Day One Feedback") != null);
        settle(1000); // the page's refresh of the stored surveys lands before the user taps one
        // `finished_view` is hidden while the survey is still unanswered.
        assertEquals(View.INVISIBLE, row(main, "Day One Feedback").findViewById(R.id.finished_view).getVisibility());
        tap(row(main, "Day One Feedback"));

        View dialog = surveyDialog(main, "Day One Feedback").getView();
        tap(dialog.findViewById(R.id.start_btn));
        assertEquals("What did you like most?", text(dialog, R.id.question));
        ((TextView) dialog.findViewById(R.id.answer_text)).setText("The keynote");
        tap(dialog.findViewById(R.id.submit_btn));
        assertEquals("How would you rate the talks?", text(dialog, R.id.question));
        // Child index 3 is the fourth star, which the server stores as rating 4.
        tap(((RatingView) dialog.findViewById(R.id.rating_view)).getChildAt(3).findViewById(R.id.star));
        tap(dialog.findViewById(R.id.submit_btn));
        assertEquals("Which track did you attend most?", text(dialog, R.id.question));
        ListView options = dialog.findViewById(R.id.options_list);
        // Position 1 of the options list is "Workshops", as the check on question 3 confirms.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        tap(dialog.findViewById(R.id.submit_btn));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.thanks_text).getVisibility());

        // One stored answer is expected per question, three in all.
        await("the answers stored", () -> server().surveyAnswers().size() == 3);
        // Answers are keyed by question id, so the order the server stored them in does not
        // matter, and each must carry Alice's user id, 101.
        Map<Long, JsonObject> answers = new HashMap<>();
        for (JsonElement a : server().surveyAnswers()) {
            answers.put(a.getAsJsonObject().get("surveyQuestionId").getAsLong(), a.getAsJsonObject());
            assertEquals(101, a.getAsJsonObject().get("userId").getAsLong());
        }
        assertEquals("The keynote", answers.get(1L).get("answer").getAsString());
        assertEquals(4, answers.get(2L).get("rating").getAsInt());
        assertEquals("Workshops", answers.get(3L).get("option").getAsString());

        // After the thanks step, completing the survey returns to the page, where its row now
        // shows it as answered.
        tap(dialog.findViewById(R.id.complete_btn));
        await("the survey shown as answered", () -> row(main, "Day One Feedback").findViewById(R.id.finished_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFirstDueSurveyPopsUpByItselfAndASkippedOneIsNotOfferedAgain() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        // "Registration Feedback" comes first but its window has passed: the next one pops up.
        SurveyDialogFragment popup = surveyDialog(main, "Day One Feedback");
        // The popup opens on its welcome step, before any question.
        assertEquals("Tell us how day one went.", text(popup.getView(), R.id.welcome_text));

        tap(popup.getView().findViewById(R.id.skip_btn)); // the next due survey follows, the skipped one stays away
        tap(surveyDialog(main, "Venue Quick Poll").getView().findViewById(R.id.skip_btn));
        // Three seconds gives any further popup time to appear, and none must.
        settle(3000);
        assertNull(showingSurveyDialog(main));
    }

    /** Waits for the survey dialog showing the survey of this name. */
    private SurveyDialogFragment surveyDialog(MainActivity main, String name) {
        // Matches on the displayed event name, and looks the dialog up again each time because one
        // popup can replace another.
        await("the survey dialog of " + name, () -> showingSurveyDialog(main) != null
                && name.equals(text(showingSurveyDialog(main).getView(), R.id.event_name)));
        return showingSurveyDialog(main);
    }

    /**
     * A dialog fragment that has been dismissed can still be in the manager, so a fragment counts
     * only if it is added, not being removed, has a view and its dialog is showing.
     */
    private static SurveyDialogFragment showingSurveyDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SurveyDialogFragment && f.isAdded() && !f.isRemoving() && f.getView() != null
                    && ((SurveyDialogFragment) f).getDialog().isShowing()) {
                return (SurveyDialogFragment) f;
            }
        }
        return null;
    }

    /** The row of the surveys page showing the survey of this name, or null. */
    private static View row(MainActivity main, String name) {
        // Null until the surveys page fragment exists and has its view.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("SurveysFragment");
        if (page == null || page.getView() == null) {
            return null;
        }
        RecyclerView list = page.getView().findViewById(R.id.list);
        // Only rows the `RecyclerView` has laid out are searched, so a row scrolled out of view
        // also gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.survey_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the debounce interval
        view.performClick();
        step();
    }

    /**
     * Finds the index of the first configured page of this type; if there is no such page, the
     * loop runs past the list's end and throws.
     */
    private static void openPage(String type) {
        int index = 0;
        while (!TelratixApplication.getAppConfigs().getPages().get(index).getType().equals(type)) {
            index++;
        }
        // Posts the page's index on the default bus, the same way the app's menu selects it.
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
    }
}
