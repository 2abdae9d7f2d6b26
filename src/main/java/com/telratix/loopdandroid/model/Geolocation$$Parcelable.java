/*
 * Wraps a Geolocation so it can travel in an Android Parcel, flattening it to an int identity key
 * followed by its longitude and latitude as two doubles. writeToParcel and every Creator's
 * createFromParcel start a fresh IdentityCollection and hand off to the static write and read,
 * which use that collection to map one instance to one key within a single parcel pass. read must
 * consume values in the same order write emits them: key, lng, lat. The static CREATOR field is
 * the Creator the Parcelable contract looks up; the other nested Creator classes do the same work.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Geolocation reference; getParcel returns the same instance given to the constructor,
 * so changes made to it after wrapping show up when the wrapper is later written.
 */
public class Geolocation$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Geolocation>
{
  /**
   * Parcelable requires a public static CREATOR; this one is a Creator$$21, whose createFromParcel
   * rebuilds the wrapper through read.
   */
  public static final Creator$$21 CREATOR = new Creator$$21();
  private com.telratix.loopdandroid.model.Geolocation geolocation$$0;

  public Geolocation$$Parcelable(com.telratix.loopdandroid.model.Geolocation geolocation$$2)
  {
    geolocation$$0 = geolocation$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    // A new IdentityCollection per call means keys only collapse repeats within this one write,
    // never across separate writeToParcel calls.
    write(geolocation$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Static and taking the collection as an argument, so a caller that shares one
   * IdentityCollection across several writes gets a back-reference key instead of a second copy
   * when the same instance reappears.
   */
  public static void write(com.telratix.loopdandroid.model.Geolocation geolocation$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0)
  {
    // getKey returning -1 means this instance has not yet been written through this collection.
    int identity$$0 = identityCollection$$0.getKey(geolocation$$1);
    if (identity$$0 != -1)
    {
      // Back-reference: only the int key goes out, with no coordinates, and read finds that key
      // already present and returns the instance it built earlier. Writing one object twice with
      // one collection yields key, lng, lat, then the key again.
      parcel$$1.writeInt(identity$$0);
    }
    else
    {
      // put registers the instance and returns its new key, which is written ahead of the fields
      // so read can reserve a slot under it before reading them.
      parcel$$1.writeInt(identityCollection$$0.put(geolocation$$1));
      // Longitude is written before latitude and read calls setLng then setLat in that same order;
      // changing either side alone would swap the coordinates on the way back. For lat 1.5 and lng
      // 2.5 the parcel gets key, 2.5, 1.5.
      parcel$$1.writeDouble(geolocation$$1.getLng());
      parcel$$1.writeDouble(geolocation$$1.getLat());
    }
  }

  public int describeContents()
  {
    // 0 reports no file descriptors among the contents; the parcel holds only ints and doubles.
    return 0;
  }

  public com.telratix.loopdandroid.model.Geolocation getParcel()
  {
    return geolocation$$0;
  }

  /**
   * Mirrors write: reads one int key, then either resolves it to an instance built earlier in this
   * pass or builds a new one from the next two doubles.
   */
  public static com.telratix.loopdandroid.model.Geolocation read(Parcel parcel$$2, IdentityCollection identityCollection$$1)
  {
    int identity$$1 = parcel$$2.readInt();
    // A known key means this Geolocation was already read in this pass, so the parcel carries no
    // doubles for it at this point.
    if (identityCollection$$1.containsKey(identity$$1))
    {
      // A key that is reserved but not yet filled cannot be resolved to an instance, so reading
      // stops with a ParcelerRuntimeException rather than returning an incomplete object.
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.telratix.loopdandroid.model.Geolocation)identityCollection$$1.get(identity$$1);
    }
    else
    {
      // Reserve and put happen before any field is read, so the new instance is already registered
      // under its key while its coordinates are still being read.
      int reservation$$0 = identityCollection$$1.reserve();
      // Built with the no-argument constructor and filled through the setters, so lat and lng stay
      // 0.0 until each setter runs.
      com.telratix.loopdandroid.model.Geolocation geolocation$$3 = new com.telratix.loopdandroid.model.Geolocation();
      identityCollection$$1.put(reservation$$0, geolocation$$3);
      // Order must match write: the first double is longitude, the second latitude.
      geolocation$$3.setLng(parcel$$2.readDouble());
      geolocation$$3.setLat(parcel$$2.readDouble());
      return geolocation$$3;
    }
  }

  /**
   * Each nested Creator class behaves the same; the one reached through CREATOR is a Creator$$21.
   */
  public static final class Creator$$11 implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      // Starts a fresh IdentityCollection, so keys read here resolve only against objects rebuilt
      // during this same call.
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    /**
     * Allocates an array of the requested size whose elements are null until the caller fills
     * them.
     */
    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$12
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$13
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$19
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$21
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$22
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$24
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$25
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$27
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$28
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$29
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$30
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$31
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$32
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$33
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$34
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$35
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$36
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$37
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  public static final class Creator$$38
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }

  /**
   * Same as Creator$$21: a new collection per call and a wrapper around read's result.
   */
  public static final class Creator$$9
      implements Parcelable.Creator<Geolocation$$Parcelable>
  {
    public Geolocation$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      return new Geolocation$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Geolocation$$Parcelable[] newArray(int size)
    {
      return new Geolocation$$Parcelable[size];
    }
  }
}
