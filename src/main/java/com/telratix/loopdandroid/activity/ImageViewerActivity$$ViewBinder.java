/*
 * Connects the image viewer to its layout. bind finds the image view and stores it in mImageView,
 * then wires the close button through a debounced click listener to onCloseButtonClick. unbind
 * clears only the image field.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.easing.R;

public class ImageViewerActivity$$ViewBinder<T extends ImageViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is quoted in the exception thrown if the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, com.telratix.loopdandroid.R.id.close_button, "method 'onCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
  }
}
