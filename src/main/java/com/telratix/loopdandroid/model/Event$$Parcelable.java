/*
 * Flattens an Event into an Android Parcel and rebuilds it, wrapping the instance so it can travel
 * wherever a Parcelable is expected. writeToParcel starts a fresh IdentityCollection and hands off
 * to the static write, which emits an identity int followed by every field in a fixed order.
 * Timezone and Geolocation go through their own write methods, and the dates list goes through
 * TelratixDateListParcelConverter. The CREATOR's createFromParcel reverses this through the static
 * read, which must consume the same values in the same order. The IdentityCollection is passed
 * down through the nested calls, so an object met twice in one parcel is written once and restored
 * as one instance.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.TelratixDateListParcelConverter;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Event and hands it back through getParcel, so a receiver can unwrap what the Parcel
 * carried.
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Event>
{

    /**
     * The wrapped Event, set by the constructor either from a caller or from read, and returned as
     * is by getParcel.
     */
    private com.telratix.loopdandroid.model.Event event$$0;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper when a parcel is read; it
     * points at Creator$$39, which reads with a new IdentityCollection.
     */
    public final static Creator$$39 CREATOR = new Creator$$39();

    public Event$$Parcelable(com.telratix.loopdandroid.model.Event event$$2) {
        event$$0 = event$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write gets its own IdentityCollection, so identities only merge repeated
        // objects within this one parcel.
        write(event$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes either a back-reference or a full record. For example, if put hands out 3 for an
     * event, its first write emits 3 and then all fields. Writing the same instance again during
     * this call emits only 3, which read resolves to the instance it already built.
     */
    public static void write(com.telratix.loopdandroid.model.Event event$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this exact instance has not yet been written to this parcel.
        int identity$$0 = identityMap$$0 .getKey(event$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance before its fields are written, so a nested Timezone or
            // Geolocation that leads back to this Event finds it in the map and writes a reference
            // instead of looping.
            parcel$$1 .writeInt(identityMap$$0 .put(event$$1));
            // The field order from here down is the wire format: read must mirror it one-to-one,
            // since the parcel carries no field names and a swap would shift every later value.
            parcel$$1 .writeString(event$$1 .getVenue());
            parcel$$1 .writeString(event$$1 .getCountry());
            parcel$$1 .writeString(event$$1 .getCoverPicture());
            parcel$$1 .writeString(event$$1 .getAddress2());
            parcel$$1 .writeString(event$$1 .getCity());
            // Passes the same flags and identity map, so objects shared between the event and its
            // timezone keep a single identity.
            Timezone$$Parcelable.write(event$$1 .getTimezone(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(event$$1 .getAddress1());
            parcel$$1 .writeString(event$$1 .getDescription());
            parcel$$1 .writeString(event$$1 .getIndustry());
            (new TelratixDateListParcelConverter()).toParcel(event$$1 .getDates(), parcel$$1);
            parcel$$1 .writeString(event$$1 .getZipcode());
            Geolocation$$Parcelable.write(event$$1 .getGeoLocation(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(event$$1 .getOrganization());
            parcel$$1 .writeString(event$$1 .getName());
            parcel$$1 .writeString(event$$1 .getState());
            // id is the only long in the record, and the readLong in read sits at the same
            // position.
            parcel$$1 .writeLong(event$$1 .getId());
            parcel$$1 .writeString(event$$1 .getStatus());
        }
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return  0;
    }

    public com.telratix.loopdandroid.model.Event getParcel() {
        return event$$0;
    }

    /**
     * Returns a new Event for an unseen identity, or the instance already built for a repeated
     * one.
     */
    public static com.telratix.loopdandroid.model.Event read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        com.telratix.loopdandroid.model.Event event$$3;
        if (identityMap$$1 .containsKey(identity$$1)) {
            // An identity that is reserved but has no instance yet is still being constructed, so
            // there is nothing to return and reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.telratix.loopdandroid.model.Event) identityMap$$1 .get(identity$$1));
        } else {
            // Reserving a slot and binding the new, still empty Event to it before reading any
            // field lets nested reads that refer back to this identity get this same object.
            int reservation$$0 = identityMap$$1 .reserve();
            event$$3 = new com.telratix.loopdandroid.model.Event();
            identityMap$$1 .put(reservation$$0, event$$3);
            // Reads follow write exactly: venue, country, coverPicture, address2, city, timezone,
            // address1, description, industry, dates, zipcode, geolocation, organization, name,
            // state, id, status.
            event$$3 .setVenue(parcel$$2 .readString());
            event$$3 .setCountry(parcel$$2 .readString());
            event$$3 .setCoverPicture(parcel$$2 .readString());
            event$$3 .setAddress2(parcel$$2 .readString());
            event$$3 .setCity(parcel$$2 .readString());
            com.telratix.loopdandroid.model.Timezone timezone$$0 = Timezone$$Parcelable.read(parcel$$2, identityMap$$1);
            event$$3 .setTimezone(timezone$$0);
            event$$3 .setAddress1(parcel$$2 .readString());
            event$$3 .setDescription(parcel$$2 .readString());
            event$$3 .setIndustry(parcel$$2 .readString());
            // The converter's result is cast to the raw RealmList that setDates takes.
            event$$3 .setDates((RealmList) (new TelratixDateListParcelConverter()).fromParcel(parcel$$2));
            event$$3 .setZipcode(parcel$$2 .readString());
            com.telratix.loopdandroid.model.Geolocation geolocation$$0 = Geolocation$$Parcelable.read(parcel$$2, identityMap$$1);
            event$$3 .setGeoLocation(geolocation$$0);
            event$$3 .setOrganization(parcel$$2 .readString());
            event$$3 .setName(parcel$$2 .readString());
            event$$3 .setState(parcel$$2 .readString());
            event$$3 .setId(parcel$$2 .readLong());
            event$$3 .setStatus(parcel$$2 .readString());
            return event$$3;
        }
    }

    /**
     * Each nested creator builds an Event$$Parcelable by calling read with a fresh
     * IdentityCollection; they all behave the same way.
     */
    public static final class Creator$$10
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects for typed
         * arrays.
         */
        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$11
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$4, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$12
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$15
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$6, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$16
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$7) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$7, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$17
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$8, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$18
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$9) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$9, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$19
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$10) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$10, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$20
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$11) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$11, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$22
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$12) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$12, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$23
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$13) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$13, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$24
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$14) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$14, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$28
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$15) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$15, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$30
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$16) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$16, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$31
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$17) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$17, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$32
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$18) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$18, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$35
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$19) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$19, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$36
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$20) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$20, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$37
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$21) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$21, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    public static final class Creator$$38
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$22) {
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$22, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }


    /**
     * The creator referenced by CREATOR above, and so the one Android uses when it unparcels this
     * type.
     */
    public static final class Creator$$39
        implements Creator<Event$$Parcelable>
    {


        public Event$$Parcelable createFromParcel(Parcel parcel$$23) {
            // A new IdentityCollection per parcel matches the one writeToParcel starts, so
            // identity numbers line up between writing and reading.
            return new Event$$Parcelable(Event$$Parcelable.read(parcel$$23, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }

}
