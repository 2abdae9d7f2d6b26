/*
 * Robolectric test of Alice's own profile. It opens the profile from the profile image button and
 * adds interests through their dialog, then changes the status. Each change is checked on the
 * cards and on the server. It then closes and reopens the profile to check the new values load
 * again. The helpers read cards from PersonalProfileFragment, turn the interests layout into a
 * list of tag strings and read the status text.
 */
package com.telratix.loopdandroid.contacts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.UserProfileActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.PeopleTest;

public class OwnProfileTest extends PeopleTest {

    private View card(String tag) {
        return card("PersonalProfileFragment", tag);
    }

    /**
     * Reads the tag labels in layout order, so the assertions check order too.
     */
    private List<String> tags() {
        ViewGroup flow = card("UserInterestsFragment").findViewById(R.id.interests_tag_layout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private String status() {
        return ((TextView) card("UserStatusFragment").findViewById(R.id.status_text)).getText().toString();
    }

    /**
     * Opens the profile from the main activity and waits until both cards exist before callers
     * read them.
     */
    private void openOwnProfile() {
        click(R.id.profileImageButton);
        awaitActivity(UserProfileActivity.class);
        await("cards", () -> card("UserInterestsFragment") != null && card("UserStatusFragment") != null);
    }

    @Test
    public void interestsAndStatusAreEditedSavedAndShownAgain() {
        signIn("alice@example.com", "alice123");
        Activity main = current;
        // The profile button is only clickable once the first page is shown.
        await("the first page", () -> current.findViewById(R.id.profileImageButton) != null);
        openOwnProfile();
        assertEquals(Arrays.asList("mobile", "design"), tags());
        assertEquals("Here for the keynote", status());

        card("UserInterestsFragment").performClick();
        View editor = awaitDialog("InterestEditDialogFragment");
        ((TextView) editor.findViewById(R.id.input_text)).setText("sailing, , coffee ");
        editor.findViewById(R.id.done_button).performClick();
        await("tags", () -> tags().equals(Arrays.asList("mobile", "design", "sailing", "coffee")));
        await("interests saved", () -> "mobile,design,sailing,coffee".equals(alice().get("interests").getAsString()));

        // Lets the interests update finish before the status card is clicked.
        settle(1000);
        card("UserStatusFragment").performClick();
        View statusEditor = awaitDialog("UserStatusEditDialogFragment");
        assertEquals("Here for the keynote", ((TextView) statusEditor.findViewById(R.id.status_text)).getText().toString());
        ((TextView) statusEditor.findViewById(R.id.status_text)).setText("Looking for co-founders");
        statusEditor.findViewById(R.id.update_status_button).performClick();
        await("status shown", () -> status().equals("Looking for co-founders"));
        await("status saved", () -> "Looking for co-founders".equals(alice().get("status").getAsString()));

        // Finishing and reopening checks that the cards reload the saved values.
        current.finish();
        awaitReturnTo(main);
        openOwnProfile();
        assertEquals(Arrays.asList("mobile", "design", "sailing", "coffee"), tags());
        assertEquals("Looking for co-founders", status());
    }

    /**
     * Reads Alice's user info through Bob's session, as another user sees it.
     */
    private JsonObject alice() {
        return other("bob@example.com", "bob123").form("GET", "users/101/userInfo", null).getAsJsonObject();
    }
}
