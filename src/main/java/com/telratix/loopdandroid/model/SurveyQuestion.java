/*
 * Holds one survey question as a Realm-stored object: its own id, the id of its survey, its text,
 * a type string and a list of options wrapped as RealmString. The Parceler annotation picks bean
 * serialization through the getters and setters, and lists the Realm proxy class so that proxy
 * instances are parcelled the same way. The options setter names RealmStringListParcelConverter as
 * the converter for that list. getOptionsNormal turns the stored options into plain Java strings.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.RealmString;
import com.telratix.loopdandroid.realm.RealmStringListParcelConverter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SurveyQuestionRealmProxy;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(
        value = Parcel.Serialization.BEAN,
        implementations = { SurveyQuestionRealmProxy.class },
        analyze = { SurveyQuestion.class }
)
@RealmClass
public class SurveyQuestion extends RealmObject {

    public static final String TAG = "SurveyQuestion";

    private long id;
    long surveyId;
    String text;
    String type;
    RealmList<RealmString> options;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<RealmString> getOptions() {
        return options;
    }

    // Copies each RealmString's value into a new ArrayList in list order, so the result no longer
    // refers to Realm objects. If options is null, iterating it throws a NullPointerException.
    public List<String> getOptionsNormal() {
        List<String> strings = new ArrayList<>();
        for (RealmString str: options) {
            strings.add(str.getStringValue());
        }
        return strings;
    }

    @ParcelPropertyConverter(RealmStringListParcelConverter.class)
    public void setOptions(RealmList<RealmString> options) {
        this.options = options;
    }

    public SurveyQuestion() {
    }
}
