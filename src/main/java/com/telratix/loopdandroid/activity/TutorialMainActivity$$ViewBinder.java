/*
 * ButterKnife view binder for TutorialMainActivity. bind looks up the menu tab button and the menu
 * tab layout in the source by id, casts each view and assigns it to the target's field. unbind
 * clears both fields again.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class TutorialMainActivity$$ViewBinder<T extends TutorialMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_tab_button_menu, "field 'mMenuTabButton'");
    target.mMenuTabButton = finder.castView(view, R.id.menu_tab_button_menu, "field 'mMenuTabButton'");
    view = finder.findRequiredView(source, R.id.menu_tab_layout, "field 'mMenuTabLayout'");
    target.mMenuTabLayout = finder.castView(view, R.id.menu_tab_layout, "field 'mMenuTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mMenuTabButton = null;
    target.mMenuTabLayout = null;
  }
}
