/*
 * Robolectric test of Alice's notes page. It accepts Carol's request through a second session so
 * Carol can be picked, then composes a note for her and edits Bob's note. The same test searches,
 * sorts by name and deletes Carol's note, then checks the server keeps only Bob's edited note.
 * notes() reduces the grid to "First: text" strings so whole lists can be compared.
 */
package com.telratix.loopdandroid.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.ContactNoteItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.OtherUser;
import host.PeopleTest;

public class NotesTest extends PeopleTest {

    /**
     * Builds "Bob: Ask about the beacon pilot."-style entries from the grid adapter, in display
     * order.
     */
    private List<String> notes() {
        List<String> notes = new ArrayList<>();
        for (ContactNoteItem item : items((GridView) view(R.id.gridView), ContactNoteItem.class)) {
            notes.add(item.getContactFirstName() + ": " + item.getNoteText());
        }
        return notes;
    }

    @Test
    public void notesAreListedComposedEditedSearchedSortedAndDeleted() {
        signIn("alice@example.com", "alice123");
        OtherUser alicesTablet = other("alice@example.com", "alice123");
        // Takes the first received request as Carol's, the only one seeded for Alice.
        long carolsRequest = alicesTablet.form("GET", "users/101/receivedRelationshipRequests", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        // Accepting makes Carol a contact, so the picker can offer her.
        alicesTablet.form("PUT", "users/101/relationshiprequests/" + carolsRequest, "accept=true");
        openPage(NOTES_PAGE);
        // Only Bob's seeded note exists at the start.
        await("Bob's note", () -> notes().equals(Arrays.asList("Bob: Ask about the beacon pilot.")));

        // Compose: pick Carol, write.
        click(R.id.composeButton);
        View picker = awaitDialog("SelectingContactDialogFragment");
        GridView contacts = picker.findViewById(R.id.contacts_grid);
        await("contacts to pick", () -> cellWith(contacts, "Carol Chen") != null);
        tap(contacts, cellWith(contacts, "Carol Chen"));
        View editor = awaitDialog("UserStatusEditDialogFragment");
        ((TextView) editor.findViewById(R.id.note_text)).setText("Sync engines, ask for the slides.");
        editor.findViewById(R.id.update_button).performClick();
        // Checks size and membership only, because the order is not fixed until sorting.
        await("Carol's note", () -> notes().size() == 2 && notes().contains("Carol: Sync engines, ask for the slides."));

        // Edit Bob's.
        GridView grid = view(R.id.gridView);
        tap(grid, cellWith(grid, "Bob"));
        View bobsNote = awaitDialog("UserStatusEditDialogFragment");
        // The editor opens with the existing note filled in.
        assertEquals("Ask about the beacon pilot.", ((TextView) bobsNote.findViewById(R.id.note_text)).getText().toString());
        ((TextView) bobsNote.findViewById(R.id.note_text)).setText("Pilot starts in March.");
        bobsNote.findViewById(R.id.update_button).performClick();
        await("Bob's note edited", () -> notes().contains("Bob: Pilot starts in March."));

        click(R.id.searchButton);
        // "car" matches Carol's name in lower case, so the search ignores case.
        type(R.id.searchEditText, "car");
        await("search", () -> notes().equals(Arrays.asList("Carol: Sync engines, ask for the slides.")));
        // The search text is cleared before closing so the full list comes back for sorting.
        type(R.id.searchEditText, "");
        click(R.id.closeSearchButton);
        click(R.id.menuTabActionButton);
        awaitDialog("NotesFilterDialogFragment").findViewById(R.id.name_button).performClick();
        await("by name", () -> notes().equals(Arrays.asList("Bob: Pilot starts in March.", "Carol: Sync engines, ask for the slides.")));

        // Long-press Carol's note, delete.
        settle(500);
        // longPress and cellWith come from PeopleTest; the cell is looked up again to find its
        // delete panel.
        longPress(grid, cellWith(grid, "Carol"));
        View delete = cellWith(grid, "Carol").findViewById(R.id.delete_layout);
        await("edit panel", delete::isShown);
        settle(400);
        delete.performClick();
        await("Carol's note deleted", () -> notes().equals(Arrays.asList("Bob: Pilot starts in March.")));
        // Read back from the server: only Bob's edited note may remain.
        JsonArray left = alicesTablet.form("GET", "users/101/notes", null).getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals("Pilot starts in March.", left.get(0).getAsJsonObject().get("text").getAsString());
    }
}
