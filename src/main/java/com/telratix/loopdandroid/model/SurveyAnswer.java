/*
 * SurveyAnswer carries one answer to one survey question, linked by surveyQuestionId, with plain
 * getters and setters and no checks.
 */
package com.telratix.loopdandroid.model;

public class SurveyAnswer extends BaseObject {
    public static final String TAG = "SurveyAnswer";
    private String option;
    /**
     * A primitive long, so an unset question id reads as 0 rather than null.
     */
    private long surveyQuestionId;
    private String answer;
    /**
     * rating and userId are boxed and stay null until set, so callers must check them before
     * unboxing.
     */
    private Integer rating;
    private String interviewee;
    private Long userId;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public long getSurveyQuestionId() {
        return surveyQuestionId;
    }

    public void setSurveyQuestionId(long surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setInterviewee(String interviewee) {
        this.interviewee = interviewee;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getRating() {
        return rating;
    }

    public String getInterviewee() {
        return interviewee;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
