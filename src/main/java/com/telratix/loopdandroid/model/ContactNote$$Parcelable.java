package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a ContactNote so it can travel in a Parcel. The wrapper returned by createFromParcel holds
 * a newly built ContactNote, not the instance that was written.
 */
public class ContactNote$$Parcelable
      implements Parcelable, ParcelWrapper<ContactNote>
{

  /**
   * Android looks up this static field when unparcelling.
   */
  public static final ContactNote$$Parcelable.Creator$$0 CREATOR = new ContactNote$$Parcelable.Creator$$0();
  private ContactNote wrappedContactNote;

  public ContactNote$$Parcelable(ContactNote contactNote) {
    wrappedContactNote = contactNote;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(wrappedContactNote, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an int key, then the fields only the first time this instance appears in identityMap.
   * The related UserInfo shares the identity map.
   */
  public static void write(ContactNote contactNote, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(contactNote);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(contactNote));
      // Field order must match read() exactly: id, text, relatedUser, lastUpdated. The Date goes
      // through Java serialization.
      parcel.writeLong(contactNote.getId());
      parcel.writeString(contactNote.getText());
      UserInfo$$Parcelable.write(contactNote.getRelatedUser(), parcel, flags, identityMap);
      parcel.writeSerializable(contactNote.getLastUpdated());
      }
  }

  public int describeContents() {
    return 0;
  }

  public ContactNote getParcel() {
    return wrappedContactNote;
  }

  /**
   * Mirror of write(): reads the key, then reads the fields only if the key is new.
   */
  public static ContactNote read(Parcel parcel, IdentityCollection identityMap) {
    ContactNote contactNote;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      contactNote = (ContactNote) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      contactNote = new ContactNote();
      identityMap.put(reservation, contactNote);
      contactNote.setId(parcel.readLong());
      contactNote.setText(parcel.readString());
      contactNote.setRelatedUser(UserInfo$$Parcelable.read(parcel, identityMap));
      contactNote.setLastUpdated((java.util.Date) parcel.readSerializable());
      }
    return contactNote;
  }

public static final class Creator$$0
      implements Parcelable.Creator<ContactNote$$Parcelable>
{


  public ContactNote$$Parcelable createFromParcel(Parcel parcel) {
    return new ContactNote$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public ContactNote$$Parcelable[] newArray(int size) {
    return new ContactNote$$Parcelable[size];
  }

}

}
