/*
 * Opens a session's page from the agenda and checks what it shows and does: details, speakers, the
 * floor-plan dialog, custom info files, the favourite buttons and the rating. openSession waits
 * for the agenda, taps the first day and a row of a track, then waits until the page has a title
 * and no loading view. back finishes the current activity and sets current to the activity it is
 * given, so tests keep the activity returned by signIn in order to return to the agenda. Edits to
 * the server's event JSON come before sign-in and use iso for their times; AgendaTest uses iso
 * too.
 */
package com.telratix.loopdandroid.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.EventSessionActivity;
import com.telratix.loopdandroid.activity.ImageViewerActivity;
import com.telratix.loopdandroid.activity.SpeakerActivity;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.adapter.EventTracksPagerAdapter;
import com.telratix.loopdandroid.base.BasePageView;
import com.telratix.loopdandroid.fragment.dialogfragment.EventMapDialogFragment;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.view.RatingView;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

/** A session's page, opened from the agenda: details, favourite, rating, speakers, custom info. */
public class SessionTest extends AppTest {

    @Test
    public void aSessionShowsItsDetailsAndIsUnfavouritedFromItsPage() throws Exception {
        // The activity returned by signIn is kept so that back can return to the agenda later.
        Activity main = signIn("alice@example.com", "alice123");
        Activity page = openSession(0, 0);
        assertEquals("Opening Keynote", text(R.id.incident_name));
        assertEquals("Harbour Hall - Main Stage", text(R.id.incident_place));
        assertEquals("17 Dec", text(R.id.date));
        assertEquals("09:00", text(R.id.txt_time_start));
        assertEquals("10:00", text(R.id.txt_time_end));
        assertEquals("Where the industry goes next.", text(R.id.incident_details));
        ViewGroup speakers = view(R.id.speaker_layout);
        // Each speaker is one child of the speaker layout.
        assertEquals(2, speakers.getChildCount());
        assertEquals("Grace", ((TextView) speakers.getChildAt(0).findViewById(R.id.speaker_first_name)).getText().toString());

        // The floor-plan pin.
        click(R.id.map_button);
        EventMapDialogFragment map = fragment(EventMapDialogFragment.class);
        assertEquals("Harbour Hall - Main Stage", ((TextView) map.getView().findViewById(R.id.title)).getText().toString());
        // The dialog is dismissed so that the following lookups hit the page.
        map.dismiss();

        // The custom info: the png opens in the image viewer, its download button hands it on.
        ViewGroup customInfo = view(R.id.custom_info_layout);
        assertEquals(3, customInfo.getChildCount()); // a line, the item, a line
        View slides = customInfo.getChildAt(1);
        assertEquals("Slides", ((TextView) slides.findViewById(R.id.filename)).getText().toString());
        settle(400);
        slides.findViewById(R.id.downloadButton).performClick();
        // The download goes to another app as an ACTION_VIEW intent for the file, which the
        // application shadow records.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/keynote-slides.png"));
        // Tapping the item itself opens the png in the image viewer.
        slides.performClick();
        awaitActivity(ImageViewerActivity.class);
        back(page);

        // A speaker opens the speaker's page.
        settle(600);
        // The second speaker child opens the speaker page, which must carry id 2 in its extras.
        speakers.getChildAt(1).performClick();
        SpeakerActivity speaker = awaitActivity(SpeakerActivity.class);
        assertEquals(2L, speaker.getIntent().getLongExtra("INTENT_PARAMS_SPEAKER_ID", -1));
        back(page);

        // The keynote is a favourite: unfavouriting flips the buttons and the agenda's star.
        assertEquals(View.VISIBLE, view(R.id.remove_favorite_button).getVisibility());
        click(R.id.remove_favorite_button);
        assertEquals(View.GONE, view(R.id.remove_favorite_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.add_favorite_button).getVisibility());
        back(main);
        // Once back on the agenda, the Session item must show the unfavourite made on the page.
        assertFalse(session(track(0), 0).isFavorite());

        // The server has it too: the refreshed agenda keeps the star off.
        settle(500);
        // The ListView wraps the app's adapter because of its footer; the inner adapter is kept so
        // the test can check that the refresh unregisters it from the EventBus.
        Object oldRows = ((WrapperListAdapter) track(0).getAdapter()).getWrappedAdapter();
        pullToRefresh(track(0));
        await("the refreshed agenda", () -> !((BasePageView) current).isLoadingViewShowing());
        assertFalse(session(track(0), 0).isFavorite());
        // The replaced lists no longer hear favourite changes; the new ones do.
        await("the replaced lists unheard", () -> !EventBus.getDefault().isRegistered(oldRows));
        assertTrue(EventBus.getDefault().isRegistered(((WrapperListAdapter) track(0).getAdapter()).getWrappedAdapter()));
    }

    @Test
    public void anEndedSessionIsRatedAfterTheConfirmationAndShowsTheRatingLater() {
        // An end one hour ago lets the keynote be rated; the edit comes before sign-in, ahead of
        // the event being loaded.
        server().editEvent(1, e -> session(e, 1).addProperty("end", iso(Instant.now().minus(1, ChronoUnit.HOURS))));
        Activity main = signIn("alice@example.com", "alice123");
        openSession(0, 0);
        RatingView rating = view(R.id.rating_view);
        assertEquals(0, rating.getRating());
        // The fourth star is tapped; the rating changes only after the dialog is confirmed.
        star(rating, 4).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Give this session a rating of 4?"));
        // Confirming sends the rating, and the pause lets the request go out before the page is
        // left.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);

        back(main);
        openSession(0, 0);
        RatingView again = view(R.id.rating_view);
        // The reopened page must read the stored 4 back.
        await("the stored rating", () -> again.getRating() == 4);
    }

    @Test
    public void aSessionCannotBeRatedBeforeItEnds() {
        // The second session now ends a day from now, so it cannot be rated yet.
        server().editEvent(1, e -> session(e, 2).addProperty("end", iso(Instant.now().plus(1, ChronoUnit.DAYS))));
        signIn("alice@example.com", "alice123");
        openSession(0, 1);
        assertEquals("Building Offline-First Apps", text(R.id.incident_name));
        RatingView rating = view(R.id.rating_view);
        star(rating, 5).performClick();
        // The tap on a star leaves the rating at 0.
        assertEquals(0, rating.getRating());
        // The layer over the rating answers with a toast and no confirmation dialog.
        click(R.id.rating_covery_layout);
        assertEquals("This session has not started yet.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** A session without an end time shows, with its rating shut, even when its rating can't be read. */
    @Test
    public void aSessionWithoutAnEndTimeShowsWhenTheServerIsGone() {
        // The keynote loses its end time altogether.
        server().editEvent(1, e -> session(e, 1).remove("end"));
        signIn("alice@example.com", "alice123");
        awaitAgenda();
        // The server is stopped after the agenda has loaded, so every request the page makes
        // fails.
        server().stop();
        openSession(0, 0);
        assertEquals("Opening Keynote", text(R.id.incident_name));
        RatingView rating = view(R.id.rating_view);
        star(rating, 4).performClick();
        assertEquals(0, rating.getRating());
    }

    @Test
    public void customInfoFilesOpenByTheirType() {
        server().editEvent(1, e -> {
            JsonArray info = session(e, 1).getAsJsonArray("customInfo");
            // The base URL of the files is the first item's content with its png name removed, so
            // the new files share its folder.
            String files = info.get(0).getAsJsonObject().get("content").getAsString().replace("keynote-slides.png", "");
            info.add(file(12, "Handout", files + "handout.pdf", "pdf"));
            info.add(file(13, "Recording", files + "keynote.mp4", "mp4"));
            info.add(file(14, "Kit", files + "kit.zip", "zip"));
        });
        signIn("alice@example.com", "alice123");
        Activity page = openSession(0, 0);
        ViewGroup items = view(R.id.custom_info_layout);
        // Four items, each between lines: line, item, line, item, line, item, line, item, line
        // gives 9 children, with the items at odd indexes 1, 3, 5 and 7.
        assertEquals(9, items.getChildCount());

        items.getChildAt(3).performClick(); // the pdf, in a document viewer; shared as the file
        WebViewActivity pdf = awaitActivity(WebViewActivity.class);
        String handout = pdf.getIntent().getStringExtra(WebViewActivity.PARAMS_SHARE_URL);
        assertTrue(handout.endsWith("/files/handout.pdf"));
        // The viewer loads the pdf through GeneralUtil's document URL built from the shared file
        // URL.
        assertEquals(GeneralUtil.generateGoogleDocUrl(handout), pdf.getIntent().getStringExtra(WebViewActivity.PARAMS_URL));
        back(page);

        settle(400);
        items.getChildAt(5).performClick(); // the video, played and shared as itself
        WebViewActivity video = awaitActivity(WebViewActivity.class);
        assertTrue(video.getIntent().getStringExtra(WebViewActivity.PARAMS_URL).endsWith("/files/keynote.mp4"));
        // For the video, the viewer's URL and the share URL are the same.
        assertEquals(video.getIntent().getStringExtra(WebViewActivity.PARAMS_URL), video.getIntent().getStringExtra(WebViewActivity.PARAMS_SHARE_URL));
        back(page);

        settle(400);
        // A zip is not opened in the app's viewer; it goes out as an ACTION_VIEW intent.
        items.getChildAt(7).performClick(); // another kind, to the system
        Intent kit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kit.getAction());
        assertTrue(kit.getDataString().endsWith("/files/kit.zip"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a row of the agenda's track on the first day, and waits for the session's page. */
    private Activity openSession(int trackIndex, int position) {
        awaitAgenda();
        ViewGroup row = current.findViewById(R.id.dates_container_layout);
        settle(400);
        // The row's first child is taken to be the first day's chip.
        row.getChildAt(0).performClick(); // the first day
        step();
        ListView list = track(trackIndex);
        settle(600);
        // The click uses a fresh row view, with the position also given as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity page = awaitActivity(EventSessionActivity.class);
        // The page counts as loaded only when it has no loading view and a non-empty title.
        await("the session's page", () -> !((BasePageView) current).isLoadingViewShowing()
                && text(R.id.incident_name).length() > 0);
        return page;
    }

    private void awaitAgenda() {
        await("the agenda", () -> current.findViewById(R.id.trackPager) != null
                && ((ViewPager) current.findViewById(R.id.trackPager)).getAdapter() != null
                && !((BasePageView) current).isLoadingViewShowing());
    }

    /** Back to an activity still under the current one. */
    private void back(Activity to) {
        // Finishing the current activity and then resetting current lets the helpers act on the
        // given activity again; step() then lets the finish take effect.
        current.finish();
        current = to;
        step();
    }

    private ListView track(int page) {
        EventTracksPagerAdapter adapter = (EventTracksPagerAdapter) ((ViewPager) view(R.id.trackPager)).getAdapter();
        return adapter.getView(page).findViewById(R.id.list);
    }

    private static Session session(ListView list, int position) {
        return (Session) list.getAdapter().getItem(position);
    }

    /** What a pull on the list does: the refresh layout around it tells its listener. */
    private void pullToRefresh(ListView list) throws Exception {
        // setRefreshing(true) shows the spinner without calling the listener, so the private
        // listener is read and called, as a real pull would do.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        step();
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Collects TextView texts depth first, in child order, so a dialog's message can be
        // searched in its whole view tree.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View star(RatingView rating, int score) {
        // Scores count from 1, so a score of 4 reads child index 3.
        return rating.getChildAt(score - 1).findViewById(R.id.star);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String iso(Instant instant) {
        // Writes UTC with milliseconds and a literal Z; for example, an instant at noon UTC gives
        // "…T12:00:00.000Z".
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(instant);
    }

    private static JsonObject file(long id, String title, String url, String type) {
        // Builds a custom info item of type "file" whose metadata carries the file type and a
        // fixed size of 2048.
        JsonObject metadata = new JsonObject();
        metadata.addProperty("fileType", type);
        metadata.addProperty("fileSize", 2048);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("title", title);
        file.addProperty("type", "file");
        file.addProperty("content", url);
        file.add("metadata", metadata);
        return file;
    }

    private static JsonObject session(JsonObject event, long id) {
        // Matches sessions by their id field, not by array position; an unknown id fails the test.
        for (JsonElement s : event.getAsJsonArray("sessions")) {
            if (s.getAsJsonObject().get("id").getAsLong() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no session " + id);
    }
}
