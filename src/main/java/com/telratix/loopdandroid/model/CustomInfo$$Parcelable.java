/*
 * Writes a CustomInfo into an Android Parcel and rebuilds it from one, wrapping the object so it
 * can travel as a Parcelable. writeToParcel and the CREATOR's createFromParcel each start a fresh
 * IdentityCollection and hand it to the static write and read methods. Those methods pass it down
 * to CustomInfoMetaData$$Parcelable, so every object reached in one pass shares one identity
 * table. The layout is fixed by call order: an identity int, then, only for an instance not yet
 * seen in this pass, the metadata, id, title, type and content. read must consume exactly what
 * write produced, in the same order, or every later value is misread.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "deprecation"})
public class CustomInfo$$Parcelable
    implements Parcelable, ParcelWrapper<CustomInfo> {

  // Android looks up this public static field by name to rebuild the wrapper; it reads with a new
  // IdentityCollection on each call, so identity keys never carry over between separate parcels.
  public static final Creator$$37 CREATOR = new Creator$$37();

  // The wrapped object: the value that writeToParcel serializes and that getParcel returns,
  // exactly as the constructor received it.
  private CustomInfo customInfo$$0;

  public CustomInfo$$Parcelable(CustomInfo customInfo$$2) {
    customInfo$$0 = customInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection for each top-level write keeps identity keys local to this parcel,
    // matching the fresh collection the creator uses when reading it back.
    write(customInfo$$0, parcel$$0, flags, new IdentityCollection());
  }

  // Writes one CustomInfo with shared-reference handling. If the instance already has a key in
  // identityMap, only that key is written; otherwise put assigns a key, the key is written and the
  // fields follow. Example: the same object reached twice in one pass is written as key k plus its
  // fields the first time and as k alone the second time, and read maps both back to one instance.
  public static void write(CustomInfo customInfo$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(customInfo$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(customInfo$$1));
      // Metadata goes first and through the same identityMap, so a metadata object shared by
      // several CustomInfo instances is written in full only once; read must likewise take it
      // before the id.
      CustomInfoMetaData$$Parcelable.write(customInfo$$1 .getMetadata(), parcel$$1, flags$$0, identityMap$$0);
      // Parcel.writeString accepts null, so null title, type or content values come back as null.
      parcel$$1 .writeLong(customInfo$$1 .getId());
      parcel$$1 .writeString(customInfo$$1 .getTitle());
      parcel$$1 .writeString(customInfo$$1 .getType());
      parcel$$1 .writeString(customInfo$$1 .getContent());
    }
  }

  @Override
  public int describeContents() {
    // Nothing written here is a file descriptor, so no content flags are reported.
    return 0;
  }

  @Override
  public CustomInfo getParcel() {
    // Hands back the wrapped instance itself, either the one passed to the constructor or the one
    // rebuilt by read in createFromParcel.
    return customInfo$$0;
  }

  // Rebuilds a CustomInfo by reading the identity int first. A key already in identityMap returns
  // the instance built earlier in this pass, so shared references stay shared; an unseen key means
  // the full field data follows in the stream.
  public static CustomInfo read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    CustomInfo customInfo$$4;
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key that is still only reserved belongs to an object whose construction has not finished
      // higher up the call chain; instead of returning it, the read stops with an exception.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      customInfo$$4 = ((CustomInfo) identityMap$$1 .get(identity$$1));
    } else {
      // The new instance is stored under its reserved key before any nested read, so a later
      // lookup of this identity during the metadata read finds this object rather than building a
      // second copy.
      int reservation$$0 = identityMap$$1 .reserve();
      CustomInfo customInfo$$3 = new CustomInfo();
      identityMap$$1 .put(reservation$$0, customInfo$$3);
      // Fields are read in the exact order write emitted them: metadata, id, title, type, content;
      // reordering either side shifts every later value into the wrong field.
      CustomInfoMetaData customInfoMetaData$$0 = CustomInfoMetaData$$Parcelable.read(parcel$$2, identityMap$$1);
      customInfo$$3 .setMetadata(customInfoMetaData$$0);
      customInfo$$3 .setId(parcel$$2 .readLong());
      customInfo$$3 .setTitle(parcel$$2 .readString());
      customInfo$$3 .setType(parcel$$2 .readString());
      customInfo$$3 .setContent(parcel$$2 .readString());
      // Only this branch creates a CustomInfo; the other returns the object already stored under
      // the key.
      customInfo$$4 = customInfo$$3;
    }
    return customInfo$$4;
  }

  // Creator$$10 builds a wrapper the same way the CREATOR's class does: read with a fresh
  // IdentityCollection, then wrap the result.
  public static final class Creator$$10
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      // Returns an array of the requested size with every slot null, for the caller to fill.
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Same read-and-wrap behavior as Creator$$10.
  public static final class Creator$$12
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$13
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$14
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$15
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Same read-and-wrap behavior as the other creator classes, with its own fresh
  // IdentityCollection per call.
  public static final class Creator$$17
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$18
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$19
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$20
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Identical to the other creator classes; a parcel read through it yields the same object graph
  // as one read through CREATOR.
  public static final class Creator$$21
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$22
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$23
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$25
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Same read-and-wrap behavior as Creator$$10.
  public static final class Creator$$26
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$27
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$28
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$31
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Same read-and-wrap behavior as Creator$$10.
  public static final class Creator$$32
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$33
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$34
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$36
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // The class CREATOR is built from; its createFromParcel is the path Android takes when
  // unparceling this wrapper.
  public static final class Creator$$37
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Any error thrown by read, including the instance-loop exception, passes straight out of
      // createFromParcel.
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  public static final class Creator$$38
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

  // Behaves like Creator$$37, the class CREATOR is built from.
  public static final class Creator$$39
      implements Parcelable.Creator<CustomInfo$$Parcelable>
  {


    @Override
    public CustomInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new CustomInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public CustomInfo$$Parcelable[] newArray(int size) {
      return new CustomInfo$$Parcelable[size] ;
    }

  }

}
