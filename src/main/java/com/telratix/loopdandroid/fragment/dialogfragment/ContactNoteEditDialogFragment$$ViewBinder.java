/*
 * Binds the note dialog's text field to the view with id note_text when the dialog's layout is
 * bound, and clears that field again on unbind.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class ContactNoteEditDialogFragment$$ViewBinder<T extends ContactNoteEditDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception instead of returning null when the layout has
        // no note_text view, so a wrong layout breaks at bind time rather than later.
        view = finder.findRequiredView(source, R.id.note_text, "field 'mNoteEditText'");
        target.mNoteEditText = finder.castView(view, R.id.note_text, "field 'mNoteEditText'");
    }

    @Override public void unbind(T target) {
        target.mNoteEditText = null;
    }
}
