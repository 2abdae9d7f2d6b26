/*
 * Checks the invite-friends flow for Dave, who has no contacts yet. A ContentProvider registered
 * under the contacts authority answers the app's phonebook queries with two people. The test
 * reaches the invite screen from the message picker's empty state and invites the phonebook friend
 * who has an address. It then invites two typed addresses and reads the server's recorded
 * invitations to check their emails and the sending user id.
 */
package com.telratix.loopdandroid.discover;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.InviteFriendsActivity;
import com.telratix.loopdandroid.adapter.item.InviteFriendsItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.PeopleTest;

public class InviteTest extends PeopleTest {

    /** The device's phonebook: Frank has an e-mail address and a phone number, Gina only a name. */
    public static class Phonebook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries on /contacts get the contact list; every other path, such as the email or
            // phone lookups, gets a one-column cursor that depends on the selection argument.
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{"1", "Frank Fisher", null, "1"});
                c.addRow(new Object[]{"2", "Gina Green", null, "0"});
                return c;
            }
            // One column serves both the email and the phone lookups; it is named with Email.DATA
            // for either kind.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
            // Only contact id 1, Frank, has data: a path ending in "emails" gets his address and
            // any other path his phone number. Gina's id 2 gets an empty cursor.
            if (args != null && args[0].equals("1")) {
                c.addRow(new Object[]{path.endsWith("emails") ? "frank@example.com" : "+31 6 1234 5678"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void friendsFromThePhonebookOrTypedAddressesAreInvited() {
        // Registered before sign-in so that every phonebook query the app makes reaches this
        // provider.
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        signIn("dave@example.com", "dave123");
        openPage(MESSAGES_PAGE);
        await("the messages page", () -> current.findViewById(R.id.messageButton) != null);
        settle(500);
        click(R.id.messageButton);
        // Dave has no contacts yet: the picker offers to invite friends.
        awaitDialog("SelectingContactDialogFragment").findViewById(R.id.no_data_button).performClick();
        awaitActivity(InviteFriendsActivity.class);

        click(R.id.phonebook_button);
        grantAskedPermission();
        GridView phonebook = view(R.id.grid_view);
        // Only Frank is listed; Gina, who has no data rows, is left out.
        await("friends with an address", () -> items(phonebook, InviteFriendsItem.class).size() == 1);
        assertEquals("Frank Fisher", items(phonebook, InviteFriendsItem.class).get(0).getName());
        click(R.id.select_all_button);
        // Select all picks the single listed friend.
        assertEquals("1", ((TextView) view(R.id.selected_count)).getText().toString());
        click(R.id.invite_selected_button);
        // Invitations are read from the test server's record: one after the phonebook invite.
        await("Frank invited", () -> server().invitations().size() == 1);

        click(R.id.email_button);
        type(R.id.email_text, "hana@example.com,ivan@example.com");
        click(R.id.invite_by_email_button);
        await("typed addresses invited", () -> server().invitations().size() == 2);
        JsonArray invitations = server().invitations();
        // The phonebook invite carries Frank's email address, not his phone number.
        assertEquals("[\"frank@example.com\"]", invitations.get(0).getAsJsonObject().get("emails").toString());
        // The comma-separated text becomes two addresses in a single invitation.
        assertEquals("[\"hana@example.com\",\"ivan@example.com\"]", invitations.get(1).getAsJsonObject().get("emails").toString());
        // The sender is Dave, user 104 on the server.
        assertEquals(104, invitations.get(1).getAsJsonObject().get("userId").getAsLong());
    }
}
