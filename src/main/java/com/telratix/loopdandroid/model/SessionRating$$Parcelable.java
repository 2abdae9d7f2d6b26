/*
 * Lets Android pass a SessionRating through a Parcel by flattening its fields in a fixed order and
 * rebuilding them in that order. write and read share an IdentityCollection that gives each object
 * an int key. The first time an object is met, its new key is written, followed by its fields. A
 * later meeting of the same object writes only the key, so shared or circular references through
 * the nested Session come back as one instance. The parcel holds no field names, so the field
 * order in write and read must stay identical.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SessionRating$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.SessionRating>
{

  /**
   * Android finds this static field by name when it rebuilds a wrapper from a parcel.
   */
  public static final SessionRating$$Parcelable.Creator$$1 CREATOR = new SessionRating$$Parcelable.Creator$$1();
  /**
   * The wrapped rating, set by the constructor, written by writeToParcel and returned by
   * getParcel.
   */
  private com.telratix.loopdandroid.model.SessionRating sessionRating$$0;

  public SessionRating$$Parcelable(com.telratix.loopdandroid.model.SessionRating sessionRating$$2) {
    sessionRating$$0 = sessionRating$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // Each top-level write starts with an empty identity map, so keys only mean something within
    // this one parcel.
    write(sessionRating$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.telratix.loopdandroid.model.SessionRating sessionRating$$2, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity = identityMap$$0.getKey(sessionRating$$2);
    // This instance was already written earlier in the same parcel, so the key alone tells read to
    // reuse the object it built then.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      // The key is registered before any field is written, so a Session that points back to this
      // rating finds the key instead of recursing without end.
      parcel$$1.writeInt(identityMap$$0.put(sessionRating$$2));
      parcel$$1.writeString(sessionRating$$2.rater);
      // Passes on the same map, so the Session and everything it reaches share one key space with
      // this rating.
      com.telratix.loopdandroid.model.Session$$Parcelable.write(sessionRating$$2.session, parcel$$1, flags, identityMap$$0);
      // From here the order must match read exactly: rating, sessionId, lastUpdated,
      // lastUpdatedBy, createdBy, created, id.
      parcel$$1.writeInt(sessionRating$$2.rating);
      parcel$$1.writeInt(sessionRating$$2.sessionId);
      // Dates go through Java serialization, and read casts them back to Date.
      parcel$$1.writeSerializable(sessionRating$$2.lastUpdated);
      parcel$$1.writeLong(sessionRating$$2.lastUpdatedBy);
      parcel$$1.writeLong(sessionRating$$2.createdBy);
      parcel$$1.writeSerializable(sessionRating$$2.created);
      parcel$$1.writeLong(sessionRating$$2.id);
    }
  }

  @Override
  public int describeContents() {
    // Nothing in the parcel needs special content flags.
    return 0;
  }

  @Override
  public com.telratix.loopdandroid.model.SessionRating getParcel() {
    return sessionRating$$0;
  }

  /**
   * Reverses write: it reads a key, then either returns the instance already built for that key or
   * builds a new one from the fields that follow.
   */
  public static com.telratix.loopdandroid.model.SessionRating read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
    com.telratix.loopdandroid.model.SessionRating sessionRating$$1;
    int identity$$0 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$0)) {
      // A reserved key belongs to an object that is still under construction and has no usable
      // instance yet, so reading stops.
      if (identityMap$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      sessionRating$$1 = (com.telratix.loopdandroid.model.SessionRating) identityMap$$1.get(identity$$0);
    } else {
      // The key is reserved and the empty object is stored before its fields are read, so a
      // Session that refers back resolves to this same instance.
      int identity$$1 = identityMap$$1.reserve();
      sessionRating$$1 = new com.telratix.loopdandroid.model.SessionRating();
      identityMap$$1.put(identity$$1, sessionRating$$1);
      sessionRating$$1.rater = parcel$$3.readString();
      // The Session sits between rater and rating, in the same position write put it.
      com.telratix.loopdandroid.model.Session session = com.telratix.loopdandroid.model.Session$$Parcelable.read(parcel$$3, identityMap$$1);
      sessionRating$$1.session = session;
      sessionRating$$1.rating = parcel$$3.readInt();
      sessionRating$$1.sessionId = parcel$$3.readInt();
      sessionRating$$1.lastUpdated = (java.util.Date) parcel$$3.readSerializable();
      sessionRating$$1.lastUpdatedBy = parcel$$3.readLong();
      sessionRating$$1.createdBy = parcel$$3.readLong();
      sessionRating$$1.created = (java.util.Date) parcel$$3.readSerializable();
      sessionRating$$1.id = parcel$$3.readLong();
    }
    return sessionRating$$1;
  }

  public static final class Creator$$0
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // A fresh map on each call mirrors the fresh map in writeToParcel.
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      // Returns an array of nulls of the requested size.
      return new SessionRating$$Parcelable[size];
    }

  }

  /**
   * CREATOR holds the instance of this creator.
   */
  public static final class Creator$$1
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$2
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$3
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$4
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$5
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$6
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$7
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  public static final class Creator$$8
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

  /**
   * Builds wrappers the same way as the creator behind CREATOR.
   */
  public static final class Creator$$9
      implements Parcelable.Creator<SessionRating$$Parcelable>
  {


    @Override
    public SessionRating$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new SessionRating$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public SessionRating$$Parcelable[] newArray(int size) {
      return new SessionRating$$Parcelable[size];
    }

  }

}
