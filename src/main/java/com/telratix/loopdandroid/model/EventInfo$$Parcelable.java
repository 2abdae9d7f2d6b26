/*
 * Wraps an EventInfo so it can travel in an Android Parcel, writing and reading its six properties
 * by hand. writeToParcel starts a fresh IdentityCollection and passes it to the static write,
 * which emits an identity key and then the fields. The static read consumes the same key and
 * fields in the same order and rebuilds a new EventInfo. The IdentityCollection shared across one
 * write, or one read, lets an object met twice be sent as a bare key the second time and resolved
 * back to the same instance on read. Android recreates the wrapper through the static CREATOR,
 * whose createFromParcel calls read.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.FAQListParcelConverter;
import com.telratix.loopdandroid.realm.FloorPlanListParcelConverter;
import com.telratix.loopdandroid.realm.TelratixDateListParcelConverter;
import com.telratix.loopdandroid.realm.SessionListParcelConverter;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implements Parcelable so Android can move it between components, and ParcelWrapper so callers
 * can unwrap the EventInfo with getParcel.
 */
public class EventInfo$$Parcelable
    implements Parcelable, ParcelWrapper<EventInfo>
{

    /**
     * The wrapped instance, set once by the constructor and written out by writeToParcel; it is
     * held by reference, so changes made to the EventInfo before writing show up in what is
     * written.
     */
    private EventInfo eventInfo$$0;
    /**
     * Android looks up this static field by name when it unparcels the wrapper; its
     * createFromParcel runs read with a new IdentityCollection and wraps the result.
     */
    public static final EventInfo$$Parcelable.Creator$$34 CREATOR = new EventInfo$$Parcelable.Creator$$34();

    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors, for this parcel.
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means back-references can only point at objects
        // written earlier within this same call, never at anything from another parcel.
        write(eventInfo$$0, parcel, flags, new IdentityCollection());
    }

    public EventInfo$$Parcelable(EventInfo eventInfo) {
        // Keeps the given reference; no copy of the EventInfo is made.
        eventInfo$$0 = eventInfo;
    }

    public EventInfo getParcel() {
        // Returns the same instance that was passed to the constructor, or the one rebuilt by read
        // when the wrapper came from createFromParcel.
        return eventInfo$$0;
    }

    public static void write(EventInfo eventInfo, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey yields -1 when this collection has not yet seen the instance; any other value
        // means it was already written earlier in this same pass.
        int identity = identitycollection.getKey(eventInfo);
        if(identity != -1) {
            // already written: only store a back-reference
            parcel.writeInt(identity);
            return;
        } else {
            // put registers the instance and returns its new key, which goes first so read can
            // register the rebuilt object before any nested data is read.
            parcel.writeInt(identitycollection.put(eventInfo));
            (new SessionListParcelConverter()).toParcel(eventInfo.getSessions(), parcel);
            (new FAQListParcelConverter()).toParcel(eventInfo.getFaqs(), parcel);
            (new FloorPlanListParcelConverter()).toParcel(eventInfo.getFloorPlans(), parcel);
            (new TelratixDateListParcelConverter()).toParcel(eventInfo.getDates(), parcel);
            // Field order here is the wire format: sessions, FAQs, floor plans, dates, id, custom
            // info. read must consume them in exactly this order, and moving or adding a field on
            // one side only would make read misinterpret every value after it.
            parcel.writeLong(eventInfo.getId());
            (new CustomInfoListParcelConverter()).toParcel(eventInfo.getCustomInfo(), parcel);
            return;
        }
    }

    /**
     * Reads one EventInfo laid out by write, sharing identitycollection with the rest of the
     * current read so that repeated keys resolve to one instance.
     */
    public static EventInfo read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // A key already in the collection means this object was written earlier and only a
        // back-reference to it was stored here.
        if(identitycollection.containsKey(identity)) {
            // A reserved key without an instance means its object is still being built higher up
            // the read; returning it would hand out an unfinished object, so reading stops with
            // ParcelerRuntimeException.
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EventInfo)identitycollection.get(identity);
        }
        // The new instance goes under a freshly reserved slot, not under the key just read, so
        // reservations here must advance in the same sequence as put did in write for later
        // back-references to find it.
        int reservation = identitycollection.reserve();
        EventInfo eventInfo = new EventInfo();
        // Registering the instance before reading its fields lets any nested back-reference to
        // this EventInfo resolve to it instead of reaching the reserved-slot exception.
        identitycollection.put(reservation, eventInfo);
        // Each converter result is cast to RealmList; a converter returning another List type
        // would fail here with ClassCastException.
        eventInfo.setSessions((RealmList)(new SessionListParcelConverter()).fromParcel(parcel));
        eventInfo.setFaqs((RealmList)(new FAQListParcelConverter()).fromParcel(parcel));
        eventInfo.setFloorPlans((RealmList)(new FloorPlanListParcelConverter()).fromParcel(parcel));
        eventInfo.setDates((RealmList)(new TelratixDateListParcelConverter()).fromParcel(parcel));
        // The id is a raw long between dates and custom info, matching its position in write.
        eventInfo.setId(parcel.readLong());
        eventInfo.setCustomInfo((RealmList)(new CustomInfoListParcelConverter()).fromParcel(parcel));
        return eventInfo;

    }

    /**
     * Rebuilds the wrapper from a Parcel; each createFromParcel call starts its own
     * IdentityCollection, so identities never carry over between parcels.
     */
    public static final class Creator$$10
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            // Returns an array of the given size filled with null, as Parcelable.Creator expects
            // for typed arrays.
            return new EventInfo$$Parcelable[size];
        }

    }

    /**
     * Behaves exactly like Creator$$10 and holds no state, so any instance of it gives the same
     * results.
     */
    public static final class Creator$$11
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$12
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$13
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$14
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$15
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$16
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$17
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$18
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$19
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$20
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    /**
     * Same stateless behavior as the other creators: a new IdentityCollection per parcel, then
     * read, then wrap.
     */
    public static final class Creator$$22
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$24
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$25
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$26
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$27
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$29
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$30
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$31
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$33
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    /**
     * The class behind CREATOR, so this is the one Android calls when the wrapper is read back
     * from a Parcel.
     */
    public static final class Creator$$34
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];

        }

    }

    public static final class Creator$$35
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Like every creator here, it hands read a fresh IdentityCollection, so a parcel's
            // back-references cannot reach objects from an earlier call.
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$36
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$37
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$38
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            return new EventInfo$$Parcelable[size];
        }

    }

    public static final class Creator$$39
        implements Parcelable.Creator<EventInfo$$Parcelable>
    {

        public EventInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new EventInfo$$Parcelable(EventInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventInfo$$Parcelable[] newArray(int size) {
            // A size of 0 yields an empty array; a negative size throws
            // NegativeArraySizeException.
            return new EventInfo$$Parcelable[size];
        }

    }

}
