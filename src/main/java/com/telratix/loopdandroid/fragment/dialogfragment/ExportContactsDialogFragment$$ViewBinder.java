/*
 * Connects the email button in the export dialog's layout to the target's onEmailButtonClick. It
 * uses a debouncing listener, which collapses rapid repeated taps into a single call.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class ExportContactsDialogFragment$$ViewBinder<T extends ExportContactsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no email_button; the string names the bound method
    // in that error.
    view = finder.findRequiredView(source, R.id.email_button, "method 'onEmailButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailButtonClick();
      }
    });
  }

  /**
   * Nothing to clear, because no view references are stored on the target.
   */
  @Override public void unbind(T target) {
  }
}
