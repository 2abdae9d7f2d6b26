package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.SurveyQuestion;

import org.parceler.Parcels;

public class SurveyQuestionListParcelConverter extends RealmListParcelConverter<SurveyQuestion>  {
    @Override
    public void itemToParcel(SurveyQuestion surveyQuestion, Parcel dest) {
        // Each SurveyQuestion is written as its own wrapped Parcelable and must be read back in
        // this order.
        dest.writeParcelable(Parcels.wrap(surveyQuestion), 0);
    }
    @Override
    public SurveyQuestion itemFromParcel(Parcel in) {
        // SurveyQuestion's class loader lets the wrapper class be found during unmarshalling.
        return (SurveyQuestion)  Parcels.unwrap(in.readParcelable(SurveyQuestion.class.getClassLoader()));
    }
}
