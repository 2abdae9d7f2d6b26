/*
 * Converts a UserInfo to and from an Android Parcel through the Parceler library's ParcelWrapper
 * pattern. writeToParcel and the static write method emit an identity key and then every field in
 * a fixed order, handing the currentLocation field to Geolocation$$Parcelable.write with the same
 * IdentityCollection. The static read method, reached through CREATOR's createFromParcel, consumes
 * the stream in exactly that order, so a field added, removed or moved in write must change the
 * same way in read. The shared IdentityCollection lets an instance met twice within one parcel be
 * written once and come back as a single object.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserInfo$$Parcelable implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.UserInfo> {

    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR; it
     * holds a Creator$$13, whose createFromParcel rebuilds the UserInfo with read.
     */
    public static final Creator$$13 CREATOR = new Creator$$13();
    /**
     * The wrapped model object: write serializes it, and getParcel hands it back to callers.
     */
    private com.telratix.loopdandroid.model.UserInfo userInfo;

    /**
     * Only stores the reference; nothing is written until writeToParcel runs.
     */
    public UserInfo$$Parcelable(com.telratix.loopdandroid.model.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means identity sharing covers only this one parcel;
        // the flags are passed on so the nested Geolocation write receives them too.
        write(userInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the key first and then, for an instance not seen before, the full field sequence that
     * read expects. Passing an outer IdentityCollection lets a UserInfo reached twice in a larger
     * object graph be written once.
     */
    public static void write(com.telratix.loopdandroid.model.UserInfo userInfo, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // An instance already written is stored only by its identity key
        int key = identityCollection.getKey(userInfo);
        // getKey gives -1 for an unknown instance; any other value means this object was already
        // written earlier in this parcel, so only its key goes out and read returns the cached
        // object.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put registers the instance and returns its new key, which is written here;
            // registering before the fields means a reference back to this same UserInfo, reached
            // while writing them, is written as just that key instead of recursing.
            parcel.writeInt(identityCollection.put(userInfo));
            // A size of -1 marks a null list
            if (userInfo.getInterestList() == null) {
                parcel.writeInt(-1);
            } else {
                // For a list ["a", "b"] this writes 2, then "a" and "b"; an empty list writes 0
                // and is read back as an empty ArrayList rather than null.
                parcel.writeInt(userInfo.getInterestList().size());
                for (java.lang.String string : userInfo.getInterestList()) {
                    parcel.writeString(string);
                }
            }
            // writeString accepts null, so each of these string fields may be null and reads back
            // as null.
            parcel.writeString(userInfo.getCountry());
            parcel.writeString(userInfo.getFirstname());
            parcel.writeString(userInfo.getGender());
            parcel.writeString(userInfo.getAddress2());
            parcel.writeString(userInfo.getCity());
            parcel.writeString(userInfo.getAddress1());
            parcel.writeString(userInfo.getMobile());
            parcel.writeString(userInfo.getFullName());
            parcel.writeString(userInfo.getTelephone());
            parcel.writeString(userInfo.getAvatar());
            parcel.writeString(userInfo.getSource());
            parcel.writeString(userInfo.getTitle());
            // The two long ids sit at fixed positions among the strings; read calls readLong at
            // exactly these two points, and any mismatch would shift every later value.
            parcel.writeLong(userInfo.getUserId());
            parcel.writeString(userInfo.getLastname());
            // The location is written inline through its own parcelable helper, sharing the
            // identity collection and flags, so read must call Geolocation$$Parcelable.read at the
            // same position.
            Geolocation$$Parcelable.write(userInfo.getCurrentLocation(), parcel, parcelableFlags, identityCollection);
            parcel.writeString(userInfo.getZipcode());
            // The boolean is stored as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            parcel.writeInt(userInfo.isDiscoverable() ? 1 : 0);
            parcel.writeString(userInfo.getOrganization());
            parcel.writeLong(userInfo.getId());
            parcel.writeString(userInfo.getState());
            parcel.writeString(userInfo.getInterests());
            parcel.writeString(userInfo.getEmail());
            parcel.writeString(userInfo.getStatus());
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors needing special handling.
        return 0;
    }

    @Override
    public com.telratix.loopdandroid.model.UserInfo getParcel() {
        // Returns the same UserInfo instance passed to the constructor or rebuilt by read;
        // ParcelWrapper callers get the model back through this method.
        return userInfo;
    }

    /**
     * Every Creator$$ class in this file has this same body: createFromParcel decodes with read
     * using a fresh IdentityCollection, and newArray allocates an array of the given size.
     */
    public static final class Creator$$11 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            // The fresh IdentityCollection mirrors the one made in writeToParcel, so keys in the
            // stream are resolved only within this parcel.
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            // Elements of the new array start as null; Android fills them while unparcelling
            // arrays.
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$12 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    /**
     * This is the creator type held by CREATOR, so it is the one Android calls when unparcelling a
     * UserInfo$$Parcelable.
     */
    public static final class Creator$$13 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$18 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$19 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$20 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$21 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$22 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$23 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$24 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$26 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$27 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$28 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$30 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$31 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$32 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$35 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$38 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    public static final class Creator$$39 implements Parcelable.Creator<UserInfo$$Parcelable> {


        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telratix.loopdandroid.model.UserInfo$$Parcelable[] newArray(int size) {
            return new com.telratix.loopdandroid.model.UserInfo$$Parcelable[size];
        }
    }

    /**
     * Reads in the order write produced: the key, then either nothing more for a repeat or the
     * interest list and every field. The result is a new UserInfo built with its no-argument
     * constructor and setters, or an instance already built earlier in the same parcel.
     */
    public static com.telratix.loopdandroid.model.UserInfo read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // If the collection reports the key as reserved, read throws ParcelerRuntimeException
            // instead of returning an object, which ends the whole unparcel.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key that already holds an instance returns that same object, so two references
            // written to one UserInfo come back as one shared object, not two copies.
            return (com.telratix.loopdandroid.model.UserInfo) identityCollection.get(key);
        } else {
            // The key read from the stream is used only for the lookup above; the new object is
            // stored under the key that reserve() hands out.
            int realKey = identityCollection.reserve();
            com.telratix.loopdandroid.model.UserInfo userInfo0 = new com.telratix.loopdandroid.model.UserInfo();
            // Storing the empty UserInfo before any field is read lets a nested read that meets
            // this object's key again get this instance back instead of building another.
            identityCollection.put(realKey, userInfo0);
            ArrayList<String> arrayList0;
            int int0 = parcel.readInt();
            // Any negative size, not only the -1 that write emits, reads as a null list; zero
            // gives an empty list.
            if (int0 < 0) {
                arrayList0 = null;
            } else {
                // Presizing to the written count avoids regrowth; for a count of 3 the loop reads
                // exactly three strings, each possibly null.
                arrayList0 = new ArrayList<>(int0);
                for (int int1 = 0; int1 < int0; int1++) {
                    arrayList0.add(parcel.readString());
                }
            }
            userInfo0.setInterestList(arrayList0);
            // These reads must stay in the same order as the writeString calls in write, since
            // Parcel values carry no names; swapping two lines would, for example, put the first
            // name into the country field.
            userInfo0.setCountry(parcel.readString());
            userInfo0.setFirstname(parcel.readString());
            userInfo0.setGender(parcel.readString());
            userInfo0.setAddress2(parcel.readString());
            userInfo0.setCity(parcel.readString());
            userInfo0.setAddress1(parcel.readString());
            userInfo0.setMobile(parcel.readString());
            userInfo0.setFullName(parcel.readString());
            userInfo0.setTelephone(parcel.readString());
            userInfo0.setAvatar(parcel.readString());
            userInfo0.setSource(parcel.readString());
            userInfo0.setTitle(parcel.readString());
            // This readLong and the one at setId match the two writeLong calls; reading either
            // with readString or readInt would misalign everything after it.
            userInfo0.setUserId(parcel.readLong());
            userInfo0.setLastname(parcel.readString());
            // Delegates to the Geolocation reader with the same collection, so an instance shared
            // between this UserInfo and its location resolves to one object.
            userInfo0.setCurrentLocation(Geolocation$$Parcelable.read(parcel, identityCollection));
            userInfo0.setZipcode(parcel.readString());
            // Only the value 1 gives true; 0, or any other int, gives false.
            userInfo0.setDiscoverable(parcel.readInt() == 1);
            userInfo0.setOrganization(parcel.readString());
            userInfo0.setId(parcel.readLong());
            userInfo0.setState(parcel.readString());
            userInfo0.setInterests(parcel.readString());
            userInfo0.setEmail(parcel.readString());
            userInfo0.setStatus(parcel.readString());
            // The returned object is the same one stored in the identity collection under realKey,
            // so later lookups of that key yield it.
            return userInfo0;
        }
    }
}
