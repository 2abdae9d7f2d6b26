/*
 * Lets an AutoNavigation travel through an Android Parcel by copying its two private fields with
 * reflection. writeToParcel and the CREATOR each start a new IdentityCollection and hand off to
 * the static write and read. Another wrapper can call write and read with a shared collection, so
 * the same object referenced twice is written once. Each instance goes out as an identity key
 * followed by its fields, and read must take them in the same order: key, menu item type name,
 * then the instant message.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AutoNavigation$$Parcelable implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.AutoNavigation> {

  /**
   * Android finds this static field by name when unmarshalling; it holds a Creator$$8, whose
   * createFromParcel rebuilds the wrapper starting from an empty identity map.
   */
  public static final Creator$$8 CREATOR = new Creator$$8();

  private com.telratix.loopdandroid.model.AutoNavigation autoNavigation;

  /**
   * Keeps the given reference as it is; getParcel later returns that same object.
   */
  public AutoNavigation$$Parcelable(com.telratix.loopdandroid.model.AutoNavigation autoNavigation$$2) {
    autoNavigation = autoNavigation$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    // A new identity map for each top-level write means keys only match repeated references inside
    // this one parcel, which pairs with the new map the creator uses on read.
    write(autoNavigation, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(com.telratix.loopdandroid.model.AutoNavigation autoNavigation$$2, android.os.Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$1) {
    // A result of -1 means this object has not yet been recorded in this map.
    int identity = identityMap$$1.getKey(autoNavigation$$2);
    if (identity != -1) {
      // Repeat reference: only the existing key is written, with no fields, and read resolves it
      // to the instance it already built.
      parcel$$2.writeInt(identity);
    } else {
      // put records the object and returns its new key, which is written before the fields so read
      // can register the instance first.
      parcel$$2.writeInt(identityMap$$1.put(autoNavigation$$2));
      // Fields are reached by their names through reflection, so renaming mMenuItemType or
      // mInstantMessage in AutoNavigation breaks this at run time, not at compile time.
      com.telratix.loopdandroid.model.MenuItem.TYPE field$$1 = (com.telratix.loopdandroid.model.MenuItem.TYPE) org.parceler.InjectionUtil.getField(com.telratix.loopdandroid.model.MenuItem.TYPE.class, com.telratix.loopdandroid.model.AutoNavigation.class, autoNavigation$$2, "mMenuItemType");
      // The enum is written as its constant name, and a null type is written as a null string.
      parcel$$2.writeString(field$$1 == null ? null : field$$1.name());
      com.telratix.loopdandroid.model.InstantMessage field$$2 = (com.telratix.loopdandroid.model.InstantMessage) org.parceler.InjectionUtil.getField(com.telratix.loopdandroid.model.InstantMessage.class, com.telratix.loopdandroid.model.AutoNavigation.class, autoNavigation$$2, "mInstantMessage");
      // InstantMessage has to be Parcelable; writeParcelable records its class name along with the
      // data, writes a marker for null, and passes the flags through unchanged.
      parcel$$2.writeParcelable(field$$2, flags$$1);
    }
  }

  @Override
  public int describeContents() {
    // Nothing here writes file descriptors, so no content flags are reported.
    return 0;
  }

  @Override
  public com.telratix.loopdandroid.model.AutoNavigation getParcel() {
    return autoNavigation;
  }

  public static com.telratix.loopdandroid.model.AutoNavigation read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
    int identity$$1 = parcel$$3.readInt();
    com.telratix.loopdandroid.model.AutoNavigation instance$$3;
    // A key that is already present means this object was read earlier from the same parcel.
    if (identityMap$$2.containsKey(identity$$1)) {
      // A key that was reserved but never filled belongs to an instance that is still being built
      // higher up the call chain, so reading stops with an exception instead of returning it.
      if (identityMap$$2.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      instance$$3 = (com.telratix.loopdandroid.model.AutoNavigation) identityMap$$2.get(identity$$1);
    } else {
      // The empty instance is reserved and stored before its fields are read, so a nested value
      // that points back to it gets this same object instead of recursing.
      int key$$1 = identityMap$$2.reserve();
      instance$$3 = new com.telratix.loopdandroid.model.AutoNavigation();
      identityMap$$2.put(key$$1, instance$$3);
      String type = parcel$$3.readString();
      // Enum.valueOf throws IllegalArgumentException if the string is not the name of a TYPE
      // constant, for example after a constant is renamed.
      com.telratix.loopdandroid.model.MenuItem.TYPE value$$1 = type == null ? null : (com.telratix.loopdandroid.model.MenuItem.TYPE) Enum.valueOf(com.telratix.loopdandroid.model.MenuItem.TYPE.class, type);
      org.parceler.InjectionUtil.setField(com.telratix.loopdandroid.model.AutoNavigation.class, instance$$3, "mMenuItemType", value$$1);
      // This class's loader is used to resolve the InstantMessage class name that writeParcelable
      // recorded.
      com.telratix.loopdandroid.model.InstantMessage value$$2 = (com.telratix.loopdandroid.model.InstantMessage) parcel$$3.readParcelable(AutoNavigation$$Parcelable.class.getClassLoader());
      org.parceler.InjectionUtil.setField(com.telratix.loopdandroid.model.AutoNavigation.class, instance$$3, "mInstantMessage", value$$2);
    }
    return instance$$3;
  }

  /**
   * Each creator reads with its own new identity map, so keys from one parcel never match
   * another's; newArray returns an array of the requested length filled with nulls.
   */
  public static final class Creator$$0 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$1 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$2 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$3 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$4 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$5 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$6 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$7 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
public static final class Creator$$8 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
/**
 * Same path as the other creators: one read per call, wrapped in a new AutoNavigation$$Parcelable.
 */
public static final class Creator$$9 implements Parcelable.Creator<AutoNavigation$$Parcelable> {
    @Override
    public AutoNavigation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AutoNavigation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AutoNavigation$$Parcelable[] newArray(int size) {
      return new AutoNavigation$$Parcelable[size];
    }
  }
}
