/*
 * Wraps a TelratixDate so it can travel in an Android Parcel, carrying its event id, start and
 * end. writeToParcel and each Creator's createFromParcel start a fresh IdentityCollection and hand
 * off to the static write and read methods, which other wrappers can also call with a shared
 * collection. write always emits an int key first, and adds the three fields only the first time
 * it sees an object. read consumes that key and either returns the instance it already built under
 * it, or builds a new one by reading the fields in the order write wrote them. The nested Creator
 * classes share one body, and CREATOR is bound to Creator$$15.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Auto generated Parcelable wrapper class for com.telratix.loopdandroid.model.TelratixDate
*/
public class TelratixDate$$Parcelable
    implements Parcelable, ParcelWrapper<TelratixDate> {

    /**
     * Android finds this static field by name when it rebuilds the wrapper from a parcel; it holds
     * a Creator$$15, whose body is the same as every other Creator class here.
     */
    public static final Creator$$15 CREATOR = new Creator$$15();

    /**
     * Held by reference, not copied: getParcel returns this same object, and writeToParcel
     * serializes whatever state it has at that moment.
     */
    private TelratixDate telratixDate$$0;

    public TelratixDate$$Parcelable(TelratixDate date) {
        this.telratixDate$$0 = date;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated references are collapsed only within
        // this one write, never across separate parcels.
        write(telratixDate$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Callers that pass in a shared IdentityCollection get reference sharing across objects. A
     * TelratixDate already written with that collection costs one int instead of its three fields,
     * and read rebuilds it as the same instance.
     */
    public static void write(TelratixDate date, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means this instance has not yet been written with this collection; any other value is
        // the key it was given earlier.
        int identityHash = identity.getKey(date);
        
        if (identityHash != -1) {
            // Writes a back-reference: only the key goes out, and read maps it to the instance it
            // already built under that key.
            parcel.writeInt(identityHash);
            return ;
        }
        
        // The key comes first so that read can tell a new instance from a back-reference. After it
        // come the long eventId, then start, then end, and read must follow exactly that order or
        // every later value is misaligned. For example, eventId 42 is written as a key int, the
        // long 42 and two serialized Dates.
        parcel.writeInt(identity.put(date));
        parcel.writeLong(date.getEventId());
        // start and end go through Java serialization, so read has to cast readSerializable's
        // result back to Date.
        parcel.writeSerializable(date.getStart());
        parcel.writeSerializable(date.getEnd());
    }

    public int describeContents() {
        // No file descriptors or other special objects are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public TelratixDate getParcel() {
        // Returns the wrapped instance itself: the object given to the constructor, or the one
        // built by read inside createFromParcel.
        return telratixDate$$0;
    }

    /**
     * Every Creator rebuilds the wrapper by running read with a fresh IdentityCollection.
     * Back-references inside one parcel therefore resolve, but nothing is shared with objects read
     * from other parcels.
     */
    public static final class Creator$$10
        implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            // The result of read becomes the wrapped object, so getParcel on the new wrapper
            // returns the TelratixDate just rebuilt.
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        /**
         * Every slot of the returned array starts as null; only its length comes from the caller.
         */
        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }

    /**
     * Read side of write. The first int is always a key, either for a new instance whose fields
     * follow it or for one already built during this same read.
     */
    public static TelratixDate read(Parcel parcel, IdentityCollection identity) {
        int identityHash = parcel.readInt();
        TelratixDate date;
        
        // A key already in the collection means write emitted a back-reference, so no fields
        // follow this key in the parcel.
        if (identity.containsKey(identityHash)) {
            // A key that is reserved but has no instance yet belongs to an object still being
            // built further up the read. There is nothing to return, so reading stops with a
            // ParcelerRuntimeException.
            if (identity.isReserved(identityHash)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            
            date = (TelratixDate) identity.get(identityHash);
        } else {
            // The slot comes from reserve, not from the key just read. The writer's put and this
            // reserve must therefore hand out keys in the same sequence, or later back-references
            // would not find this instance.
            int key = identity.reserve();
            TelratixDate telratixDate$$1 = new TelratixDate();
            // Storing the instance before reading its fields fills the reserved slot, so a later
            // back-reference to this key returns it and does not trip the reserved check.
            identity.put(key, telratixDate$$1);
            // Fields are read in write's order, eventId then start then end, and each setter goes
            // through the realmSet$ accessors of TelratixDate.
            telratixDate$$1.setEventId(parcel.readLong());
            // If the serialized value is not a Date, the cast throws ClassCastException and
            // reading ends there.
            telratixDate$$1.setStart((Date) parcel.readSerializable());
            telratixDate$$1.setEnd((Date) parcel.readSerializable());
            date = telratixDate$$1;
        }
        
        return date;
    }

    /**
     * Same body as Creator$$10, so the rebuilt wrapper is identical whichever Creator a caller
     * holds.
     */
    public static final class Creator$$11
        implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            // Again a fresh IdentityCollection per call, so each parcel's keys start from an empty
            // collection.
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$12
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$13
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$14
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    /**
     * This is the class whose instance sits in CREATOR, so Android calls it when it unparcels this
     * wrapper by class.
     */
    public static final class Creator$$15
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$16
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$17
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    /**
     * Like the classes above, it reads through read with a new IdentityCollection per call.
     */
    public static final class Creator$$20
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$21
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$22
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$24
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }

    public static final class Creator$$25
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$26
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$28
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$29
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            // Delegates entirely to read, so a change to the parcel layout in write only has to be
            // mirrored in read, not here.
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$30
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$31
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    public static final class Creator$$32
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }

    public static final class Creator$$33
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            // Wraps whatever read returns, including an instance found through a back-reference.
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }

    public static final class Creator$$34
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    public static final class Creator$$35
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    public static final class Creator$$36
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    public static final class Creator$$37
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    public static final class Creator$$38
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
    
    /**
     * Last of the Creator classes with this same body. A change to how the wrapper is rebuilt
     * belongs in read, or has to be repeated in every one of these bodies to keep them consistent.
     */
    public static final class Creator$$39
            implements Parcelable.Creator<TelratixDate$$Parcelable>
    {
        public TelratixDate$$Parcelable createFromParcel(Parcel parcel) {
            return new TelratixDate$$Parcelable(TelratixDate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelratixDate$$Parcelable[] newArray(int size) {
            return new TelratixDate$$Parcelable[size];
        }
    }
}
