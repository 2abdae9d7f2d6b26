/*
 * Moves a Timezone across an Android Parcel by wrapping it. writeToParcel passes the wrapped
 * instance to the static write, and on the way back Android calls CREATOR, whose createFromParcel
 * calls the static read and wraps the result. Both static methods take an IdentityCollection, so
 * an instance already seen in the same map is written or read as just its integer id. A new
 * instance is written as its id, then utcOffset, then name, and read must consume fields in
 * exactly that order. Every Creator$$N class has the same body.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Timezone$$Parcelable implements Parcelable, ParcelWrapper<Timezone> {
    /**
     * The Timezone this wrapper carries. It is set only by the constructor, and getParcel returns
     * this same reference.
     */
    private Timezone timezone;

    public Timezone$$Parcelable(Timezone timezone) {
        this.timezone = timezone;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A new IdentityCollection per call means ids are shared only within this one write, so
        // two separate writeToParcel calls never refer back to each other's instances.
        write(timezone, out, flags, new IdentityCollection());
    }

    /**
     * Writes one Timezone into out, using identityMap to avoid repeating an instance. A caller
     * that writes several objects into one parcel can pass the same map, so repeated instances
     * shrink to an id.
     */
    public static void write(Timezone timezone, Parcel out, int flags, IdentityCollection identityMap) {
        // The code treats -1 as not yet seen in this map, which selects the full-record branch.
        int identity = identityMap.getKey(timezone);
        if (identity != -1) {
            // An instance already in the map costs only its id. For example, writing the same
            // Timezone twice with one map emits id, utcOffset, name, and then the id again with no
            // strings.
            out.writeInt(identity);
        } else {
            // The instance is registered before its fields are written, matching read, which binds
            // the new object before reading fields.
            identity = identityMap.put(timezone);
            out.writeInt(identity);
            // The order here, utcOffset then name, is the format read expects, so any change must
            // be made to both methods together. On this branch the getters are called, so a null
            // timezone throws NullPointerException.
            out.writeString(timezone.getUtcOffset());
            out.writeString(timezone.getName());
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only ints and strings are written.
        return 0;
    }

    @Override
    public Timezone getParcel() {
        return timezone;
    }

    /**
     * Android finds the unparcelling factory through this static CREATOR field. It holds a
     * Creator$$32, which reads with a fresh identity map.
     */
    public static final Creator$$32 CREATOR = new Creator$$32();

    /**
     * Builds a wrapper around a Timezone read from the parcel. Each createFromParcel call starts
     * its own IdentityCollection.
     */
    public static final class Creator$$10 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            // Returns an array of the requested length with every slot null; a size of 0 gives an
            // empty array.
            return new Timezone$$Parcelable[size];
        }
    }

    /**
     * Reads one Timezone starting at the position where write put its id. It returns either the
     * instance already built under that id or a new one filled from the stream.
     */
    public static Timezone read(Parcel in, IdentityCollection identityMap) {
        Timezone timezone;
        int curId = in.readInt();
        // A known id means the writer sent only the id, so no strings follow and none are read.
        if (identityMap.containsKey(curId)) {
            // An id that is reserved but not yet bound to an object has no instance to return, so
            // reading stops with ParcelerRuntimeException.
            if (identityMap.isReserved(curId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the stored instance makes two references in one parcel rebuild as one
            // shared object.
            timezone = (Timezone) identityMap.get(curId);
        } else {
            // The new instance is stored under the id returned by reserve, but later lookups use
            // the id read from the stream. Back-references therefore resolve only when reserve
            // returns the same number that the writer's put assigned.
            int id = identityMap.reserve();
            timezone = new Timezone();
            identityMap.put(id, timezone);
            // The strings are read in the order write emitted them, utcOffset then name. Each
            // value is set through Timezone's setters.
            timezone.setUtcOffset(in.readString());
            timezone.setName(in.readString());
        }
        return timezone;
    }

    public static final class Creator$$11 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$13 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$18 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$20 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$22 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$23 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$27 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$28 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$30 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$31 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    /**
     * CREATOR holds this class. Like the others, it starts a new identity map and wraps the
     * Timezone returned by read.
     */
    public static final class Creator$$32 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$34 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$35 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$37 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

    public static final class Creator$$38 implements Parcelable.Creator<Timezone$$Parcelable> {
        @Override
        public Timezone$$Parcelable createFromParcel(Parcel in) {
            return new Timezone$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    }

}
