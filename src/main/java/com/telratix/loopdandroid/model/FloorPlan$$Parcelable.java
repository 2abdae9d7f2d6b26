/*
 * Wraps a FloorPlan so it can cross an Android Parcel: ten properties are written out, then read
 * back into a new FloorPlan in the same order. writeToParcel and each nested creator's
 * createFromParcel start a fresh IdentityCollection and pass it to the static write and read
 * methods. Those methods use it to emit or resolve one key per instance, so an object met twice in
 * one stream is written in full only once. The interest-point list goes through
 * InterestPointListParcelConverter on both sides. The field order in write and read is the wire
 * format, so any change must be made to both methods together.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.InterestPointListParcelConverter;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FloorPlan$$Parcelable implements Parcelable, ParcelWrapper<FloorPlan> {
  /**
   * The wrapped instance, set only by the constructor, returned by getParcel and serialized by
   * writeToParcel; it is whatever the constructor was given, including null.
   */
  private FloorPlan floorPlan$$0;
  /**
   * Android looks up this field by name to rebuild wrappers from a parcel; it is a Creator$$35,
   * which decodes through read with a new identity map.
   */
  public static final FloorPlan$$Parcelable.Creator$$35 CREATOR = new FloorPlan$$Parcelable.Creator$$35();

  public FloorPlan$$Parcelable(FloorPlan floorPlan$$2) {
    this.floorPlan$$0 = floorPlan$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means shared instances are detected only within one
    // top-level write, never across separate writeToParcel calls.
    write(this.floorPlan$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes either a back-reference or a full record: a FloorPlan already in identityMap$$0 costs
   * one int, otherwise its newly assigned key is followed by all ten properties.
   */
  public static void write(FloorPlan floorPlan$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 for an instance not yet registered. For example, writing the same FloorPlan
    // twice with one map emits its key plus the fields the first time, and only that same key the
    // second time.
    int key$$0 = identityMap$$0.getKey(floorPlan$$1);
    if(key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // The key written here is what read looks up in its own map, and the ten writes that follow
      // must stay in exactly the order read consumes them.
      parcel$$1.writeInt(identityMap$$0.put(floorPlan$$1));
      parcel$$1.writeInt(floorPlan$$1.getImageWidth());
      (new InterestPointListParcelConverter()).toParcel(floorPlan$$1.getInterestPoints(), parcel$$1);
      parcel$$1.writeString(floorPlan$$1.getImage());
      parcel$$1.writeLong(floorPlan$$1.getEventId());
      parcel$$1.writeString(floorPlan$$1.getName());
      parcel$$1.writeString(floorPlan$$1.getDescription());
      parcel$$1.writeLong(floorPlan$$1.getId());
      parcel$$1.writeLong(floorPlan$$1.getSeq());
      parcel$$1.writeInt(floorPlan$$1.getImageHeight());
      parcel$$1.writeLong(floorPlan$$1.getObjectId());
    }
  }

  /**
   * The flattened form holds no file descriptors or other special objects, so the content bitmask
   * is zero.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the wrapped FloorPlan itself: the one passed to the constructor, or the one produced
   * by read inside createFromParcel.
   */
  public FloorPlan getParcel() {
    return this.floorPlan$$0;
  }

  /**
   * Mirrors write: reads the leading key, then either returns the instance already built for that
   * key or builds a new one from the ten values that follow.
   */
  public static FloorPlan read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int key$$1 = parcel$$2.readInt();
    FloorPlan floorPlan$$5;
    if(identityMap$$1.containsKey(key$$1)) {
      // A key that is reserved but not yet filled means the stream refers to an object still being
      // built; the code stops with ParcelerRuntimeException rather than return an incomplete one.
      if(identityMap$$1.isReserved(key$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      floorPlan$$5 = (FloorPlan)identityMap$$1.get(key$$1);
    } else {
      // Reserving a key and storing the empty FloorPlan before reading its fields means a later
      // key in the same stream that matches it resolves to this same object.
      int realmModelTemp$$1 = identityMap$$1.reserve();
      floorPlan$$5 = new FloorPlan();
      identityMap$$1.put(realmModelTemp$$1, floorPlan$$5);
      floorPlan$$5.setImageWidth(parcel$$2.readInt());
      // The converter consumes the list data where write placed it; its result is cast to
      // RealmList because setInterestPoints takes that type.
      floorPlan$$5.setInterestPoints((RealmList)(new InterestPointListParcelConverter()).fromParcel(parcel$$2));
      floorPlan$$5.setImage(parcel$$2.readString());
      floorPlan$$5.setEventId(parcel$$2.readLong());
      floorPlan$$5.setName(parcel$$2.readString());
      floorPlan$$5.setDescription(parcel$$2.readString());
      floorPlan$$5.setId(parcel$$2.readLong());
      floorPlan$$5.setSeq(parcel$$2.readLong());
      floorPlan$$5.setImageHeight(parcel$$2.readInt());
      floorPlan$$5.setObjectId(parcel$$2.readLong());
    }

    return floorPlan$$5;
  }

  /**
   * Decodes like the creator CREATOR uses: read with an empty identity map, then wrap the result.
   */
  public static final class Creator$$10 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$4, new IdentityCollection()));
    }

    /**
     * Returns an array of nulls of the requested size, as Parcelable.Creator requires for typed
     * array reads.
     */
    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$12 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$6, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$13 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$8) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$8, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$15 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$10) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$10, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$17 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$12) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$12, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$18 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$14) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$14, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$19 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$16) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$16, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$20 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$18) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$18, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$21 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$20) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$20, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$22 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$22) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$22, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$23 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$24) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$24, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$24 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$26) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$26, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$25 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$28) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$28, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$26 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$30) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$30, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$28 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$32) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$32, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$29 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$34) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$34, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$31 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$36) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$36, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$33 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$38) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$38, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$34 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$40) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$40, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  /**
   * The creator CREATOR holds: each createFromParcel wraps an object decoded with its own empty
   * identity map, so keys from one parcel never match objects from another.
   */
  public static final class Creator$$35 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$42) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$42, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  public static final class Creator$$36 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$44) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$44, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }

  /**
   * Like every nested creator here, builds its result through read with a fresh
   * IdentityCollection, so the wire format is defined by write and read alone.
   */
  public static final class Creator$$37 implements Creator<FloorPlan$$Parcelable> {
    public FloorPlan$$Parcelable createFromParcel(Parcel parcel$$46) {
      return new FloorPlan$$Parcelable(FloorPlan$$Parcelable.read(parcel$$46, new IdentityCollection()));
    }

    public FloorPlan$$Parcelable[] newArray(int size) {
      return new FloorPlan$$Parcelable[size];
    }
  }
}
