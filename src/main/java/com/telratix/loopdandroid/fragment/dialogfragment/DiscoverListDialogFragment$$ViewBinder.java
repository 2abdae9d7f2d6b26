/*
 * Binds the dialog's three search-bar views onto the target's fields, and clears them again. bind
 * looks up each view as required in the source and casts it to the field's type, with the quoted
 * field name used to identify the field if the lookup or cast fails.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class DiscoverListDialogFragment$$ViewBinder<T extends com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558705, "field 'mSearchButton'");
    target.mSearchButton = finder.castView(view, 2131558705, "field 'mSearchButton'");
    view = finder.findRequiredView(source, 2131558709, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, 2131558709, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, 2131558710, "field 'mSearchBarCloseButton'");
    target.mSearchBarCloseButton = finder.castView(view, 2131558710, "field 'mSearchBarCloseButton'");
  }

  /**
   * Nulls the same three fields that bind set, so the target stops holding its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mSearchButton = null;
    target.mSearchEditText = null;
    target.mSearchBarCloseButton = null;
  }
}
