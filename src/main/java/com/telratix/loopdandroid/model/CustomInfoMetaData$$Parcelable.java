/*
 * Wraps a CustomInfoMetaData so Android can pass it through a Parcel, writing and reading its two
 * fields with Parceler's identity tracking. writeToParcel hands the held instance to the static
 * write with a fresh IdentityCollection. The CREATOR's createFromParcel rebuilds the instance
 * through the static read, which must consume values in exactly the order write emits them:
 * identity key, a null flag for fileSize, the double when present, then fileType. The identity map
 * lets an instance met twice in one operation be written once and afterwards referenced only by
 * its key.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomInfoMetaData$$Parcelable implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.CustomInfoMetaData> {

/**
 * Android looks up the public static CREATOR field to unparcel this type; it is bound to
 * Creator$$33, whose body matches every other Creator class below.
 */
public static final Creator$$33 CREATOR = new Creator$$33();
/**
 * The wrapped instance: getParcel returns it and writeToParcel serializes it.
 */
private com.telratix.loopdandroid.model.CustomInfoMetaData customInfoMetaData$$0;

/**
 * Stores the reference as given, with no checks here.
 */
public CustomInfoMetaData$$Parcelable(com.telratix.loopdandroid.model.CustomInfoMetaData customInfoMetaData$$4) {
    customInfoMetaData$$0 = customInfoMetaData$$4;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means repeated references are collapsed only within this
    // one write, not across separate parcels.
    write(customInfoMetaData$$0, parcel$$0, flags, new IdentityCollection());
}

/**
 * Because the identity map is a parameter, callers can pass one map shared across several objects,
 * so repeated references within that map collapse to a single key.
 */
public static void write(com.telratix.loopdandroid.model.CustomInfoMetaData customInfoMetaData$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 when the instance has not been written with this map yet; any other value
    // means it was, and only that key is emitted, with no field data after it.
    int key$$6 = identityMap$$0.getKey(customInfoMetaData$$1);
    if (key$$6 != -1) {
    parcel$$1.writeInt(key$$6);
    } else {
    // On first sighting, put registers the instance and the returned key is written, so a later
    // reference to the same object can emit just that key; the fields follow right after.
    parcel$$1.writeInt(identityMap$$0.put(customInfoMetaData$$1));
    // Null is encoded as a -1 marker with no double; otherwise 1 and then the value. For fileSize
    // 2.5 and fileType "pdf" the stream is key, 1, 2.5, "pdf"; with fileSize null it is key, -1,
    // "pdf".
    if (customInfoMetaData$$1.getFileSize() == null) {
    parcel$$1.writeInt(-1);
    } else {
    parcel$$1.writeInt(1);
    // getFileSize returns a boxed Double that writeDouble unboxes, which is why the null check has
    // to come first.
    parcel$$1.writeDouble(customInfoMetaData$$1.getFileSize());
    }
    // fileType is written with no marker of its own, unlike fileSize.
    parcel$$1.writeString(customInfoMetaData$$1.getFileType());
    }
}

@Override
public int describeContents() {
    // 0 declares no special contents such as file descriptors.
    return 0;
}

@Override
public com.telratix.loopdandroid.model.CustomInfoMetaData getParcel() {
    // Returns the same instance passed to the constructor or built by createFromParcel.
    return customInfoMetaData$$0;
}

/**
 * Mirrors write: reads the leading identity int, then either returns an instance already
 * registered in this map or builds a new one and reads its fields in write's order.
 */
public static com.telratix.loopdandroid.model.CustomInfoMetaData read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
    int id$$1 = parcel$$3.readInt();
    if (identityMap$$2.containsKey(id$$1)) {
        // If the key is only reserved rather than filled, read throws ParcelerRuntimeException
        // instead of returning an entry for it.
        if (identityMap$$2.isReserved(id$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (com.telratix.loopdandroid.model.CustomInfoMetaData) identityMap$$2.get(id$$1);
    } else {
        // The new instance is stored under this reservation; id$$1 is used here only to test for
        // an existing entry.
        int reservation$$9 = identityMap$$2.reserve();
        com.telratix.loopdandroid.model.CustomInfoMetaData customInfoMetaData$$2 = new com.telratix.loopdandroid.model.CustomInfoMetaData();
        // Registering the instance before reading its fields means any later lookup under this
        // reservation during the same read finds it.
        identityMap$$2.put(reservation$$9, customInfoMetaData$$2);
        Double fileSize;
        // Any negative marker, including write's -1, gives null; 1 or any other non-negative value
        // means a double follows.
        if (parcel$$3.readInt() < 0) {
            fileSize = null;
        } else {
            fileSize = parcel$$3.readDouble();
        }
        customInfoMetaData$$2.setFileSize(fileSize);
        String fileType;
        // Read last to match write; reading the fields in any other order would misinterpret the
        // parcel's data.
        fileType = parcel$$3.readString();
        customInfoMetaData$$2.setFileType(fileType);
        return customInfoMetaData$$2;
    }
}

/**
 * Same body as the CREATOR class: each createFromParcel starts its own IdentityCollection, so
 * identity is tracked only within one unparcel call.
 */
public static final class Creator$$37 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        // read advances the parcel past this object's data, so the caller can go on reading the
        // values that follow.
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        // Per the Parcelable.Creator contract, the array comes back with every slot null for the
        // caller to fill.
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$36 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$35 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$34 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

/**
 * The class CREATOR instantiates, so this createFromParcel is the one Android runs when it
 * unparcels through CREATOR.
 */
public static final class Creator$$33 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$31 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$30 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$29 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$28 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$27 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$26 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$23 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$22 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$21 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$19 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$18 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$16 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

public static final class Creator$$10 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

/**
 * Like the other Creator classes it holds no state, so any instance behaves the same as another.
 */
public static final class Creator$$11 implements Parcelable.Creator<CustomInfoMetaData$$Parcelable> {

    @Override
    public CustomInfoMetaData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new CustomInfoMetaData$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CustomInfoMetaData$$Parcelable[] newArray(int size) {
        return new CustomInfoMetaData$$Parcelable[size];
    }

}

}
