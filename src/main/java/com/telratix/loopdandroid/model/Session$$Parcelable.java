/*
 * Flattens a Session, with its nested InterestPoint, speaker list and custom-info list, into an
 * Android Parcel and rebuilds it, using Parceler's IdentityCollection to track objects already
 * seen. The static write and read methods do the work. writeToParcel and every nested creator's
 * createFromParcel call them with a fresh IdentityCollection, and the nested
 * InterestPoint$$Parcelable calls share that same collection. Each object is written as an int
 * identity followed, on first sight only, by its fields, so an object met again costs one int.
 * read must consume fields in exactly the order write emits them, so adding, removing or
 * reordering a property means changing both methods together.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcelable;

import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.SpeakerListParcelConverter;

import org.parceler.ParcelWrapper;

/**
 * Wraps one Session so it can travel as a Parcelable; getParcel returns the instance given to the
 * constructor or rebuilt by a creator.
 */
public class Session$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Session>
{

    /**
     * Android locates a Parcelable's creator through a public static field named CREATOR, so this
     * field decides that unparceling goes through Creator$$19; every other nested creator class
     * has the same body.
     */
    public final static Creator$$19 CREATOR = new Creator$$19();
    private com.telratix.loopdandroid.model.Session session$$2;

    public Session$$Parcelable(com.telratix.loopdandroid.model.Session session$$3) {
        session$$2 = session$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means duplicate detection covers only the
        // object graph reachable from this one Session, not earlier parcels.
        write(session$$2, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * identityMap is shared with nested writers, so a Session reached twice in one pass is
     * serialized in full only the first time.
     */
    public static void write(com.telratix.loopdandroid.model.Session session, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(session);
        // A key other than -1 means this instance was already written in this pass. Only its
        // number goes out, and read resolves it from its own map instead of building a second
        // copy.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the session and returns its new key. The key is written first so the
            // reader can tell a new object from a back-reference before reading any field.
            parcel.writeInt(identityMap.put(session));
            // Field order from here on is the wire format and must match the setter sequence in
            // read one for one; a mismatch shifts every later value into the wrong property.
            parcel.writeLong(session.getEventId());
            parcel.writeString(session.getCoverPicture());
            parcel.writeSerializable(session.getStart());
            parcel.writeString(session.getDescription());
            (new CustomInfoListParcelConverter()).toParcel(session.getCustomInfo(), parcel);
            parcel.writeString(session.getType());
            parcel.writeLong(session.getInterestPointId());
            // The nested InterestPoint is written inline with the same flags and identityMap, so
            // an InterestPoint reached several times in one graph is stored once.
            com.telratix.loopdandroid.model.InterestPoint$$Parcelable.write(session.getInterestPoint(), parcel, flags, identityMap);
            (new SpeakerListParcelConverter()).toParcel(session.getSpeakers(), parcel);
            parcel.writeString(session.getTopic());
            parcel.writeSerializable(session.getEnd());
            parcel.writeLong(session.getId());
            parcel.writeString(session.getTrack());
            // The flag is stored as int 1 or 0; read treats only 1 as true, so any other value
            // would come back false.
            parcel.writeInt(session.isFavorite() ? 1 : 0);
            parcel.writeLong(session.getObjectId());
        }
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public com.telratix.loopdandroid.model.Session getParcel() {
        return session$$2;
    }

    /**
     * Mirror of write: returns an existing instance for a known identity, otherwise creates a
     * Session and fills it through its setters in write's field order.
     */
    public static com.telratix.loopdandroid.model.Session read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key has been promised to an object that does not exist yet, so it cannot
            // be returned, and the loop is reported as an exception.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.telratix.loopdandroid.model.Session) identityMap.get(identity);
        } else {
            // On this branch the number just read is not used as the key; reserve supplies it.
            // Later back-references resolve through this map only when reserve yields the same
            // numbers that put returned while writing.
            int realIdentity = identityMap.reserve();
            com.telratix.loopdandroid.model.Session session = new com.telratix.loopdandroid.model.Session();
            // The empty Session is registered before any field is read. A nested object, such as
            // the InterestPoint read below, that refers back to this key then receives this same
            // instance rather than hitting the reserved-key check.
            identityMap.put(realIdentity, session);
            session.setEventId(parcel.readLong());
            session.setCoverPicture(parcel.readString());
            // readSerializable returns Object, so the cast restores Date; it pairs with
            // writeSerializable of getStart in write.
            session.setStart((java.util.Date) parcel.readSerializable());
            session.setDescription(parcel.readString());
            // The converter's result is cast to the raw RealmList type the setter needs; the same
            // applies to speakers below.
            session.setCustomInfo((io.realm.RealmList) (new CustomInfoListParcelConverter()).fromParcel(parcel));
            session.setType(parcel.readString());
            session.setInterestPointId(parcel.readLong());
            // Reading the InterestPoint with the same identityMap lets it resolve back-references
            // to objects created earlier in this pass, including this session.
            com.telratix.loopdandroid.model.InterestPoint interestPoint = com.telratix.loopdandroid.model.InterestPoint$$Parcelable.read(parcel, identityMap);
            session.setInterestPoint(interestPoint);
            session.setSpeakers((io.realm.RealmList) (new SpeakerListParcelConverter()).fromParcel(parcel));
            session.setTopic(parcel.readString());
            session.setEnd((java.util.Date) parcel.readSerializable());
            session.setId(parcel.readLong());
            session.setTrack(parcel.readString());
            session.setFavorite(parcel.readInt() == 1);
            session.setObjectId(parcel.readLong());
            return session;
        }
    }

    /**
     * Each nested creator class, this one included, rebuilds a wrapper from a fresh
     * IdentityCollection exactly as Creator$$19 does.
     */
    public final static class Creator$$35
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // A fresh IdentityCollection per call keeps identities from one parcel out of the
            // next.
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects for
            // typed arrays.
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$36
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$37
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$29
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$30
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$32
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$34
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$22
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$23
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$25
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$38
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    /**
     * Creator$$19 is the class instantiated by CREATOR, so its createFromParcel is the one
     * Android's CREATOR lookup reaches.
     */
    public final static class Creator$$19
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // read consumes the identity int and fields written by writeToParcel, then wraps the
            // result so getParcel can return it.
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$15
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$16
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$17
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$18
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$12
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$13
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    public final static class Creator$$10
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

    /**
     * Same body as the other creators; changing how wrappers are rebuilt means editing every one
     * of these classes alike.
     */
    public final static class Creator$$11
        implements android.os.Parcelable.Creator<Session$$Parcelable>
    {


        @Override
        public Session$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Session$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }

    }

}
