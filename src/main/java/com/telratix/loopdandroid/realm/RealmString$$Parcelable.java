/*
 * Moves a RealmString across an Android Parcel using Parceler's identity scheme. writeToParcel and
 * each creator start a fresh IdentityCollection and pass it to the static write or read. Because
 * those two methods take the collection as an argument, a caller sharing one collection writes an
 * instance that is referenced twice only once, and reads it back as one object. On the wire each
 * RealmString is an int key, followed by its string only the first time that key appears.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for {@link RealmString}.
 */
public class RealmString$$Parcelable implements Parcelable, ParcelWrapper<RealmString> {

    /**
     * The wrapped value; writeToParcel serialises it and getParcel returns this same reference.
     */
    private RealmString realmString;

    public RealmString$$Parcelable(RealmString realmString) {
        this.realmString = realmString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write matches the new collection each creator builds when
        // reading.
        write(realmString, parcel, flags, new IdentityCollection());
    }

    /**
     * With one collection, writing the same RealmString twice emits its key and string the first
     * time and only the key the second, because the first put registers it.
     */
    public static void write(RealmString realmString, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(realmString);
        // getKey returns -1 for an unseen instance; any other value is a back-reference, so just
        // the key is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key must come before the string, since read uses the first int to decide whether
            // a string follows.
            parcel.writeInt(identityCollection.put(realmString));
            parcel.writeString(realmString.getStringValue());
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcels.unwrap obtains the object through this method, so it returns the wrapped instance
     * itself.
     */
    @Override
    public RealmString getParcel() {
        return realmString;
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding a RealmString$$Parcelable;
     * it holds a Creator$$20.
     */
    public static final Creator$$20 CREATOR = new Creator$$20();

    /**
     * Mirrors write: the first int is a key, and a string follows only when that key is new to
     * this collection.
     */
    public static RealmString read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key yields the instance already built, so every reference to it shares one
        // object.
        if (identityCollection.containsKey(identity)) {
            // A reserved key with no object yet means an instance was referenced while still being
            // built, so decoding stops.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RealmString) identityCollection.get(identity);
        } else {
            // The key is reserved and the new object stored under it before its string is read, so
            // the key already resolves to this instance.
            int key = identityCollection.reserve();
            RealmString realmString = new RealmString();
            identityCollection.put(key, realmString);
            // Reads the one string that write emitted after the key.
            realmString.setStringValue(parcel.readString());
            return realmString;
        }
    }

    /**
     * Rebuilds the wrapper by calling read with a new, empty identity collection and wrapping the
     * result.
     */
    public static final class Creator$$10 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for Parcel's array
            // reads.
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Same decoding as Creator$$10; each call gets its own collection, so keys never carry over
     * between calls.
     */
    public static final class Creator$$11 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Back-reference keys resolve only against objects read during this same call.
     */
    public static final class Creator$$12 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * The new wrapper holds whatever RealmString read returns.
     */
    public static final class Creator$$13 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * A detected instance loop reaches callers here as the ParcelerRuntimeException thrown inside
     * read.
     */
    public static final class Creator$$14 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Decodes exactly the layout that write produces, the counterpart of writeToParcel's fresh
     * collection.
     */
    public static final class Creator$$16 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Its bodies match Creator$$20, the one assigned to CREATOR.
     */
    public static final class Creator$$17 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Reads from the parcel's current position, which must sit at a key emitted by write.
     */
    public static final class Creator$$18 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Advances the parcel past the key and, for a new instance, past the string.
     */
    public static final class Creator$$19 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * The creator CREATOR uses, so each unparcel of this wrapper runs this createFromParcel.
     */
    public static final class Creator$$20 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Nothing here checks the payload type, so the parcel must hold a RealmString in write's
     * layout.
     */
    public static final class Creator$$21 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * The array it returns holds no wrappers until the caller fills it.
     */
    public static final class Creator$$22 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Produces a wrapper whose getParcel returns the RealmString just read.
     */
    public static final class Creator$$23 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Uses the same read path as every creator above.
     */
    public static final class Creator$$24 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Reads one RealmString per call and consumes nothing beyond it.
     */
    public static final class Creator$$26 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * The collection it creates is dropped once the call returns.
     */
    public static final class Creator$$27 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Any change to write's wire format must be matched in read for this creator as well.
     */
    public static final class Creator$$28 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * A new wrapper object is returned each time createFromParcel runs.
     */
    public static final class Creator$$29 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Decodes through the static read method like its siblings.
     */
    public static final class Creator$$31 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Mirrors Creator$$31: fresh collection, one read, one new wrapper.
     */
    public static final class Creator$$33 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Behaves like every other creator here, including the one held by CREATOR.
     */
    public static final class Creator$$34 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Reads the key before anything else, matching the order write uses.
     */
    public static final class Creator$$36 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

    /**
     * Last creator with this body; it also wraps read's result using a new collection per call.
     */
    public static final class Creator$$38 implements Parcelable.Creator<RealmString$$Parcelable> {
        @Override
        public RealmString$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmString$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmString$$Parcelable[] newArray(int size) {
            return new RealmString$$Parcelable[size];
        }
    }

}
