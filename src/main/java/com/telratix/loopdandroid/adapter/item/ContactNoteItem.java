/*
 * Turns a contact note into a list item that keeps the note text, last update time and the related
 * user's id, avatar and names. Notes with no related user, or a user id of 0, give null and are
 * left out of the list conversion. Static helpers record each item's list position, bring that
 * order back, or sort by contact name. getUpdatedTimePassedDuration formats the time since the
 * last update as a short relative label.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContactNoteItem {
    public static final String TAG = "ContactNoteItem";

    private
    long mNoteId;
    private
    long mContactUserId;
    private
    String mContactAvatarImageUrl;
    private
    String mContactFirstName;
    private
    String mContactLastName;
    private
    String mNoteText;
    private
    Date mUpdatedAt;

    /**
     * Per-row UI state; the converter never sets it.
     */
    private boolean mIsEditPanelVisible = false;
    /**
     * Only meaningful after assignOriginalIndex has run on the list that holds this item.
     */
    private int mOriginalIndex;

    /**
     * The item is created and given the note id before the user check, but it is thrown away and
     * null is returned when the related user is missing or has id 0. Only null fields are skipped
     * here, so empty strings are copied as they are.
     */
    public static ContactNoteItem convertFromNote(ContactNote aContactNote) {
        ContactNoteItem resultNoteItem;

        resultNoteItem = new ContactNoteItem();

        resultNoteItem.setNoteId(aContactNote.getId());

        UserInfo aUser = aContactNote.getRelatedUser();

        if (aUser == null || aUser.getUserId() == 0) {
            resultNoteItem = null;
        } else {
            resultNoteItem.setContactUserId(aUser.getUserId());

            if (aUser.getAvatar() != null) {
                resultNoteItem.setContactAvatarImageUrl(aUser.getAvatar());
            }

            if (aUser.getFirstname() != null) {
                resultNoteItem.setContactFirstName(aUser.getFirstname());
            }

            if (aUser.getLastname() != null) {
                resultNoteItem.setContactLastName(aUser.getLastname());
            }

            if (aContactNote.getText() != null) {
                resultNoteItem.setNoteText(aContactNote.getText());
            }

            if (aContactNote.getLastUpdated() != null) {
                resultNoteItem.setUpdatedAt(aContactNote.getLastUpdated());
            }
        }

        return resultNoteItem;
    }

    /**
     * Drops each note whose conversion returns null, so the result can be shorter than the input.
     */
    public static List<ContactNoteItem> convertFromNoteList(List<ContactNote> aNoteList) {
        List<ContactNoteItem> resultList = new ArrayList<>();

        for (ContactNote aContactNote : aNoteList) {
            ContactNoteItem aContactNoteItem = convertFromNote(aContactNote);

            if (aContactNoteItem != null) {
                resultList.add(aContactNoteItem);
            }
        }

        return resultList;
    }

    public static void assignOriginalIndex(List<ContactNoteItem> aNoteItemList) {
        for (int i = 0; i < aNoteItemList.size(); i++) {
            aNoteItemList.get(i).setOriginalIndex(i);
        }
    }

    /**
     * Ascending by the index set in assignOriginalIndex; equal indexes keep their relative order
     * because Collections.sort is stable.
     */
    public static void sortByOriginalIndex(List<ContactNoteItem> aNoteItemList) {
        Collections.sort(aNoteItemList, new Comparator<ContactNoteItem>() {
            public int compare(ContactNoteItem item1, ContactNoteItem item2) {
                return item1.getOriginalIndex() - item2.getOriginalIndex();
            }
        });
    }

    /**
     * Joins first and last name with no separator and compares them lower-cased; missing parts
     * count as empty. "Ann" + "Lee" becomes "annlee", and a contact with no names sorts first.
     */
    public static void sortByName(List<ContactNoteItem> aNoteItemList) {
        Collections.sort(aNoteItemList, new Comparator<ContactNoteItem>() {
            public int compare(ContactNoteItem item1, ContactNoteItem item2) {
                String contactFullName1 = "", contactFullName2 = "";

                if (item1.getContactFirstName() != null) {
                    contactFullName1 += item1.getContactFirstName();
                }
                if (item1.getContactLastName() != null) {
                    contactFullName1 += item1.getContactLastName();
                }

                if (item2.getContactFirstName() != null) {
                    contactFullName2 += item2.getContactFirstName();
                }
                if (item2.getContactLastName() != null) {
                    contactFullName2 += item2.getContactLastName();
                }

                return contactFullName1.toLowerCase().compareTo(contactFullName2.toLowerCase());
            }
        });
    }

    /**
     * Counts whole minutes, hours and days between now and aTime and reports the largest unit that
     * is above zero; months are counted only past 30 days, as days / 30. A gap of 45 days gives 1
     * month, "1m ago", and exactly 30 days gives "30d ago". Minutes also use the "m ago" suffix. A
     * gap under one minute, or a time in the future, gives the just_now string.
     */
    private String parseMessagePassedDuration(Date aTime) {
        String passedDurationStr = "";

        Date current = Calendar.getInstance().getTime();
        long duration = current.getTime() - aTime.getTime();

        int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
        int diffInHours = (int) TimeUnit.MILLISECONDS.toHours(duration);
        int diffInDays = (int) TimeUnit.MILLISECONDS.toDays(duration);
        int diffInMonths = 0;

        if (diffInDays > 30) {
            diffInMonths = diffInDays / 30;
        }

        if (diffInMonths > 0) {
            passedDurationStr = diffInMonths + "m ago";
        } else if (diffInDays > 0) {
            passedDurationStr = diffInDays + "d ago";
        } else if (diffInHours > 0) {
            passedDurationStr = diffInHours + "h ago";
        } else if (diffInMinutes > 0) {
            passedDurationStr = diffInMinutes + "m ago";
        } else {
            passedDurationStr = TelratixApplication.getResString(R.string.just_now);
        }

        return passedDurationStr;
    }

    /**
     * Needs mUpdatedAt to be set; the converter leaves it null when the note has no last-updated
     * time, and then the call fails when it reads the time.
     */
    public String getUpdatedTimePassedDuration() {
        return parseMessagePassedDuration(getUpdatedAt());
    }

    public long getNoteId() {
        return mNoteId;
    }

    public void setNoteId(long noteId) {
        mNoteId = noteId;
    }

    public long getContactUserId() {
        return mContactUserId;
    }

    public void setContactUserId(long contactUserId) {
        this.mContactUserId = contactUserId;
    }

    public String getContactAvatarImageUrl() {
        return mContactAvatarImageUrl;
    }

    public void setContactAvatarImageUrl(String contactAvatarImageUrl) {
        this.mContactAvatarImageUrl = contactAvatarImageUrl;
    }

    public String getContactFirstName() {
        return mContactFirstName;
    }

    public void setContactFirstName(String contactFirstName) {
        this.mContactFirstName = contactFirstName;
    }

    public String getContactLastName() {
        return mContactLastName;
    }

    public void setContactLastName(String contactLastName) {
        this.mContactLastName = contactLastName;
    }

    public String getNoteText() {
        return mNoteText;
    }

    public void setNoteText(String noteText) {
        this.mNoteText = noteText;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public boolean isEditPanelVisible() {
        return mIsEditPanelVisible;
    }

    public void setEditPanelVisible(boolean editPanelVisible) {
        mIsEditPanelVisible = editPanelVisible;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        mOriginalIndex = originalIndex;
    }
}
