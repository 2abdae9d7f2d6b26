/*
 * Converts a Game to and from an Android Parcel and wraps it so it can travel as a Parcelable.
 * writeToParcel and the CREATOR's createFromParcel each start a fresh IdentityCollection and hand
 * off to the static write and read, which must stay in lockstep: read consumes an identity number
 * and then the same nine values in the same order that write produced them. The identity
 * collection lets a game that appears more than once under one collection be written in full once
 * and afterwards as a bare number, which read maps back to the single instance it built.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.GameObjectiveListParcelConverter;

import io.realm.RealmList;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Game and exposes it through getParcel; the instance either comes from the caller or is
 * rebuilt by read when the platform unparcels through CREATOR.
 */
public class Game$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Game>
{

    private com.telratix.loopdandroid.model.Game game$$2;
    /**
     * Android looks up this public static field by the exact name CREATOR when it recreates the
     * object from a parcel, so its name and modifiers must stay; it delegates to Creator$$11.
     */
    public final static Game$$Parcelable.Creator$$11 CREATOR = new Game$$Parcelable.Creator$$11();

    public Game$$Parcelable(com.telratix.loopdandroid.model.Game game$$2) {
        this.game$$2 = game$$2;
    }

    /**
     * Each top-level write gets its own IdentityCollection, so identity numbers written here only
     * refer back to objects recorded during this same call.
     */
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(game$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Emits either a back-reference or a full record. Example: writing the same game twice with
     * one identityMap$$0 emits its identity number plus nine values on the first call, and only
     * the number on the second, which read turns back into the same object.
     */
    public static void write(com.telratix.loopdandroid.model.Game game$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means the game has not been recorded in this collection yet; any other
        // value is the number it was given when first written.
        int identity$$8 = identityMap$$0 .getKey(game$$0);
        if (identity$$8 != (-1)) {
            parcel$$0 .writeInt(identity$$8);
        } else {
            // put records the game and assigns its number, and the number goes out before any
            // field so that read can test it first.
            identity$$8 = identityMap$$0 .put(game$$0);
            parcel$$0 .writeInt(identity$$8);
            // The order from here on is the wire format: five strings, the start date, the long
            // id, the end date, then the objective list. read uses exactly this sequence, so
            // adding or reordering a field on one side only shifts every later value.
            parcel$$0 .writeString(game$$0.getFinishDetails());
            parcel$$0 .writeString(game$$0.getInstructions());
            parcel$$0 .writeString(game$$0.getFinishText());
            parcel$$0 .writeString(game$$0.getName());
            parcel$$0 .writeString(game$$0.getDetails());
            // Dates go through Java serialization, which also carries a null date back as null;
            // writeString likewise keeps a null string.
            parcel$$0 .writeSerializable(game$$0.getStartTime());
            parcel$$0 .writeLong(game$$0.getId());
            parcel$$0 .writeSerializable(game$$0.getEndTime());
            // The objective list is written by the same converter class that read uses for it, so
            // both sides agree on its layout only while that class is shared.
            new GameObjectiveListParcelConverter().toParcel(game$$0.getGameObjectives(), parcel$$0);
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the wrapped game, whether it was passed to the constructor or built by read.
     */
    public com.telratix.loopdandroid.model.Game getParcel() {
        return game$$2;
    }

    /**
     * Reads the identity number first; a known number returns the instance already built for it,
     * while an unknown one starts a new Game and fills it in the order write used.
     */
    public static com.telratix.loopdandroid.model.Game read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        com.telratix.loopdandroid.model.Game game$$1;
        int identity$$9 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$9)) {
            // A reserved number belongs to an object whose construction has begun but not
            // finished, so meeting it again is a cycle that cannot be resolved and reading stops
            // with an exception.
            if (identityMap$$2 .isReserved(identity$$9)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            game$$1 = ((com.telratix.loopdandroid.model.Game) identityMap$$2 .get(identity$$9));
        } else {
            // The empty game is stored under the reserved number before any field is read, so a
            // later occurrence of that number returns this instance instead of reaching the
            // reserved check.
            int reservation$$1 = identityMap$$2 .reserve();
            // Relies on Game's no-argument constructor; the fields are then filled through
            // setters, mirroring the getters that write used.
            game$$1 = new com.telratix.loopdandroid.model.Game();
            identityMap$$2 .put(reservation$$1, game$$1);
            game$$1 .setFinishDetails(parcel$$3 .readString());
            game$$1 .setInstructions(parcel$$3 .readString());
            game$$1 .setFinishText(parcel$$3 .readString());
            game$$1 .setName(parcel$$3 .readString());
            game$$1 .setDetails(parcel$$3 .readString());
            // The cast assumes write placed a Date here; a null start time comes back as null.
            game$$1 .setStartTime(((Date) parcel$$3 .readSerializable()));
            game$$1 .setId(parcel$$3 .readLong());
            game$$1 .setEndTime(((Date) parcel$$3 .readSerializable()));
            ((Game) game$$1).setGameObjectives(((RealmList<GameObjective> ) new GameObjectiveListParcelConverter().fromParcel(parcel$$3)));
        }
        return game$$1;
    }

    public static final class Creator$$10
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            // Uses a fresh IdentityCollection per call, so numbers read from this parcel never
            // resolve against objects from another parcel.
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcelable.Creator needs
            // when a parcel holds an array of these wrappers.
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$11
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    /**
     * Same steps as Creator$$11: a new identity collection on each createFromParcel call, then
     * read.
     */
    public static final class Creator$$13
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$14
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$15
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$17
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$19
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$21
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$22
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$23
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$24
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$27
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$29
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$30
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$31
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$32
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$33
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$35
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$36
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$37
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$38
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$39
        implements Parcelable.Creator<Game$$Parcelable>
    {


        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

    public static final class Creator$$9
        implements Parcelable.Creator<Game$$Parcelable>
    {


        /**
         * As in the other creators, the wrapper returned holds the game built by read, or the
         * earlier instance when the number was already known.
         */
        public Game$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Game$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        /**
         * The array is only allocated; its slots stay null until the caller fills them.
         */
        public Game$$Parcelable[] newArray(int size) {
            return new Game$$Parcelable[size] ;
        }

    }

}
