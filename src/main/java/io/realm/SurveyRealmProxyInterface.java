/*
 * Declares get/set pairs for a stored Survey: a long id; name and the welcome, thanks and details
 * texts as Strings; start and end times as Dates; the linked SurveyQuestion list; an int eventId;
 * and a boolean hasAnswered flag.
 */
package io.realm;

import com.telratix.loopdandroid.model.SurveyQuestion;

public interface SurveyRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$name();
    public void realmSet$name(java.lang.String value);
    public java.util.Date realmGet$startTime();
    public void realmSet$startTime(java.util.Date value);
    public java.util.Date realmGet$endTime();
    public void realmSet$endTime(java.util.Date value);
    /**
     * surveyQuestions holds links to SurveyQuestion objects, and each of those also carries its
     * own surveyId. Nothing here sets the two together.
     */
    public RealmList<SurveyQuestion> realmGet$surveyQuestions();
    public void realmSet$surveyQuestions(RealmList<SurveyQuestion> value);
    public java.lang.String realmGet$welcomeText();
    public void realmSet$welcomeText(java.lang.String value);
    public java.lang.String realmGet$thanksText();
    public void realmSet$thanksText(java.lang.String value);
    /**
     * eventId is an int here, while TelratixDate and Session use long. Values outside the int range
     * cannot pass through this accessor.
     */
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public java.lang.String realmGet$details();
    public void realmSet$details(java.lang.String value);
    public boolean realmGet$hasAnswered();
    public void realmSet$hasAnswered(boolean value);
}
