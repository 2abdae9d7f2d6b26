/*
 * Carries one ContactNote by reference. Null is accepted, and the setter can replace the note
 * after the event is built but before it is read.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.ContactNote;

/**
 * Sends message when note updated
 */
public class NoteUpdatedEvent {

    static final String TAG = "NoteUpdatedEvent";

    private ContactNote mContactNote;

    public NoteUpdatedEvent(ContactNote contactNote) {
        mContactNote = contactNote;
    }

    public ContactNote getContactNote() {
        return mContactNote;
    }

    public void setContactNote(ContactNote contactNote) {
        mContactNote = contactNote;
    }

}
