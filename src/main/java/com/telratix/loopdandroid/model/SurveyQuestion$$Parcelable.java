/*
 * Copies a SurveyQuestion into an Android Parcel and rebuilds it from one, using a Parceler
 * IdentityCollection so that an instance met a second time in one pass is written only as an
 * integer key. writeToParcel and each Creator start from a new, empty IdentityCollection and hand
 * it to the static write and read methods. Those two methods must visit the fields in the same
 * order: survey id, options list through RealmStringListParcelConverter, id, text, type. The
 * wrapper holds the one SurveyQuestion it was built with and returns it through getParcel.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.RealmStringListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SurveyQuestion$$Parcelable implements Parcelable, ParcelWrapper<SurveyQuestion> {
    /**
     * The wrapped question. The constructor stores the reference as given, so write reads the
     * caller's own object and createFromParcel hands out the instance that read built.
     */
    private SurveyQuestion surveyQuestion;

    public SurveyQuestion$$Parcelable(SurveyQuestion surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A fresh collection means identity keys only have meaning inside this one write; the
        // reading side matches this, because every Creator also starts read with a new collection.
        write(surveyQuestion, parcel, i, new IdentityCollection());
    }

    /**
     * The first int written is always an identity key. If target already has a key in
     * identityCollection, only that key is written and its fields are skipped. Otherwise put
     * assigns a new key, and the key is written just ahead of the full field record. So writing
     * the same question twice through one collection gives key plus fields the first time and the
     * bare key the second time.
     */
    public static void write(SurveyQuestion target, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(target);
        // getKey gives -1 when target has not been put into this collection yet, which is the case
        // that needs a full record.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(target));
            // A Parcel stores values by position, not by name, so this order must match the setter
            // order in read exactly. Moving or dropping one write would shift every later value,
            // for example making the id come back as the survey id.
            parcel.writeLong(target.getSurveyId());
            // The options list goes through the same converter class that read uses. How the list
            // is laid out, including a null or empty list, is whatever toParcel writes here and
            // fromParcel expects.
            new RealmStringListParcelConverter().toParcel(target.getOptions(), parcel);
            parcel.writeLong(target.getId());
            parcel.writeString(target.getText());
            parcel.writeString(target.getType());
        }
    }

    /**
     * Returns 0, so no special content flags, such as file descriptors, are reported for this
     * parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public SurveyQuestion getParcel() {
        return surveyQuestion;
    }

    /**
     * Every Creator class in this file works the same way. createFromParcel runs read with a new
     * IdentityCollection and wraps the result. newArray only allocates an array of the requested
     * size with every slot null.
     */
    public static final class Creator$$10 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$11 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$12 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$13 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$14 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$18 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$19 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$20 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$21 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$24 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$26 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$28 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$30 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$32 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$34 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$35 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$37 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$38 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    public static final class Creator$$39 implements Creator<SurveyQuestion$$Parcelable> {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    }

    /**
     * Android finds a Parcelable's creator through this public static CREATOR field. So
     * Creator$$28 is the one that unparcels a SurveyQuestion$$Parcelable; it behaves just like the
     * other Creator classes.
     */
    public static final Creator$$28 CREATOR = new Creator$$28();

    /**
     * Mirrors write. It first reads the identity key. If the key is already in the collection, the
     * question was read earlier in this pass: that same instance is returned and no field data is
     * consumed. If not, a full field record follows the key and a new SurveyQuestion is built from
     * it.
     */
    public static SurveyQuestion read(Parcel parcel, IdentityCollection identityCollection) {
        SurveyQuestion surveyQuestion;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved has no finished instance to hand back, so reading
            // stops with a ParcelerRuntimeException instead of returning nothing.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the stored object itself, not a copy, so repeated references in one parcel
            // come back as one shared instance.
            surveyQuestion = (SurveyQuestion) identityCollection.get(identity);
        } else {
            // The key is reserved and the empty question is registered under it before any field
            // is read. Any later lookup of this key in the same pass then resolves to this
            // instance.
            int reservation = identityCollection.reserve();
            surveyQuestion = new SurveyQuestion();
            identityCollection.put(reservation, surveyQuestion);
            // Each setter consumes exactly what the matching call in write produced. Read and
            // write must be changed together, in the same field order.
            surveyQuestion.setSurveyId(parcel.readLong());
            // A new converter is made for each call. Its result replaces the options list of the
            // new question, whatever that list is after the no-argument constructor.
            surveyQuestion.setOptions(new RealmStringListParcelConverter().fromParcel(parcel));
            surveyQuestion.setId(parcel.readLong());
            surveyQuestion.setText(parcel.readString());
            surveyQuestion.setType(parcel.readString());
        }
        return surveyQuestion;
    }
}
