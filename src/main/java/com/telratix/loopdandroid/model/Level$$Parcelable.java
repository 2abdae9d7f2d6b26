/*
 * Turns a Level into bytes in an Android Parcel and back, carrying its event id, name, details, id
 * and seq. writeToParcel and each nested creator's createFromParcel start a fresh
 * IdentityCollection and hand it to the static write and read methods, which share it to tag each
 * Level with an integer key. An instance met again within one write is sent as its key alone, and
 * read resolves such keys back to the object it already built. read must consume fields in exactly
 * the order write emits them, since the parcel holds no field names.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Level$$Parcelable
      implements Parcelable, ParcelWrapper<Level>
{

  /**
   * Android finds a Parcelable's creator through a public static field named CREATOR; this one is
   * a Creator$$31, whose createFromParcel rebuilds the wrapper with read.
   */
  public static final Level$$Parcelable.Creator$$31 CREATOR = new Level$$Parcelable.Creator$$31();
  /**
   * The Level being wrapped; set by the constructor and returned unchanged by getParcel.
   */
  private Level wrappedLevel;

  public Level$$Parcelable(Level level) {
    wrappedLevel = level;
  }

  /**
   * Each call gets its own IdentityCollection, so key sharing covers only the object graph written
   * by this one call, not earlier parcels.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrappedLevel, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an int key first, then, only for a Level not yet in identityMap, its five fields. For
   * example, writing the same Level twice with one identityMap emits the key plus three longs and
   * two strings the first time, and just the key stored for it the second time.
   */
  public static void write(Level level, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 for an object not yet recorded, which selects the full write below.
    int identity = identityMap.getKey(level);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The Level is recorded before its fields are written, so any later reference to it within
      // this write becomes a key alone.
      parcel.writeInt(identityMap.put(level));
      // Field order here is eventId, name, details, id, seq; read must follow the same order, or
      // every following value lands in the wrong field.
      parcel.writeLong(level.getEventId());
      parcel.writeString(level.getName());
      parcel.writeString(level.getDetails());
      parcel.writeLong(level.getId());
      parcel.writeLong(level.getSeq());
      }
  }

  /**
   * Returns 0, the Parcelable value for contents with no special objects such as file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public Level getParcel() {
    return wrappedLevel;
  }

  /**
   * Reads the int key and either returns the Level already registered under it or builds a new one
   * from the values that follow.
   */
  public static Level read(Parcel parcel, IdentityCollection identityMap) {
    Level level;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is only reserved has no object stored under it yet, so it cannot be returned
      // and this branch throws a ParcelerRuntimeException instead.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      level = (Level) identityMap.get(identity);
    } else {
      // The slot is reserved and then filled with the empty Level before any field is read, so a
      // key pointing back to it during those reads resolves to this same instance.
      int reservation = identityMap.reserve();
      level = new Level();
      identityMap.put(reservation, level);
      // Reads in the order write emitted them: eventId, name, details, id, seq.
      level.setEventId(parcel.readLong());
      level.setName(parcel.readString());
      level.setDetails(parcel.readString());
      level.setId(parcel.readLong());
      level.setSeq(parcel.readLong());
      }
    return level;
  }

/**
 * Rebuilds a wrapper from a parcel via read with a fresh IdentityCollection, and sizes typed
 * arrays for Android; each nested creator below has this same body.
 */
public static final class Creator$$10
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  /**
   * Returns an array of the requested size whose slots all hold null until the caller fills them.
   */
  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$11
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$12
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$14
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$15
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$17
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$18
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$19
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$20
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$22
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$23
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$24
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$25
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$26
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$27
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$28
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$29
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$30
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

/**
 * This is the creator type stored in CREATOR, so it is the one Android invokes when it unparcels
 * through that field.
 */
public static final class Creator$$31
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$32
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$33
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$34
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$35
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$36
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

public static final class Creator$$37
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

/**
 * Its createFromParcel, like the others, starts from an empty IdentityCollection, so keys never
 * carry over from a different parcel read.
 */
public static final class Creator$$39
      implements Parcelable.Creator<Level$$Parcelable>
{


  public Level$$Parcelable createFromParcel(Parcel parcel) {
    return new Level$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Level$$Parcelable[] newArray(int size) {
    return new Level$$Parcelable[size];
  }

}

}
