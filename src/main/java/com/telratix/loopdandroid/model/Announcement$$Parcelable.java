/*
 * Wraps an Announcement so it can cross an Android Parcel, writing and reading its six fields in a
 * fixed order through the static write and read methods. writeToParcel starts a fresh
 * IdentityCollection and hands off to write, which puts an identity key ahead of the fields so an
 * object already written in the same pass goes out as its key alone. On the way back,
 * createFromParcel starts its own IdentityCollection, calls read, and wraps the rebuilt
 * Announcement, which getParcel hands back out. The field order in write and read must stay in
 * step, since a Parcel carries no field names.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Announcement and implements both the Android Parcelable contract and Parceler's
 * ParcelWrapper, so callers can pass the wrapper around and unwrap it later with getParcel.
 */
public class Announcement$$Parcelable implements Parcelable, ParcelWrapper<Announcement> {

    /**
     * The wrapped instance, set by the constructor; no code here reassigns it.
     */
    private Announcement announcement;

    public Announcement$$Parcelable(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identity keys are shared only among
        // objects reached within this one call, not across separate writeToParcel calls.
        write(announcement, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static so a caller writing a larger object can write a nested Announcement with
     * its own IdentityCollection and so share one key space.
     */
    public static void write(Announcement announcement, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 when this exact instance has not yet been written with this collection;
        // any other value is the key it got earlier.
        int identity = identityCollection.getKey(announcement);
        if (identity != -1) {
            // Seen before, so only the key goes out, and read maps it back to the instance it
            // already built; an Announcement referenced twice comes back as one object, not two
            // copies.
            parcel.writeInt(identity);
        } else {
            // put records the instance and returns its new key, which is written ahead of the
            // fields so read can register the rebuilt object under the same key.
            parcel.writeInt(identityCollection.put(announcement));
            // Field order is eventId, author, created, text, id, picture, and read consumes them
            // in exactly this order; adding, removing or reordering a field means changing both
            // methods together, or every later value is read as the wrong type.
            parcel.writeLong(announcement.getEventId());
            parcel.writeString(announcement.getAuthor());
            // created travels as a Java-serialized object and read casts it back to Date, rather
            // than sending it as a long.
            parcel.writeSerializable(announcement.getCreated());
            parcel.writeString(announcement.getText());
            parcel.writeLong(announcement.getId());
            parcel.writeString(announcement.getPicture());
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no special objects such as file descriptors, as
        // the Parcelable contract defines.
        return 0;
    }

    @Override
    public Announcement getParcel() {
        return announcement;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so of
     * the Creator classes below, Creator$$16 is the one it uses.
     */
    public static final Creator$$16 CREATOR = new Creator$$16();

    /**
     * Mirror of write: reads the key first, then either returns the instance already rebuilt under
     * that key or builds a new one and reads its fields.
     */
    public static Announcement read(Parcel parcel, IdentityCollection identityCollection) {
        Announcement announcement;
        int identity = parcel.readInt();
        // A known key means the object was already met earlier in this same read pass, for example
        // a second reference to the same Announcement.
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved means read was re-entered while that object was
            // still being built; its fields are not complete, so reading cannot go on and it
            // throws.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            announcement  = (Announcement) identityCollection.get(identity);
        } else {
            // The key is reserved before construction so a re-entrant read of the same key during
            // building is caught by the reserved check above.
            int key = identityCollection.reserve();
            announcement = new Announcement();
            // The empty Announcement is registered right after creation, before its fields are
            // filled, so later references to this key in the same pass get this very instance.
            identityCollection.put(key, announcement);
            // These reads follow the write order exactly; each setter goes through the matching
            // realmSet$ method of Announcement.
            announcement.setEventId(parcel.readLong());
            announcement.setAuthor(parcel.readString());
            announcement.setCreated((Date) parcel.readSerializable());
            announcement.setText(parcel.readString());
            announcement.setId(parcel.readLong());
            announcement.setPicture(parcel.readString());
        }
        return announcement;
    }

    /**
     * Each Creator class rebuilds the wrapper the same way: a fresh IdentityCollection, one call
     * to read, and the result wrapped in a new Announcement$$Parcelable.
     */
    public static final class Creator$$12 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            // Returns an array of i null slots, as the Parcelable.Creator contract expects, for
            // the caller to fill.
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$13 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$14 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    /**
     * Same body as the other Creators; this is the class the CREATOR field instantiates.
     */
    public static final class Creator$$16 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$18 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$19 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$22 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$23 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$24 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$27 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$28 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$30 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$31 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$34 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$35 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$36 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$37 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$38 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

    public static final class Creator$$9 implements Parcelable.Creator<Announcement$$Parcelable> {
        @Override
        public Announcement$$Parcelable createFromParcel(Parcel parcel) {
            return new Announcement$$Parcelable(Announcement$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public Announcement$$Parcelable[] newArray(int i) {
            return new Announcement$$Parcelable[i];
        }
    }

}
