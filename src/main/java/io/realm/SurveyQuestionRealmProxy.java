package io.realm;

import com.telratix.loopdandroid.model.SurveyQuestion;

/**
 * The in-memory Realm stand-in stores plain SurveyQuestion objects, so no instance of this class is made; it
 * is named by SurveyQuestion's @Parcel(implementations = ...).
 */
public class SurveyQuestionRealmProxy extends SurveyQuestion {
}
