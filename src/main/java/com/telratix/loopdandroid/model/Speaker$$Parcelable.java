/*
 * Wraps a Speaker so it can travel through an Android Parcel, writing and reading its bean
 * properties in one fixed order. writeToParcel starts a new IdentityCollection and calls the
 * static write. The first time write sees an instance it emits an identity key followed by
 * thirteen field values; for a repeat it emits only the key. read mirrors this and returns the
 * already-built instance for a known key. The session list goes through SessionListParcelConverter
 * on both sides, and every nested creator rebuilds a wrapper by calling read with a new
 * IdentityCollection.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.SessionListParcelConverter;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Implements Android's Parcelable for the speaker it holds, and Parceler's ParcelWrapper so
 * getParcel can hand the unwrapped speaker back.
 */
public class Speaker$$Parcelable implements Parcelable, ParcelWrapper<Speaker> {

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a parcel; it is bound
     * to Creator$$29 in particular.
     */
    public static final Creator$$29 CREATOR  = new Creator$$29();

    /**
     * The wrapped speaker, kept by reference: the constructor assigns it as given and getParcel
     * returns that same object.
     */
    private Speaker speaker$$0;

    public Speaker$$Parcelable(Speaker speaker$$2) {
        speaker$$0 = speaker$$2;
    }

    /**
     * A new IdentityCollection scopes identity keys to this one parcel, and each creator likewise
     * starts its read with a new collection.
     */
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(speaker$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Because it is static and takes the collection as a parameter, one IdentityCollection can be
     * shared across several writes into the same parcel.
     */
    public static void write(Speaker speaker$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$1) {
        // A key of -1 means this instance has not been written through this collection yet; any
        // other value is the key it was given earlier.
        int identity$$0 = identityCollection$$1.getKey(speaker$$1);
        if (identity$$0 != -1) {
            // A repeat reference costs a single int, so the reader returns the instance it already
            // built instead of building a second copy.
            parcel$$1.writeInt(identity$$0);
        } else {
            // put records the instance and returns its new key, which goes out first so read can
            // tell a fresh object from a back-reference.
            parcel$$1.writeInt(identityCollection$$1.put(speaker$$1));
            // The order of these writes is the wire format: read consumes values in exactly this
            // sequence, so adding, removing or reordering a field on one side only shifts every
            // later value onto the wrong setter.
            parcel$$1.writeString(speaker$$1.getFirstname());
            // The session list is encoded by SessionListParcelConverter, and read decodes it with
            // the same converter at the same position.
            new SessionListParcelConverter().toParcel(speaker$$1.getSessions(), parcel$$1);
            parcel$$1.writeInt(speaker$$1.getRelationshipStatus());
            parcel$$1.writeLong(speaker$$1.getSessionId());
            parcel$$1.writeString(speaker$$1.getAvatar());
            parcel$$1.writeString(speaker$$1.getTitle());
            parcel$$1.writeLong(speaker$$1.getUserId());
            parcel$$1.writeString(speaker$$1.getTwitterId());
            parcel$$1.writeString(speaker$$1.getLastname());
            parcel$$1.writeString(speaker$$1.getOrganization());
            parcel$$1.writeString(speaker$$1.getDetails());
            // The primary key is just another value here; object identity within the parcel comes
            // from the collection key written above.
            parcel$$1.writeLong(speaker$$1.getId());
            parcel$$1.writeString(speaker$$1.getEmail());
        }
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped speaker itself, either the one passed to the constructor or the one
     * rebuilt by a creator.
     */
    public Speaker getParcel() {
        return speaker$$0;
    }

    /**
     * Reads the key that write put first, then either resolves a back-reference or reads the full
     * field list in write's order.
     */
    public static Speaker read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityCollection$$0) {
        int int$$0 = parcel$$2.readInt();
        // A known key means this speaker was already read from this parcel, so no field data
        // follows the key in the stream.
        if (identityCollection$$0.containsKey(int$$0)) {
            // A key that is reserved but has no finished object stops the read with
            // ParcelerRuntimeException rather than returning an incomplete instance.
            if (identityCollection$$0.isReserved(int$$0)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Speaker) identityCollection$$0.get(int$$0);
        }
        // The new speaker is registered under its reserved key before any field is read, so a
        // later reference to the same key within this read resolves to this instance.
        int reservation = identityCollection$$0.reserve();
        Speaker speaker$$3 = new Speaker();
        identityCollection$$0.put(reservation, speaker$$3);
        // These reads must match write one for one; a mismatch feeds values to the wrong setters
        // or makes a typed read consume the wrong bytes.
        speaker$$3.setFirstname(parcel$$2.readString());
        // The converter's result is cast to RealmList<Session> to fit setSessions.
        speaker$$3.setSessions((RealmList<Session>) new SessionListParcelConverter().fromParcel(parcel$$2));
        speaker$$3.setRelationshipStatus(parcel$$2.readInt());
        speaker$$3.setSessionId(parcel$$2.readLong());
        speaker$$3.setAvatar(parcel$$2.readString());
        speaker$$3.setTitle(parcel$$2.readString());
        speaker$$3.setUserId(parcel$$2.readLong());
        speaker$$3.setTwitterId(parcel$$2.readString());
        speaker$$3.setLastname(parcel$$2.readString());
        speaker$$3.setOrganization(parcel$$2.readString());
        speaker$$3.setDetails(parcel$$2.readString());
        speaker$$3.setId(parcel$$2.readLong());
        speaker$$3.setEmail(parcel$$2.readString());
        return speaker$$3;
    }

    /**
     * Each creator holds no state and passes a new IdentityCollection to read, so keys in the
     * parcel can only refer to objects from the same top-level write.
     */
    static public final class Creator$$31 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$6) {
            return new Speaker$$Parcelable(read(parcel$$6, new org.parceler.IdentityCollection()));
        }

        /**
         * The returned array has the requested length and every slot is null, as
         * Parcelable.Creator expects.
         */
        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$39 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Speaker$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$16 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new Speaker$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$15 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new Speaker$$Parcelable(read(parcel$$6, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$14 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Speaker$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$34 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Speaker$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$30 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$8) {
            return new Speaker$$Parcelable(read(parcel$$8, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    /**
     * This is the creator type bound to CREATOR, so it is the one Android invokes when unparceling
     * a Speaker$$Parcelable.
     */
    static public final class Creator$$29 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Wraps whatever read returns, which may be a shared instance if the key was seen
            // earlier in the same read.
            return new Speaker$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$37 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$9) {
            return new Speaker$$Parcelable(read(parcel$$9, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$9 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new Speaker$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$35 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Speaker$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$17 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$6) {
            return new Speaker$$Parcelable(read(parcel$$6, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$12 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Speaker$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$38 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new Speaker$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$22 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new Speaker$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    /**
     * Like every creator here, createFromParcel starts reading at the parcel's current position,
     * which must be where write began.
     */
    static public final class Creator$$23 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Speaker$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$28 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Speaker$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$18 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$7) {
            return new Speaker$$Parcelable(read(parcel$$7, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$24 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(Parcel parcel$$9) {
            return new Speaker$$Parcelable(read(parcel$$9, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$11 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$7) {
            return new Speaker$$Parcelable(read(parcel$$7, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    static public final class Creator$$27 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            return new Speaker$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

    /**
     * Holds no fields, so a single instance can serve any number of reads, from any thread that
     * owns its parcel.
     */
    static public final class Creator$$33 implements Parcelable.Creator<Speaker$$Parcelable> {

        public Speaker$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new Speaker$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        public Speaker$$Parcelable[] newArray(int size) {
            return new Speaker$$Parcelable[size];
        }

    }

}
