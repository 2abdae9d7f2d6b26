/*
 * Binds the status field of UserStatusEditDialogFragment: bind finds R.id.status_text in the
 * source, failing if it is missing, casts it and stores it in mStatusEditText, and unbind clears
 * that field.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class UserStatusEditDialogFragment$$ViewBinder<T extends UserStatusEditDialogFragment> implements butterknife.ButterKnife.ViewBinder<T> { @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusEditText'"); target.mStatusEditText = (EditText) finder.castView(view, R.id.status_text, "field 'mStatusEditText'"); } @Override public void unbind(T target) { target.mStatusEditText = null; } }
