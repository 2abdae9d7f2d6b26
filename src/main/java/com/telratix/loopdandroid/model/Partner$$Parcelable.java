/*
 * Moves a Partner object graph into and out of an Android Parcel, using Parceler's
 * IdentityCollection so that each instance is written in full only once per pass. write emits an
 * identity key and then, the first time it sees an instance, every field in a fixed order. read
 * consumes the key and the fields in that same order, and registers each rebuilt instance before
 * its fields are read. A wrapper holds one Partner for writeToParcel and getParcel. CREATOR
 * rebuilds a wrapper through read with a fresh identity map, and every nested Creator class has
 * that same body.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.realm.CategoryListParcelConverter;
import com.telratix.loopdandroid.realm.CollateralListParcelConverter;
import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.FloorPlanListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implements both the platform Parcelable contract and Parceler's ParcelWrapper, so one object can
 * be handed to Android APIs and later unwrapped with getParcel.
 */
public class Partner$$Parcelable implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Partner> {

    /**
     * The wrapped Partner is assigned only in the constructor, so getParcel returns exactly what
     * was passed in, or what read rebuilt for a creator.
     */
    private com.telratix.loopdandroid.model.Partner partner$$0;

    public Partner$$Parcelable(com.telratix.loopdandroid.model.Partner partner$$2) {
        partner$$0 = partner$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a new identity map, so keys begin fresh and no instance is
        // linked to anything written by an earlier writeToParcel call.
        write(partner$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes one Partner, sharing identityMap with nested writes so that a repeated reference
     * becomes a key instead of a second copy. The field order below is a wire format that read
     * must consume in exactly the same sequence, so adding, removing or reordering a field here
     * needs the same change in read.
     */
    public static void write(com.telratix.loopdandroid.model.Partner partner$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey yields -1 for an instance not yet in the map; any other value is the key it was
        // stored under earlier in this pass.
        int identity$$0 = identityMap$$0.getKey(partner$$1);
        if (identity$$0 != -1) {
            // already written once: only its identity key goes out
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, and that key is written first so
            // read can recognise the object again. For example, if put returns 3, a later
            // reference to the same partner in this pass writes only 3, and read maps 3 back to
            // the one rebuilt instance.
            parcel$$1.writeInt(identityMap$$0.put(partner$$1));
            parcel$$1.writeString(partner$$1.getCoverPicture());
            parcel$$1.writeString(partner$$1.getRole());
            // List fields go through the same converter classes that Partner names on its setters,
            // so each list's encoding is decided by one converter used in both directions.
            new FloorPlanListParcelConverter().toParcel(partner$$1.getFloorPlans(), parcel$$1);
            // Level goes between floorPlans and collaterals and receives this pass's flags and
            // identity map rather than a new map.
            Level$$Parcelable.write(partner$$1.getLevel(), parcel$$1, flags$$0, identityMap$$0);
            new CollateralListParcelConverter().toParcel(partner$$1.getCollaterals(), parcel$$1);
            parcel$$1.writeString(partner$$1.getName());
            parcel$$1.writeString(partner$$1.getIndustry());
            parcel$$1.writeString(partner$$1.getDetails());
            parcel$$1.writeString(partner$$1.getAvatar());
            // id is written as a long after the four strings, and read calls readLong at the same
            // position, so a change to its type must be made on both sides.
            parcel$$1.writeLong(partner$$1.getId());
            new CategoryListParcelConverter().toParcel(partner$$1.getCategories(), parcel$$1);
            new CustomInfoListParcelConverter().toParcel(partner$$1.getCustomInfo(), parcel$$1);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling the wrapper.
     */
    public static final Creator$$36 CREATOR = new Creator$$36();

    /**
     * Reads one Partner that write produced, or returns the instance already rebuilt under the
     * same key in this pass. Throws ParcelerRuntimeException when the key is reserved but not yet
     * filled, which means the parcel points back at an object whose construction has not finished.
     */
    public static com.telratix.loopdandroid.model.Partner read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.telratix.loopdandroid.model.Partner partner$$3;
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // This method puts a new Partner into the map right after reserving its key, so a
            // back-reference to that partner from its own fields finds a filled entry and does not
            // reach this throw.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A filled key returns the instance already rebuilt, so two references written as one
            // key come back as one shared object rather than two copies.
            partner$$3 = (com.telratix.loopdandroid.model.Partner) identityMap$$1.get(identity$$1);
        } else {
            // register the new instance before reading its fields so nested references resolve to it
            int key$$0 = identityMap$$1.reserve();
            // The constructor creates three empty lists, but the setters below replace each of
            // them with what its converter reads.
            partner$$3 = new com.telratix.loopdandroid.model.Partner();
            identityMap$$1.put(key$$0, partner$$3);
            // Reads follow write's order exactly: coverPicture, role, floorPlans, level,
            // collaterals, name, industry, details, avatar, id, categories, customInfo. Any
            // mismatch shifts every later value onto the wrong field.
            partner$$3.setCoverPicture(parcel$$3.readString());
            partner$$3.setRole(parcel$$3.readString());
            partner$$3.setFloorPlans(new FloorPlanListParcelConverter().fromParcel(parcel$$3));
            // Level is read with the shared identity map so that the keys it consumes stay in step
            // with the ones write produced.
            Level level$$0 = Level$$Parcelable.read(parcel$$3, identityMap$$1);
            partner$$3.setLevel(level$$0);
            partner$$3.setCollaterals(new CollateralListParcelConverter().fromParcel(parcel$$3));
            partner$$3.setName(parcel$$3.readString());
            partner$$3.setIndustry(parcel$$3.readString());
            partner$$3.setDetails(parcel$$3.readString());
            partner$$3.setAvatar(parcel$$3.readString());
            partner$$3.setId(parcel$$3.readLong());
            partner$$3.setCategories(new CategoryListParcelConverter().fromParcel(parcel$$3));
            partner$$3.setCustomInfo(new CustomInfoListParcelConverter().fromParcel(parcel$$3));
        }
        return partner$$3;
    }

    @Override
    public com.telratix.loopdandroid.model.Partner getParcel() {
        // Returns the wrapped reference itself, so changes made through it are seen by everyone
        // holding this wrapper.
        return partner$$0;
    }

    /**
     * Each createFromParcel call gives read a new IdentityCollection, so keys in one parcel never
     * resolve to objects from another parcel.
     */
    public static final class Creator$$10 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            // Returns an array of the requested length whose entries are all null until the caller
            // fills them.
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$11 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$12 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$14 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$15 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$16 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$17 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$18 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    /**
     * Its createFromParcel, like the others, returns a wrapper whose getParcel yields the freshly
     * read Partner.
     */
    public static final class Creator$$20 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$21 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$23 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$24 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$25 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$27 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$28 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$29 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    /**
     * Reading through this class consumes the same field sequence that write produces, since it
     * delegates to read.
     */
    public static final class Creator$$32 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$33 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$34 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    /**
     * This is the class CREATOR instantiates. A partner unparcelled through it shares no instances
     * with earlier parcels, because read gets a new identity map.
     */
    public static final class Creator$$36 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    public static final class Creator$$38 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

    /**
     * newArray here allocates exactly size slots, and a negative size throws
     * NegativeArraySizeException.
     */
    public static final class Creator$$39 implements Parcelable.Creator<Partner$$Parcelable> {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel in) {
            return new Partner$$Parcelable(Partner$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    }

}
