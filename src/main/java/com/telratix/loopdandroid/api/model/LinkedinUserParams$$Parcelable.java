/*
 * Turns a LinkedinUserParams into Android Parcel data and back, reading and writing its private
 * fields by name through InjectionUtil rather than through its setters. The static write and read
 * methods do the work: writeToParcel and the creators call them with a fresh IdentityCollection.
 * That collection gives each object already handled in this parcel an integer key, so a repeated
 * or cyclic reference is written once and restored as the same instance. The nested UserInfo goes
 * through UserInfo$$Parcelable with the same collection, and read must take the fields in exactly
 * the order write puts them.
 */
package com.telratix.loopdandroid.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserInfo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Android is handed this wrapper in place of the model object, and getParcel unwraps it on the
 * receiving side.
 */
public class LinkedinUserParams$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.api.model.LinkedinUserParams>
{

    /**
     * Holds the given instance without copying it; getParcel returns this same reference.
     */
    public LinkedinUserParams$$Parcelable(com.telratix.loopdandroid.api.model.LinkedinUserParams linkedinUserParams$$2) {
        linkedinUserParams = linkedinUserParams$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write starts the keys fresh for every
        // parcel, as createFromParcel does on the reading side.
        write(linkedinUserParams, parcel, flags, new IdentityCollection());
    }

    /**
     * Each object is written as an int key, then badge, userInfo, linkedinId and oauthToken, but
     * the fields follow only the first time the object is seen. Example: if the same object is
     * reached twice during one write, the first pass writes a key plus four fields and the second
     * writes only the key.
     */
    public static void write(com.telratix.loopdandroid.api.model.LinkedinUserParams linkedinUserParams, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // This code treats -1 as meaning the object has not been written yet.
        int identity = identityCollection.getKey(linkedinUserParams);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object before its fields are written, so a reference back to it
            // from inside userInfo is written as a bare key instead of recursing.
            parcel.writeInt(identityCollection.put(linkedinUserParams));
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "badge"));
            // Passing the same collection on means an object shared between the two types keeps
            // one key.
            UserInfo$$Parcelable.write(InjectionUtil.getField(UserInfo.class, com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "userInfo"), parcel, flags, identityCollection);
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "linkedinId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "oauthToken"));
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public com.telratix.loopdandroid.api.model.LinkedinUserParams getParcel() {
        return linkedinUserParams;
    }


    /**
     * The leading int is either a key already seen in this parcel, and then the existing instance
     * is returned, or a new entry followed by the four fields.
     */
    public static com.telratix.loopdandroid.api.model.LinkedinUserParams read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        com.telratix.loopdandroid.api.model.LinkedinUserParams linkedinUserParams;
        if(identityCollection.containsKey(identity)) {
            // A key that is reserved but not yet filled belongs to an object still being built
            // higher up the call stack. This check throws instead of returning that unfinished
            // object.
            if(identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            linkedinUserParams = (com.telratix.loopdandroid.api.model.LinkedinUserParams)identityCollection.get(identity);
        } else {
            // In this branch the int just read is not used again, and the slot comes from reserve.
            // Keys resolved later in this parcel therefore depend on objects being registered here
            // in the same order that write registered them.
            int reservation = identityCollection.reserve();
            linkedinUserParams = new com.telratix.loopdandroid.api.model.LinkedinUserParams();
            // The instance is stored before its fields are read, so a nested UserInfo that points
            // back to it resolves to this same object.
            identityCollection.put(reservation, linkedinUserParams);
            // Reads follow write's order: badge, userInfo, linkedinId, oauthToken. Reordering
            // either side shifts every later value.
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "badge", parcel.readString());
            Class<com.telratix.loopdandroid.api.model.LinkedinUserParams> paramsClass = com.telratix.loopdandroid.api.model.LinkedinUserParams.class;
            UserInfo userInfo = UserInfo$$Parcelable.read(parcel, identityCollection);
            InjectionUtil.setField(paramsClass, linkedinUserParams, "userInfo", userInfo);
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "linkedinId", parcel.readString());
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.LinkedinUserParams.class, linkedinUserParams, "oauthToken", parcel.readString());
        }
        // This is either a new instance or the one already built for this key earlier in the same
        // parcel.
        return linkedinUserParams;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; it holds a Creator$$2.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();
    /**
     * The wrapped model, set by the constructor and returned by getParcel.
     */
    private com.telratix.loopdandroid.api.model.LinkedinUserParams linkedinUserParams;

    /**
     * The ten nested creators, Creator$$0 through Creator$$9, share one body: read the model with
     * a fresh IdentityCollection, then wrap it.
     */
    public static final class Creator$$0
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection matches the fresh one that writeToParcel uses, so keys from
            // another parcel never resolve here.
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // for arrays expects.
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$0() {
        }
    }

    public static final class Creator$$1
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$1() {
        }
    }

    public static final class Creator$$2
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$2() {
        }
    }

    public static final class Creator$$3
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$3() {
        }
    }

    public static final class Creator$$4
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$4() {
        }
    }

    public static final class Creator$$5
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$5() {
        }
    }

    public static final class Creator$$6
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$6() {
        }
    }

    public static final class Creator$$7
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$7() {
        }
    }

    public static final class Creator$$8
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$8() {
        }
    }

    public static final class Creator$$9
        implements android.os.Parcelable.Creator<LinkedinUserParams$$Parcelable>
    {

        @Override
        public LinkedinUserParams$$Parcelable createFromParcel(Parcel parcel) {
            // As with the other creators, each call decodes one wrapper and leaves the parcel
            // positioned just after it.
            return new LinkedinUserParams$$Parcelable(LinkedinUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedinUserParams$$Parcelable[] newArray(int size) {
            return new LinkedinUserParams$$Parcelable[size];
        }

        public Creator$$9() {
        }
    }

}
