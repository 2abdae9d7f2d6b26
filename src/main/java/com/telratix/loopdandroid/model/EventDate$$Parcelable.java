/*
 * Wraps an EventDate so Android can pass it in a Parcel. Its event id, start and end dates, id and
 * track list are written in a fixed order, and read builds a new EventDate from that same order.
 * An IdentityCollection, created fresh for each top-level write or read, maps each instance to an
 * int key. When an instance comes up again in the same parcel, only its key is written, and
 * reading that key returns the same object. The track list goes through TrackListParcelConverter
 * in both directions, and every creator class turns a Parcel back into a wrapper through read.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.TrackListParcelConverter;

import io.realm.RealmList;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implements Parcelable for the Android framework and ParcelWrapper so that Parceler code can take
 * the EventDate back out through getParcel.
 */
public class EventDate$$Parcelable implements Parcelable, ParcelWrapper<EventDate> {

  /**
   * The wrapped model: writeToParcel serializes it and getParcel returns it. The constructor
   * stores the reference it receives as it is.
   */
  private EventDate eventDate;

  public EventDate$$Parcelable(EventDate eventDate) {
    this.eventDate = eventDate;
  }

  @Override
  public EventDate getParcel() {
    return eventDate;
  }

  /**
   * Starts a new IdentityCollection on every call, so keys from another parcel never mix into this
   * one.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {
    write(eventDate, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an int key first, and writes the fields only when the instance is new to this
   * collection. read depends on this exact layout, so adding or reordering a field here needs the
   * same change in read.
   */
  public static void write(EventDate eventDate, Parcel parcel, int flags,
      IdentityCollection identityCollection) {
    // A result of -1 is treated as not yet recorded. Any other value means this instance was
    // already written earlier in the same parcel.
    int identity = identityCollection.getKey(eventDate);
    if (identity != -1) {
      // A repeated instance costs only its key, so its fields are not written a second time.
      parcel.writeInt(identity);
    } else {
      // put records the instance and returns its new key. The key goes ahead of the fields so that
      // read can register the rebuilt object under the same key.
      parcel.writeInt(identityCollection.put(eventDate));
      parcel.writeLong(eventDate.getEventId());
      // The Date values go through Java serialization, and read casts them straight back to Date.
      parcel.writeSerializable(eventDate.getStart());
      parcel.writeSerializable(eventDate.getEnd());
      parcel.writeLong(eventDate.getId());
      // The tracks come last in the record, and the converter alone decides how they are laid out.
      new TrackListParcelConverter().toParcel(eventDate.getTracks(), parcel);
    }
  }

  /**
   * Returns 0, meaning no special contents such as file descriptors are flagged.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Mirrors write. It reads an int key, and for a key it has not seen it then reads eventId,
   * start, end, id and tracks in that order.
   */
  public static EventDate read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    EventDate eventDate;
    // A known key means this instance was already rebuilt earlier in the parcel, so the existing
    // object is reused and no fields are read.
    if (identityCollection.containsKey(identity)) {
      // A key that is reserved but has no object yet points to an instance still being built. That
      // instance cannot be returned, so reading stops with an exception.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      eventDate = (EventDate) identityCollection.get(identity);
    } else {
      // The key is reserved and paired with the empty EventDate before any field is read. A nested
      // reference to this key during the track read therefore gets this same object and does not
      // trip the reserved check.
      int key = identityCollection.reserve();
      // Relies on EventDate's no-argument constructor, with the fields filled afterwards through
      // its setters.
      eventDate = new EventDate();
      identityCollection.put(key, eventDate);
      eventDate.setEventId(parcel.readLong());
      eventDate.setStart((Date) parcel.readSerializable());
      eventDate.setEnd((Date) parcel.readSerializable());
      eventDate.setId(parcel.readLong());
      // The converter's result is cast to RealmList<Track> without a check.
      RealmList<Track> realmList = (RealmList<Track>)new TrackListParcelConverter().fromParcel(parcel);
      eventDate.setTracks(realmList);
    }
    return eventDate;
  }

  /**
   * The public static CREATOR field that Android looks up to rebuild wrappers from a Parcel.
   */
  public static final Creator$$25 CREATOR = new Creator$$25();

  /**
   * Builds a new IdentityCollection for each parcel it reads, so keys never carry over between
   * parcels. newArray only allocates an array of the given size.
   */
  public static final class Creator$$11  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  /**
   * Same as the creator above: read with a fresh IdentityCollection, then wrap the result.
   */
  public static final class Creator$$12  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$13  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$14  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$15  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$16  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$17  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$19  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$20  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$21  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$23  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  /**
   * The creator type that CREATOR is built from. It reads exactly like the other creator classes.
   */
  public static final class Creator$$25  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$27  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$28  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$29  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$30  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$31  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$32  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$34  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$35  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$36  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  public static final class Creator$$37  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
  /**
   * Same pattern again: a fresh IdentityCollection per read, and newArray allocates an array of
   * the requested size.
   */
  public static final class Creator$$39  implements Creator<EventDate$$Parcelable> {
    @Override public EventDate$$Parcelable createFromParcel(Parcel parcel) {
      return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override public EventDate$$Parcelable[] newArray(int size) {
      return new EventDate$$Parcelable[size];
    }
  }
}
