/*
 * Connects SurveyDialogFragment's annotated view fields and click handlers to a view hierarchy.
 * bind finds each id in source through the Finder, casts the view to the field's type and assigns
 * it to the target. Four buttons also get click listeners that call the fragment's handler
 * methods. unbind clears the view fields so the fragment stops holding on to views, while the
 * listeners remain set on the views themselves.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

/**
 * T may be SurveyDialogFragment or a subclass, so every field and handler is reached through
 * target.
 */
public class SurveyDialogFragment$$ViewBinder<T extends SurveyDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind. findRequiredView throws an exception naming the
   * quoted field or method when an id is missing, so every id used here must exist in the inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up once and then cast to the field's type. The quoted text is used only
    // in the error messages.
    view = finder.findRequiredView(source, R.id.survey_starting_buttons_layout, "field 'mSurveyStartingButtonsLayout'");
    target.mSurveyStartingButtonsLayout = finder.castView(view, R.id.survey_starting_buttons_layout, "field 'mSurveyStartingButtonsLayout'");
    view = finder.findRequiredView(source, R.id.thanks_text, "field 'mThanksText'");
    target.mThanksText = finder.castView(view, R.id.thanks_text, "field 'mThanksText'");
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.event_name, "field 'mEventNameText'");
    target.mEventNameText = finder.castView(view, R.id.event_name, "field 'mEventNameText'");
    view = finder.findRequiredView(source, R.id.question_number, "field 'mQuestionNumberText'");
    target.mQuestionNumberText = finder.castView(view, R.id.question_number, "field 'mQuestionNumberText'");
    // complete_btn backs both a field and a click handler, so this one lookup feeds the field
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'mCompleteButton' and method 'onCompleteButtonClick'");
    target.mCompleteButton = finder.castView(view, R.id.complete_btn, "field 'mCompleteButton'");
    // ButterKnife's DebouncingOnClickListener forwards a click to doClick and ignores clicks that
    // arrive right after it, so a quick double tap runs onCompleteButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCompleteButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.options_list, "field 'mOptionsListView'");
    target.mOptionsListView = finder.castView(view, R.id.options_list, "field 'mOptionsListView'");
    view = finder.findRequiredView(source, R.id.welcome_text, "field 'mWelcomeText'");
    target.mWelcomeText = finder.castView(view, R.id.welcome_text, "field 'mWelcomeText'");
    view = finder.findRequiredView(source, R.id.questions_layout, "field 'mQuestionsLayout'");
    target.mQuestionsLayout = finder.castView(view, R.id.questions_layout, "field 'mQuestionsLayout'");
    view = finder.findRequiredView(source, R.id.answer_text, "field 'mAnswerText'");
    target.mAnswerText = finder.castView(view, R.id.answer_text, "field 'mAnswerText'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitButton' and method 'onSubmitButtonClick'");
    target.mSubmitButton = finder.castView(view, R.id.submit_btn, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSubmitButtonClick();
      }
    });
    // skip_btn and start_btn have click handlers but no fields, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.skip_btn, "method 'onSkipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSkipButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.start_btn, "method 'onStartButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStartButtonClick();
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind assigned, leaving the click listeners in place.
   */
  @Override public void unbind(T target) {
    target.mSurveyStartingButtonsLayout = null;
    target.mThanksText = null;
    target.mRatingView = null;
    target.mEventNameText = null;
    target.mQuestionNumberText = null;
    target.mCompleteButton = null;
    target.mQuestion = null;
    target.mOptionsListView = null;
    target.mWelcomeText = null;
    target.mQuestionsLayout = null;
    target.mAnswerText = null;
    target.mSubmitButton = null;
  }
}
