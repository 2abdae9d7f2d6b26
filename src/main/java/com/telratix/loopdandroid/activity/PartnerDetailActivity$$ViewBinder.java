/*
 * Connects PartnerDetailActivity's annotated fields and back-button handler to views in whatever
 * source the ButterKnife finder searches. bind looks up each view by id and casts it into the
 * matching field of the target. It also attaches a debouncing click listener that forwards
 * back-button taps to onBackButtonClick. unbind later clears the five view fields so the target
 * stops holding those views.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class PartnerDetailActivity$$ViewBinder<T extends PartnerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the member in
    // that error, so each string must match the field or method it binds.
    view = finder.findRequiredView(source, R.id.partner_image, "field 'mPartnerImageView'");
    target.mPartnerImageView = finder.castView(view, R.id.partner_image, "field 'mPartnerImageView'");
    view = finder.findRequiredView(source, R.id.pageTitle, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.pageTitle, "field 'mPageTitle'");
    view = finder.findRequiredView(source, R.id.partnerName, "field 'mPartnerName'");
    target.mPartnerName = finder.castView(view, R.id.partnerName, "field 'mPartnerName'");
    view = finder.findRequiredView(source, R.id.details, "field 'mDetails'");
    target.mDetails = finder.castView(view, R.id.details, "field 'mDetails'");
    view = finder.findRequiredView(source, R.id.floorplanMap, "field 'mFloorplanMap'");
    target.mFloorplanMap = finder.castView(view, R.id.floorplanMap, "field 'mFloorplanMap'");
    view = finder.findRequiredView(source, R.id.detailBackBtn, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPartnerImageView = null;
    target.mPageTitle = null;
    target.mPartnerName = null;
    target.mDetails = null;
    target.mFloorplanMap = null;
  }
}
