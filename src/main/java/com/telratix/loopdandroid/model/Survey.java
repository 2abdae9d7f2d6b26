/*
 * Survey holds one survey: its id, texts, event id, answered flag, show window and question list,
 * kept both as a Realm object and as a Parceler bean. Public getters and setters all go through
 * the realmGet$/realmSet$ methods of SurveyRealmProxyInterface, which on a plain Survey read and
 * write the fields directly and which a subclass such as SurveyRealmProxy can override. The two
 * visibility checks compare startTime and endTime with the current time.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.SurveyQuestionListParcelConverter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SurveyRealmProxy;
import io.realm.SurveyRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization makes Parceler copy the object through its getters and setters, which is why
 * Survey$$Parcelable calls them; listing SurveyRealmProxy lets a Realm-managed instance be
 * parceled with the same wrapper.
 */
@Parcel(implementations = {SurveyRealmProxy.class},
        value = Parcel.Serialization.BEAN,
        analyze = {Survey.class}
)
@RealmClass
public class Survey extends RealmObject implements SurveyRealmProxyInterface {

    public static final String TAG = "Survey";
    // The primary key; equals compares surveys only by this value.
    @PrimaryKey
    private long id;
    String details;
    Date endTime;
    int eventId;
    String name;
    Date startTime;
    String thanksText;
    String welcomeText;
    // A new Survey starts unanswered until setHasAnswered changes it.
    boolean hasAnswered = false;
    RealmList<SurveyQuestion> surveyQuestions;

    @Override
    public boolean equals(Object obj) {
        // Two surveys with the same id are equal even when every other field differs; anything
        // that is not a Survey, null included, is unequal.
        if ((obj instanceof Survey) && (realmGet$id() == ((Survey) obj).getId())) {
            return true;
        }
        return false;
    }


    // True only while now is strictly after startTime and strictly before endTime; both times must
    // be non-null or this throws NullPointerException. With a start of 9:00 and an end of 17:00, a
    // call at 12:00 returns true and one at 17:00 returns false.
    public boolean isNeedToShow() {
        return (realmGet$startTime().before(new Date()) && realmGet$endTime().after(new Date()));
    }

    // Returns true once startTime has passed, even after endTime; startTime must be non-null.
    public boolean isNeedToShowOnList() {
        return realmGet$startTime().before(new Date());
    }


    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        this.realmSet$id(id);
    }

    public String getThanksText() {
        return realmGet$thanksText();
    }

    public void setThanksText(String thanksText) {
        this.realmSet$thanksText(thanksText);
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        this.realmSet$eventId(eventId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getWelcomeText() {
        return realmGet$welcomeText();
    }

    public void setWelcomeText(String welcomeText) {
        this.realmSet$welcomeText(welcomeText);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        this.realmSet$details(details);
    }

    public Date getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(Date startTime) {
        this.realmSet$startTime(startTime);
    }

    public Date getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(Date endTime) {
        this.realmSet$endTime(endTime);
    }

    public RealmList<SurveyQuestion> getSurveyQuestions() {
        return realmGet$surveyQuestions();
    }

    // The converter named here must match the one Survey$$Parcelable uses for the question list,
    // or the two ways of parceling would disagree on its layout.
    @ParcelPropertyConverter(SurveyQuestionListParcelConverter.class)
    public void setSurveyQuestions(RealmList<SurveyQuestion> surveyQuestions) {
        this.realmSet$surveyQuestions(surveyQuestions);
    }

    public boolean isHasAnswered() {
        return realmGet$hasAnswered();
    }

    public void setHasAnswered(boolean hasAnswered) {
        this.realmSet$hasAnswered(hasAnswered);
    }

    @Override
    public String realmGet$details() {
        return this.details;
    }

    @Override
    public Date realmGet$endTime() {
        return this.endTime;
    }

    @Override
    public int realmGet$eventId() {
        return this.eventId;
    }

    @Override
    public boolean realmGet$hasAnswered() {
        return this.hasAnswered;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public Date realmGet$startTime() {
        return this.startTime;
    }

    // Returns a raw RealmList to fit the interface; getSurveyQuestions gives the same list back
    // typed as SurveyQuestion.
    @Override
    public RealmList realmGet$surveyQuestions() {
        return this.surveyQuestions;
    }

    @Override
    public String realmGet$thanksText() {
        return this.thanksText;
    }

    @Override
    public String realmGet$welcomeText() {
        return this.welcomeText;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$endTime(Date endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$eventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$hasAnswered(boolean hasAnswered) {
        this.hasAnswered = hasAnswered;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$startTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$surveyQuestions(RealmList surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

    @Override
    public void realmSet$thanksText(String thanksText) {
        this.thanksText = thanksText;
    }

    @Override
    public void realmSet$welcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }
}
