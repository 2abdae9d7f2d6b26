package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Category so it can travel in a Parcel. The wrapper returned by createFromParcel holds a
 * newly built Category, not the instance that was written.
 */
public class Category$$Parcelable
      implements Parcelable, ParcelWrapper<Category>
{

  /**
   * Android looks up this static field when unparcelling.
   */
  public static final Category$$Parcelable.Creator$$0 CREATOR = new Category$$Parcelable.Creator$$0();
  private Category wrappedCategory;

  public Category$$Parcelable(Category category) {
    wrappedCategory = category;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(wrappedCategory, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an int key, then the fields (id, name) only the first time this instance appears in
   * identityMap.
   */
  public static void write(Category category, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(category);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(category));
      // Field order must match read() exactly: id, name.
      parcel.writeLong(category.getId());
      parcel.writeString(category.getName());
      }
  }

  public int describeContents() {
    return 0;
  }

  public Category getParcel() {
    return wrappedCategory;
  }

  /**
   * Mirror of write(): reads the key, then reads the fields only if the key is new.
   */
  public static Category read(Parcel parcel, IdentityCollection identityMap) {
    Category category;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      category = (Category) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      category = new Category();
      identityMap.put(reservation, category);
      category.setId(parcel.readLong());
      category.setName(parcel.readString());
      }
    return category;
  }

public static final class Creator$$0
      implements Parcelable.Creator<Category$$Parcelable>
{


  public Category$$Parcelable createFromParcel(Parcel parcel) {
    return new Category$$Parcelable(read(parcel, new IdentityCollection()));
  }

  public Category$$Parcelable[] newArray(int size) {
    return new Category$$Parcelable[size];
  }

}

}
