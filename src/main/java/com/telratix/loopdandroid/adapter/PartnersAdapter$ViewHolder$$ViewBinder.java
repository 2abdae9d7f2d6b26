/*
 * Fills the three view fields of PartnersAdapter.ViewHolder by resource id through ButterKnife's
 * Finder. Each view is looked up as required and cast to the field's type, and the quoted field
 * description is used to name the field if that lookup or cast fails. unbind sets the same fields
 * back to null so the holder no longer references the cell's views.
 */
package com.telratix.loopdandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PartnersAdapter$ViewHolder$$ViewBinder<T extends PartnersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details, "field 'detailsTextView'");
    target.detailsTextView = finder.castView(view, R.id.details, "field 'detailsTextView'");
    view = finder.findRequiredView(source, R.id.icon_image, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.icon_image, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
  }

  @Override public void unbind(T target) {
    target.detailsTextView = null;
    target.iconImage = null;
    target.nameTextView = null;
  }
}
