/*
 * Converts a GameObjective to and from an Android Parcel using Parceler's wrapper and identity
 * scheme. write emits an int identity for the objective. Only the first time that objective is met
 * in the shared IdentityCollection does it also emit the nested InterestPoint and then the
 * objective's own fields. read consumes the same sequence in the same order and rebuilds the
 * object through its setters. The IdentityCollection passed down the calls collapses repeated or
 * cyclic references to one instance on each side, and each top-level write or read starts with a
 * fresh one.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GameObjective$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.GameObjective>
{

    /**
     * Android locates the Parcelable factory through this public static field named CREATOR, so
     * parcels of this wrapper are decoded by a Creator$$12 instance.
     */
    public static final Creator$$12 CREATOR = new Creator$$12();

    /**
     * The wrapped objective: set by the constructor, serialized by writeToParcel and handed back
     * by getParcel.
     */
    private com.telratix.loopdandroid.model.GameObjective gameObjective;

    public GameObjective$$Parcelable(com.telratix.loopdandroid.model.GameObjective gameObjective) {
        this.gameObjective = gameObjective;
    }

    /**
     * Zero means the parcel holds none of the special objects, such as file descriptors, that
     * Android asks a Parcelable to flag.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * A new IdentityCollection per call keeps identity numbers local to this parcel, matching
     * createFromParcel, which also starts its read with an empty collection.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(gameObjective, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order here is a wire format that read mirrors exactly: interest point, completed
     * time, name, icon, details, start time, id, end time, completed flag, type, seq. Changing the
     * order or the set of fields on one side only shifts every later read onto the wrong values.
     */
    public static void write(com.telratix.loopdandroid.model.GameObjective gameObjective, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // The check against -1 separates an objective not yet recorded in this collection from one
        // given a key by an earlier put during the same write.
        int identity = identityMap.getKey(gameObjective);
        if (identity != -1) {
            // A repeat sighting writes only the key, so an objective reachable twice in one graph
            // is stored once, and read resolves the key back to the instance it already built.
            parcel.writeInt(identity);
        } else {
            // The objective is recorded before its InterestPoint is written, so if that graph
            // points back to this objective, the recursive call writes just the key instead of
            // recursing without end.
            parcel.writeInt(identityMap.put(gameObjective));
            // The nested write shares identityMap, so any object already seen anywhere in this
            // parcel is written as a key.
            InterestPoint$$Parcelable.write(gameObjective.getInterestPoint(), parcel, flags, identityMap);
            // Dates go through writeSerializable; a null Date or null string is also carried by
            // the Parcel and reads back as null.
            parcel.writeSerializable(gameObjective.getCompletedTime());
            parcel.writeString(gameObjective.getName());
            parcel.writeString(gameObjective.getIcon());
            parcel.writeString(gameObjective.getDetails());
            parcel.writeSerializable(gameObjective.getStartTime());
            parcel.writeLong(gameObjective.getId());
            parcel.writeSerializable(gameObjective.getEndTime());
            // The flag travels as an int: true as 1, false as 0.
            int completed;
            if (gameObjective.isCompleted()) {
                completed = 1;
            } else {
                completed = 0;
            }
            parcel.writeInt(completed);
            parcel.writeString(gameObjective.getType());
            parcel.writeInt(gameObjective.getSeq());
        }
    }

    /**
     * Returns the wrapped objective unchanged, which fulfils the ParcelWrapper contract.
     */
    public com.telratix.loopdandroid.model.GameObjective getParcel() {
        return gameObjective;
    }

    /**
     * Consumes exactly what write produced from the current parcel position, and returns either a
     * new instance or one already built earlier in the same read.
     */
    public static com.telratix.loopdandroid.model.GameObjective read(android.os.Parcel parcel, IdentityCollection identityMap)
    {
        // This int is the key that put assigned at write time; if identityMap already holds it,
        // the body came earlier and only a reference follows.
        int identity = parcel.readInt();
        com.telratix.loopdandroid.model.GameObjective gameObjective;
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled has no finished instance behind it, so
            // reading stops with this exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            gameObjective = (com.telratix.loopdandroid.model.GameObjective) identityMap.get(identity);
        } else {
            // The slot is reserved and then filled with the empty objective before any nested
            // read. A back-reference from the InterestPoint graph therefore finds this very
            // instance rather than the reserved-slot error above, and the fields are then set in
            // place.
            int reservation = identityMap.reserve();
            // Creating the object through the no-argument constructor and then the setters lets it
            // be registered before its field values are known.
            gameObjective = new com.telratix.loopdandroid.model.GameObjective();
            identityMap.put(reservation, gameObjective);
            // This must come first to match write, which emits the InterestPoint before the
            // objective's own fields.
            com.telratix.loopdandroid.model.InterestPoint interestPoint = InterestPoint$$Parcelable.read(parcel, identityMap);
            gameObjective.setInterestPoint(interestPoint);
            // These casts hold because write stores a Date or null in these positions.
            gameObjective.setCompletedTime((Date) parcel.readSerializable());
            gameObjective.setName(parcel.readString());
            gameObjective.setIcon(parcel.readString());
            gameObjective.setDetails(parcel.readString());
            gameObjective.setStartTime((Date) parcel.readSerializable());
            gameObjective.setId(parcel.readLong());
            gameObjective.setEndTime((Date) parcel.readSerializable());
            // Only an exact 1 reads as true; 0 and any other int read as false. For example, a
            // written true (1) comes back true and a written false (0) comes back false.
            boolean completed = false;
            if (parcel.readInt() == 1) {
                completed = true;
            }
            gameObjective.setCompleted(completed);
            gameObjective.setType(parcel.readString());
            // seq is the last value write emits, so after this line the parcel position sits just
            // past this objective.
            gameObjective.setSeq(parcel.readInt());
        }
        return gameObjective;
    }

    /**
     * Each nested creator class from here down has the same body: it reads a whole objective with
     * a fresh IdentityCollection and wraps it, so decoding through any of them gives the same
     * result.
     */
    public static final class Creator$$11
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        /**
         * Returns an array of the requested length with every element null, the Java default.
         */
        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    /**
     * This is the class behind CREATOR; its createFromParcel expects a parcel positioned at data
     * written by writeToParcel.
     */
    public static final class Creator$$12
        implements android.os.Parcelable.Creator<GameObjective$$Parcelable>
    {

        /**
         * A fresh collection per call means identity keys from one parcel never carry into the
         * next.
         */
        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }
    }


    public static final class Creator$$13
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$14
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$15
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    /**
     * Decodes exactly as Creator$$12 does.
     */
    public static final class Creator$$18
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$19
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$20
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$21
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$22
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$24
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$25
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$26
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$27
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    /**
     * Same read-and-wrap path, with its own empty IdentityCollection.
     */
    public static final class Creator$$30
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$31
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$32
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$33
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$34
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$35
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$37
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    public static final class Creator$$38
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }


    /**
     * Like the creators above, it returns a wrapper around a freshly read objective.
     */
    public static final class Creator$$9
        implements android.os.Parcelable.Creator<com.telratix.loopdandroid.model.GameObjective$$Parcelable>
    {

        public GameObjective$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameObjective$$Parcelable(GameObjective$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GameObjective$$Parcelable[] newArray(int size) {
            return new GameObjective$$Parcelable[size];
        }

    }

}
