/*
 * Lets a Collateral travel through an Android Parcel by copying its five bean properties through
 * the public getters and setters. writeToParcel and the CREATOR each start a new
 * IdentityCollection and delegate to the static write and read. Another wrapper can call write and
 * read with a shared collection, so one object referenced twice is written once. Each instance is
 * written as an identity key followed by size, filePath, name, details and type, and read must
 * take them back in that same order. On read, a new Collateral is built with its no-argument
 * constructor rather than being looked up in Realm.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Collateral$$Parcelable implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Collateral> {

  /**
   * Android looks up this static field when unmarshalling; it holds a Creator$$24, whose
   * createFromParcel starts reading with an empty identity map.
   */
  public static final Creator$$24 CREATOR = new Creator$$24();

  private com.telratix.loopdandroid.model.Collateral collateral;

  /**
   * Keeps the given reference as it is; getParcel hands back that same object.
   */
  public Collateral$$Parcelable(com.telratix.loopdandroid.model.Collateral collateral$$2) {
    collateral = collateral$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    // A new identity map for each top-level write, so identity keys only mean something inside
    // this one parcel.
    write(collateral, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(com.telratix.loopdandroid.model.Collateral collateral$$2, android.os.Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$1) {
    // A result of -1 from getKey means this Collateral has not been written through this map yet.
    int identity = identityMap$$1.getKey(collateral$$2);
    if (identity != -1) {
      // Second sighting of the same object: only its key goes out, and read returns the instance
      // it built the first time.
      parcel$$2.writeInt(identity);
    } else {
      // put assigns and returns a new key; writing it first lets read register the instance before
      // its fields.
      parcel$$2.writeInt(identityMap$$1.put(collateral$$2));
      // The order is size, filePath, name, details, type, and the setter calls in read must follow
      // exactly this sequence, or values land in the wrong properties.
      parcel$$2.writeInt(collateral$$2.getSize());
      // writeString accepts null and readString gives null back, so unset strings round-trip as
      // null.
      parcel$$2.writeString(collateral$$2.getFilePath());
      parcel$$2.writeString(collateral$$2.getName());
      parcel$$2.writeString(collateral$$2.getDetails());
      parcel$$2.writeString(collateral$$2.getType());
    }
  }

  @Override
  public int describeContents() {
    // Nothing here writes file descriptors, so no content flags are reported.
    return 0;
  }

  @Override
  public com.telratix.loopdandroid.model.Collateral getParcel() {
    // Returns the wrapped Collateral, so callers can unwrap it after the parcel has been read.
    return collateral;
  }

  public static com.telratix.loopdandroid.model.Collateral read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
    // The first int is the identity key that write put out.
    int identity$$1 = parcel$$3.readInt();
    com.telratix.loopdandroid.model.Collateral instance$$3;
    if (identityMap$$2.containsKey(identity$$1)) {
      // A key that is reserved but not yet filled belongs to an instance still being built higher
      // in the call chain, so read throws instead of returning it.
      if (identityMap$$2.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // This object was already read earlier in the parcel, so the same instance is returned and
      // shared references are restored.
      instance$$3 = (com.telratix.loopdandroid.model.Collateral) identityMap$$2.get(identity$$1);
    } else {
      // The instance is registered under its key before any field is read, matching write, which
      // records the key before the fields.
      int key$$1 = identityMap$$2.reserve();
      instance$$3 = new com.telratix.loopdandroid.model.Collateral();
      identityMap$$2.put(key$$1, instance$$3);
      // Setters go through realmSet$, so on a plain Collateral they store straight into its
      // fields; a size of 0 round-trips as 0.
      instance$$3.setSize(parcel$$3.readInt());
      instance$$3.setFilePath(parcel$$3.readString());
      instance$$3.setName(parcel$$3.readString());
      instance$$3.setDetails(parcel$$3.readString());
      // This is the last value read for a Collateral; anything after it in the parcel belongs to
      // the caller.
      instance$$3.setType(parcel$$3.readString());
    }
    return instance$$3;
  }

  /**
   * Reads a single Collateral with a new identity map and wraps it; newArray returns an array of
   * the requested length filled with nulls.
   */
  public static final class Creator$$10 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$11 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$12 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Same path as Creator$$10: one read per createFromParcel call, with a map of its own.
 */
public static final class Creator$$13 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$14 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$15 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Builds the wrapper the same way, so keys never carry over between calls.
 */
public static final class Creator$$16 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$18 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$19 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$20 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Identical read-and-wrap path; an array of size 0 from newArray is simply empty.
 */
public static final class Creator$$22 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$23 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * CREATOR holds an instance of this class, so this is the createFromParcel that Android calls for
 * Collateral$$Parcelable.
 */
public static final class Creator$$24 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$26 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$27 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Same behaviour as the creators above, starting from an empty identity map.
 */
public static final class Creator$$29 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$30 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$31 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$32 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Reads through the shared static read with a fresh map and wraps the result.
 */
public static final class Creator$$34 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$36 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$37 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
public static final class Creator$$38 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
/**
 * Another creator with the same read path; its newArray also returns an array of nulls.
 */
public static final class Creator$$9 implements Parcelable.Creator<Collateral$$Parcelable> {
    @Override
    public Collateral$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Collateral$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Collateral$$Parcelable[] newArray(int size) {
      return new Collateral$$Parcelable[size];
    }
  }
}
