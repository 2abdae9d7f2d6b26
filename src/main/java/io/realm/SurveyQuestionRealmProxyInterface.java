/*
 * Declares get/set pairs for a survey question: long id and surveyId, String text and type, and an
 * options list whose entries are RealmString objects rather than Strings.
 */
package io.realm;

import com.telratix.loopdandroid.realm.RealmString;

public interface SurveyQuestionRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$surveyId();
    public void realmSet$surveyId(long value);
    public java.lang.String realmGet$text();
    public void realmSet$text(java.lang.String value);
    public java.lang.String realmGet$type();
    public void realmSet$type(java.lang.String value);
    public RealmList<RealmString> realmGet$options();
    public void realmSet$options(RealmList<RealmString> value);
}
