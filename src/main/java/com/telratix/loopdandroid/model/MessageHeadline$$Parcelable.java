/*
 * Writes a MessageHeadline into an Android Parcel and rebuilds it from one, using the Parceler
 * runtime's IdentityCollection to track instances already handled. writeToParcel starts a fresh
 * collection and hands off to the static write. write emits either a back-reference id, or a new
 * id followed by the headline's fields, and passes the related user to
 * UserRelationship$$Parcelable with the same collection. The static read mirrors write, so both
 * must list the same fields in the same order and types. Each nested creator rebuilds a wrapper by
 * calling read with a new collection, and CREATOR holds one of them.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one MessageHeadline, and through ParcelWrapper the runtime gets the wrapped object back
 * from getParcel.
 */
public class MessageHeadline$$Parcelable implements Parcelable, ParcelWrapper<MessageHeadline> {

    /**
     * Android looks up this public static field named CREATOR when unparcelling, and it holds a
     * Creator$$18 instance.
     */
    public static final MessageHeadline$$Parcelable.Creator$$18 CREATOR = new MessageHeadline$$Parcelable.Creator$$18();
    /**
     * The wrapped headline is set once by the constructor and never reassigned.
     */
    private MessageHeadline messageHeadline;

    /**
     * Serves both sides: callers wrap a headline to write it out, and the creators wrap one that
     * read has just built.
     */
    public MessageHeadline$$Parcelable(MessageHeadline messageHeadline) {
        this.messageHeadline = messageHeadline;
    }

    /**
     * A new IdentityCollection per top-level write restarts the id numbering for each parcel,
     * matching the new collection each creator passes to read; flags is only forwarded.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.messageHeadline, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes one headline, sharing identityMap with nested writes so an object met twice in one
     * parcel is written in full only once.
     */
    public static void write(MessageHeadline messageHeadline, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(messageHeadline);
        // For example, if this headline was first registered as id 3, a later encounter in the
        // same parcel writes only 3, and read, on seeing 3 again, returns the object it stored
        // under 3.
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Registering before any field is written means a nested write that reaches this same
            // headline finds it and emits only its id, instead of recursing without end.
            parcel.writeInt(identityMap.put(messageHeadline));
            // Fields are written in the order sourceId, lastUpdated, relatedUser, image, author,
            // id, text, type, and read consumes them in exactly this order, so any change must be
            // made in both. isRead is not written, so a rebuilt headline has false.
            parcel.writeLong(messageHeadline.getSourceId());
            // The Date goes through Java serialization, which also carries a null value.
            parcel.writeSerializable(messageHeadline.getLastUpdated());
            // The related user is written inline with the same identityMap, so its ids and this
            // headline's share one numbering.
            UserRelationship$$Parcelable.write(messageHeadline.getRelatedUser(), parcel, flags, identityMap);
            parcel.writeString(messageHeadline.getImage());
            parcel.writeString(messageHeadline.getAuthor());
            parcel.writeLong(messageHeadline.getId());
            parcel.writeString(messageHeadline.getText());
            parcel.writeString(messageHeadline.getType());
        }

    }

    /**
     * Zero reports that no file descriptors are among the written contents.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the instance held by the wrapper itself, not a copy.
     */
    public MessageHeadline getParcel() {
        return this.messageHeadline;
    }

    /**
     * Rebuilds a headline from the stream, sharing identityMap with nested reads so
     * back-references resolve to one object.
     */
    public static MessageHeadline read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Object messageHeadline;
        // A known id means the object was already met earlier in this parcel.
        if(identityMap.containsKey(identity)) {
            // An id that is reserved but not yet filled has no object to return, so
            // deserialization stops with an exception.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            messageHeadline = (MessageHeadline)identityMap.get(identity);
        } else {
            // The empty headline is reserved and stored before any field is read. A nested read,
            // such as the related user's, can then resolve a back-reference to this headline while
            // it is still being filled.
            int reservation = identityMap.reserve();
            // Built with the no-argument constructor and filled through setters, so isRead keeps
            // its default false.
            messageHeadline = new MessageHeadline();
            identityMap.put(reservation, messageHeadline);
            ((MessageHeadline)messageHeadline).setSourceId(parcel.readLong());
            ((MessageHeadline)messageHeadline).setLastUpdated((Date)parcel.readSerializable());
            // The related user is read third, after sourceId and lastUpdated, where write put it,
            // and with the same identityMap.
            UserRelationship userRelationship = UserRelationship$$Parcelable.read(parcel, identityMap);
            ((MessageHeadline)messageHeadline).setRelatedUser(userRelationship);
            ((MessageHeadline)messageHeadline).setImage(parcel.readString());
            ((MessageHeadline)messageHeadline).setAuthor(parcel.readString());
            ((MessageHeadline)messageHeadline).setId(parcel.readLong());
            ((MessageHeadline)messageHeadline).setText(parcel.readString());
            ((MessageHeadline)messageHeadline).setType(parcel.readString());
        }
        return (MessageHeadline)messageHeadline;
    }

    /**
     * Each creator below has the same body: createFromParcel reads with a fresh IdentityCollection
     * and wraps the result, and newArray returns an array of the requested length.
     */
    public static final class Creator$$20 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection per call means ids from another parcel never resolve here.
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            // Elements start as null until the caller fills them.
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$29 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$30 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$31 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$32 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$33 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$34 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$35 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$36 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$37 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$38 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$39 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    /**
     * This is the class whose instance sits in CREATOR, so it is the creator the platform finds by
     * that field name.
     */
    public static final class Creator$$18 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            // Same read path as every other creator, so for the same bytes each creator yields an
            // equal headline.
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$10 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$13 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$14 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$23 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$25 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    public static final class Creator$$26 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }

    /**
     * Behaves the same as Creator$$18, and reading through it gives the same result for the same
     * parcel.
     */
    public static final class Creator$$28 implements android.os.Parcelable.Creator<MessageHeadline$$Parcelable> {

        public MessageHeadline$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHeadline$$Parcelable(MessageHeadline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessageHeadline$$Parcelable[] newArray(int length) {
            return new MessageHeadline$$Parcelable[length];
        }
    }
}
