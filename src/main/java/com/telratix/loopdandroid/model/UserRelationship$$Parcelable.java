/*
 * Copies a UserRelationship into an Android Parcel and rebuilds it from one. writeToParcel starts
 * a fresh IdentityCollection and hands off to the static write, which emits an identity key and
 * then the fields, passing the same collection on to the UserInfo, Timezone and Geolocation write
 * methods. CREATOR's createFromParcel runs the static read, which consumes the stream in the same
 * field order and shares one collection across the nested reads, so an object written twice comes
 * back as one instance. The write and read sequences must stay in lockstep, because reordering
 * either one shifts every value after it.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one UserRelationship: the constructor stores it, writeToParcel serializes it and getParcel
 * hands it back after a round trip.
 */
public class UserRelationship$$Parcelable implements Parcelable, ParcelWrapper<UserRelationship> {
    /**
     * Either supplied by the caller before writing or produced by read in createFromParcel; it is
     * returned as is by getParcel.
     */
    private UserRelationship userRelationship;

    public UserRelationship$$Parcelable(UserRelationship userRelationship) {
        this.userRelationship = userRelationship;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write restarts identity keys for this parcel, matching
        // the new collection that createFromParcel opens when reading.
        write(userRelationship, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes either a bare key or a key followed by the fields. For example, if the same
     * relationship is written twice with one collection, the first call finds no key, stores it
     * and writes its new key plus all fields, while the second call writes only that key.
     */
    public static void write(UserRelationship userRelationship, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet with this collection.
        int identity = identityMap.getKey(userRelationship);
        if (identity != -1) {
            // Only the key goes out for a repeat, with no fields, and read resolves it to the
            // instance it already rebuilt.
            parcel.writeInt(identity);
        } else {
            // Registering before the fields are written means a nested object that points back at
            // this relationship writes just this key instead of recursing forever.
            parcel.writeInt(identityMap.put(userRelationship));
            // Nested objects share this collection so that their own repeats, and any references
            // back to this relationship, collapse to keys.
            UserInfo$$Parcelable.write(userRelationship.getUserInfo(), parcel, flags, identityMap);
            // The Date goes through Java serialization, and read casts it back to Date at the
            // matching step.
            parcel.writeSerializable(userRelationship.getTimeMet());
            parcel.writeString(userRelationship.getRole());
            Timezone$$Parcelable.write(userRelationship.getTimezone(), parcel, flags, identityMap);
            parcel.writeInt(userRelationship.getRelationshipStatus());
            // originalIndex precedes id, and both are plain longs, so a swap here or in read would
            // silently exchange the two values.
            parcel.writeLong(userRelationship.getOriginalIndex());
            parcel.writeLong(userRelationship.getId());
            Geolocation$$Parcelable.write(userRelationship.getLocationMet(), parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public UserRelationship getParcel() {
        return userRelationship;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; it holds a Creator$$38.
     */
    public static final Creator$$38 CREATOR = new Creator$$38();

    /**
     * Rebuilds a wrapper by running read with a fresh IdentityCollection, mirroring writeToParcel;
     * each other nested Creator class below has the same body.
     */
    public static final class Creator$$11 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection is needed because keys written by writeToParcel start from a
            // fresh collection too.
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new UserRelationship$$Parcelable[size];
        }
    }


    /**
     * Reverses write: reads a key, then either returns the instance already rebuilt for that key
     * or builds a new one from the fields that follow. Objects must be visited in exactly the
     * order write visited them so that keys line up.
     */
    public static UserRelationship read(Parcel parcel, IdentityCollection identityMap) {
        UserRelationship userRelationship;
        // The first int is the identity key written by write, either a fresh one or a repeat.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but has no instance yet points at an object still being
            // built, so reading cannot continue.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeat occurrence consumes no fields from the parcel; the earlier instance is
            // shared.
            userRelationship = (UserRelationship) identityMap.get(identity);
        } else {
            // The key is reserved and the empty instance is stored under it before any nested
            // read, so a nested object referring back to this relationship gets this same
            // instance.
            int key = identityMap.reserve();
            userRelationship = new UserRelationship();
            identityMap.put(key, userRelationship);
                    // UserInfo is read first, as write emits it first, and it consumes its own
                    // part of the parcel.
                    UserInfo userInfo = UserInfo$$Parcelable.read(parcel, identityMap);
                    userRelationship.setUserInfo(userInfo);
                    // The cast assumes the serialized slot holds the Date that write stored from
                    // getTimeMet.
                    userRelationship.setTimeMet((Date) parcel.readSerializable());
                    userRelationship.setRole(parcel.readString());
                    Timezone timezone = Timezone$$Parcelable.read(parcel, identityMap);
                    userRelationship.setTimezone(timezone);
                    userRelationship.setRelationshipStatus(parcel.readInt());
                    // Same order as write: originalIndex, then id.
                    userRelationship.setOriginalIndex(parcel.readLong());
                    userRelationship.setId(parcel.readLong());
                    // Geolocation is the last item, matching the last write step; anything added
                    // to write must be read here at the same position.
                    Geolocation geolocation = Geolocation$$Parcelable.read(parcel, identityMap);
                    userRelationship.setLocationMet(geolocation);
        }
        return userRelationship;
    }

    /**
     * Same as Creator$$11, like every remaining Creator class through Creator$$39.
     */
    public static final class Creator$$12 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$13 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$14 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$19 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$20 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$21 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$22 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$23 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$24 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$26 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$27 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$28 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$30 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$32 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$34 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$35 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$37 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    /**
     * This is the class that CREATOR instantiates, so it is the one Android calls when
     * unparceling.
     */
    public static final class Creator$$38 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

    public static final class Creator$$39 implements Parcelable.Creator<UserRelationship$$Parcelable> {


        @Override
        public UserRelationship$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserRelationship$$Parcelable[] newArray(int size) {
            return new UserRelationship$$Parcelable[size];
        }
    }

}
