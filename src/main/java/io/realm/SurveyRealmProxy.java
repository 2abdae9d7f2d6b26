package io.realm;

import com.telratix.loopdandroid.model.Survey;

/**
 * The in-memory Realm stand-in stores plain Survey objects, so no instance of this class is made; it
 * is named by Survey's @Parcel(implementations = ...).
 */
public class SurveyRealmProxy extends Survey {
}
