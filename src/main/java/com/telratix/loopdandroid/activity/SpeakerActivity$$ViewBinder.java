/*
 * Connects a SpeakerActivity's view fields and click handlers to the views found in a layout
 * source. bind looks up each view by id through the ButterKnife Finder, casts it to the field's
 * type and stores it on the target, and for clickable ids it attaches a listener that calls the
 * matching target method. unbind clears only the stored fields.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class SpeakerActivity$$ViewBinder<T extends com.telratix.loopdandroid.activity.SpeakerActivity> implements ButterKnife.ViewBinder<T> {


  /**
   * Each lookup is required: the Finder fails when an id is absent from source, and the quoted
   * text names the field or method so that failure points at what could not be bound.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup, so each listener must be set before the next lookup
    // reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.details, "field 'mDetailTextView'");
    target.mDetailTextView = finder.castView(view, R.id.details, "field 'mDetailTextView'");
    view = finder.findRequiredView(source, R.id.request_sent_button, "field 'mRequestSentButton'");
    target.mRequestSentButton = finder.castView(view, R.id.request_sent_button, "field 'mRequestSentButton'");
    view = finder.findRequiredView(source, R.id.icon_image, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.icon_image, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
    // This id backs both a field and a click method, so its description names both.
    view = finder.findRequiredView(source, R.id.send_request_button, "field 'mSendRequestButton' and method 'onSendRequestButtonClick'");
    target.mSendRequestButton = finder.castView(view, R.id.send_request_button, "field 'mSendRequestButton'");
    // DebouncingOnClickListener passes clicks to doClick but swallows rapid repeated taps, so a
    // double tap does not call the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendRequestButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.scroll_view_content, "field 'mScrollViewContentLayout'");
    target.mScrollViewContentLayout = finder.castView(view, R.id.scroll_view_content, "field 'mScrollViewContentLayout'");
    view = finder.findRequiredView(source, R.id.twitter_btn, "field 'mTwitterButton' and method 'onTwitterButtonClick'");
    target.mTwitterButton = finder.castView(view, R.id.twitter_btn, "field 'mTwitterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTwitterButtonClick();
        }
      });
    // The back and message buttons are bound only for clicks, with no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.message_button, "method 'onMessageButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMessageButtonClick();
        }
      });
  }

  /**
   * Nulls the eight field references so the target no longer holds the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mDetailTextView = null;
    target.mRequestSentButton = null;
    target.mAvatarImage = null;
    target.mTitleTextView = null;
    target.mSendRequestButton = null;
    target.mNameTextView = null;
    target.mScrollViewContentLayout = null;
    target.mTwitterButton = null;
  }
}
