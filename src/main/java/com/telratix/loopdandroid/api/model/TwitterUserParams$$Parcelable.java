/*
 * Moves a TwitterUserParams in and out of an Android Parcel. write gives each object one integer
 * key from an IdentityCollection and writes it in full only the first time, so a repeated
 * reference becomes just its key, and read mirrors that by looking the key up or building a new
 * instance. Fields are copied by name through InjectionUtil, and the nested UserInfo goes through
 * UserInfo$$Parcelable with the same collection, so objects shared anywhere in the tree stay
 * shared after reading.
 */
package com.telratix.loopdandroid.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserInfo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a TwitterUserParams so it can travel in an Android Parcel. The constructor keeps a
 * reference to the object passed in.
 */
public class TwitterUserParams$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.api.model.TwitterUserParams>
{

    /**
     * Android rebuilds this class through the static field named CREATOR.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
    /**
     * The wrapped object; getParcel returns this same reference.
     */
    private com.telratix.loopdandroid.api.model.TwitterUserParams twitterUserParams;

    public TwitterUserParams$$Parcelable(com.telratix.loopdandroid.api.model.TwitterUserParams twitterUserParams$$2) {
        twitterUserParams = twitterUserParams$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection for each top-level write, so keys start fresh in every parcel.
        write(twitterUserParams, parcel, flags, new IdentityCollection());
    }

    public static void write(com.telratix.loopdandroid.api.model.TwitterUserParams twitterUserParams, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this object has not yet been written to this parcel.
        int identity = identityCollection.getKey(twitterUserParams);
        if(identity != -1) {
            // Only the key goes out; read then returns the instance it already built under that
            // key.
            parcel.writeInt(identity);
        } else {
            // The field order is twitterId, oauthToken, oauthTokenSecret, userInfo. read consumes
            // them in exactly this order.
            parcel.writeInt(identityCollection.put(twitterUserParams));
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "twitterId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "oauthToken"));
            parcel.writeString(InjectionUtil.getField(String.class, com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "oauthTokenSecret"));
            // The shared identityCollection lets a UserInfo met earlier in the tree be written as
            // a key alone.
            UserInfo$$Parcelable.write(InjectionUtil.getField(UserInfo.class, com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "userInfo"), parcel, flags, identityCollection);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.telratix.loopdandroid.api.model.TwitterUserParams getParcel() {
        return twitterUserParams;
    }

    public static com.telratix.loopdandroid.api.model.TwitterUserParams read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        com.telratix.loopdandroid.api.model.TwitterUserParams twitterUserParams;
        // A known key is either a finished instance, returned as is, or a reservation still being
        // built, which makes read throw.
        if(identityCollection.containsKey(identity)) {
            if(identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            twitterUserParams = (com.telratix.loopdandroid.api.model.TwitterUserParams)identityCollection.get(identity);
        } else {
            // The new instance is stored under its reservation before any field is read.
            int reservation = identityCollection.reserve();
            twitterUserParams = new com.telratix.loopdandroid.api.model.TwitterUserParams();
            // Storing the instance this early lets a nested UserInfo that refers back to it
            // resolve to this same object.
            identityCollection.put(reservation, twitterUserParams);
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "twitterId", parcel.readString());
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "oauthToken", parcel.readString());
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "oauthTokenSecret", parcel.readString());
            // Values are read in exactly the order write produced them; changing one side alone
            // shifts every later read.
            UserInfo userInfo = UserInfo$$Parcelable.read(parcel, identityCollection);
            InjectionUtil.setField(com.telratix.loopdandroid.api.model.TwitterUserParams.class, twitterUserParams, "userInfo", userInfo);
        }
        return twitterUserParams;
    }

    public static final class Creator$$0
        implements android.os.Parcelable.Creator<TwitterUserParams$$Parcelable>
    {

        @Override
        public TwitterUserParams$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new identity collection, matching the one writeToParcel
            // starts.
            return new TwitterUserParams$$Parcelable(TwitterUserParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TwitterUserParams$$Parcelable[] newArray(int size) {
            // The array's slots are all null, as a Creator's newArray is expected to return.
            return new TwitterUserParams$$Parcelable[size];
        }
    }
}
