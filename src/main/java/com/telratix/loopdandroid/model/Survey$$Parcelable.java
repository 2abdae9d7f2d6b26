/*
 * Survey$$Parcelable wraps a Survey so it can travel in an Android Parcel, flattening its fields
 * through the static write and rebuilding them through the static read. writeToParcel starts write
 * with a fresh IdentityCollection, and each creator's createFromParcel starts read with another
 * fresh one, so identity keys only matter within one parcel. The field order in write and read
 * must match exactly, because a parcel holds no field names. The question list goes through
 * SurveyQuestionListParcelConverter in both directions, and the CREATOR field picks which of the
 * identical nested creator classes Android uses.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.SurveyQuestionListParcelConverter;

import io.realm.RealmList;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Survey$$Parcelable implements Parcelable, ParcelWrapper<Survey> {

    /**
     * The wrapped survey, set only by the constructor and returned by getParcel, so the object
     * handed in or rebuilt by read is the one callers get back.
     */
    private Survey survey;


    public Survey$$Parcelable(Survey survey){
        this.survey = survey;

    }

    @Override
    public int describeContents() {
        // write puts no file descriptors into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new IdentityCollection per call means a survey met twice within one write is sent in
        // full once and by key after that, while separate writeToParcel calls never share keys.
        write(survey, dest, flags, new IdentityCollection());
    }

    /**
     * Writes an int key first, then either nothing more or the full field set. Writing the same
     * Survey object twice with one identityMap, for example, gives its key plus all ten fields the
     * first time and only that key the second time.
     */
    public static void write(Survey survey, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this object has not yet been written through this identityMap.
        int identity = identityMap.getKey(survey);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The survey is registered and its key written before any field, so read meets the key
            // first and can register the rebuilt object under it.
            parcel.writeInt(identityMap.put(survey));
            parcel.writeString(survey.getThanksText());
            parcel.writeInt(survey.getEventId());
            // The question list layout belongs to SurveyQuestionListParcelConverter, which read
            // also uses; it must stay in this slot between eventId and name.
            new SurveyQuestionListParcelConverter().toParcel(survey.getSurveyQuestions(), parcel);
            parcel.writeString(survey.getName());
            parcel.writeString(survey.getWelcomeText());
            // The flag goes out as the int 1 or 0, and read turns it back with a comparison
            // against 1.
            parcel.writeInt(survey.isHasAnswered()? 1:0);
            parcel.writeString(survey.getDetails());
            // Dates are written with writeSerializable and read back with readSerializable plus a
            // cast to Date.
            parcel.writeSerializable(survey.getStartTime());
            parcel.writeLong(survey.getId());
            parcel.writeSerializable(survey.getEndTime());
        }
        return;
    }

    /**
     * Mirrors write: reads the key, then either returns the Survey already rebuilt for that key or
     * builds a new one from the next ten values in the order write used.
     */
    public static Survey read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map means write sent only the key, so the earlier rebuilt object is
        // shared instead of duplicated.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return ((Survey) identityMap.get(identity));
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The key is reserved and the new, still empty Survey is stored under it at once,
            // before any field is read.
            int reservation = identityMap.reserve();
            Survey survey = new Survey();
            identityMap.put(reservation, survey);
            survey.setThanksText(parcel.readString());
            survey.setEventId(parcel.readInt());
            survey.setSurveyQuestions(((RealmList<SurveyQuestion>) new SurveyQuestionListParcelConverter().fromParcel(parcel)));
            survey.setName(parcel.readString());
            survey.setWelcomeText(parcel.readString());
            // Any value other than 1 reads as false, matching the 1 or 0 written by write.
            survey.setHasAnswered(parcel.readInt()==1);
            survey.setDetails(parcel.readString());
            survey.setStartTime((Date)parcel.readSerializable());
            // id is read ninth, after startTime, exactly as write placed it; moving any read
            // without moving its write shifts every later value.
            survey.setId(parcel.readLong());
            survey.setEndTime((Date)parcel.readSerializable());
            return survey;
        }
    }

    @Override
    public Survey getParcel() {
        return survey;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the wrapper; it holds a
     * Creator$$27, and every nested creator class has the same body.
     */
    public static final Creator$$27 CREATOR = new Creator$$27();

    /**
     * Rebuilds the wrapper from a parcel with a fresh IdentityCollection, so keys from any earlier
     * parcel never match here.
     */
    public static final class Creator$$13 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        /**
         * Returns an array of the requested size whose slots are all null, as Parcelable.Creator
         * expects.
         */
        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$14 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$19 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$20 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$22 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$24 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$26 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    /**
     * The class CREATOR uses; read starts from a fresh identity map and the wrapper holds its
     * result.
     */
    public static final class Creator$$27 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$31 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$34 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$35 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$38 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }

    public static final class Creator$$39 implements Parcelable.Creator<Survey$$Parcelable> {
        public Survey$$Parcelable createFromParcel(Parcel source) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(source, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int size) {
            return new Survey$$Parcelable[size];
        }
    }
}
