/*
 * Carries a Survey and a finished flag. The no-argument constructor leaves the survey null and the
 * flag false until the setters run, so receivers of that form must handle a null survey.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.Survey;

public class SurveyFinishedEvent {

    private Survey mSurvey;
    private boolean mIsFinished;

    public SurveyFinishedEvent() {
    }

    public SurveyFinishedEvent(Survey survey, boolean isFinished) {
        mSurvey = survey;
        mIsFinished = isFinished;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public void setFinished(boolean finished) {
        mIsFinished = finished;
    }

    public Survey getSurvey() {
        return mSurvey;
    }

    public void setSurvey(Survey survey) {
        this.mSurvey = survey;
    }
}
