/*
 * Carries a Token through an Android Parcel. writeToParcel passes the wrapped Token to the static
 * write with a fresh IdentityCollection, and CREATOR, a Creator$$6, calls the static read and
 * wraps what it returns. A Token not yet in the map is written as its id, then created through
 * writeSerializable, then the value string and the ttl int. A Token already in the map is written
 * as the id alone. read consumes the same sequence, so the two methods must be changed together.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Token$$Parcelable implements Parcelable, ParcelWrapper<Token> {
    /**
     * The Token this wrapper carries; getParcel returns this same reference.
     */
    private Token token;

    public Token$$Parcelable(Token token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(token, out, flags, new IdentityCollection());
    }

    /**
     * Writes a full record only the first time a token is seen in identityMap. A shared map lets
     * repeated Tokens in one parcel shrink to an id.
     */
    public static void write(Token token, Parcel out, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(token);
        if (identity != -1) {
            out.writeInt(identity);
        } else {
            identity = identityMap.put(token);
            out.writeInt(identity);
            // The Date goes through Java serialization rather than a fixed-width long, and read
            // casts it back to java.util.Date.
            out.writeSerializable(token.getCreated());
            out.writeString(token.getValue());
            // ttl is written last as a primitive int, so a Token whose ttl was never set is
            // written as 0.
            out.writeInt(token.getTtl());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Token getParcel() {
        return token;
    }

    /**
     * Android looks up the static CREATOR field. It holds a Creator$$6, whose body matches every
     * other Creator$$N here.
     */
    public static final Creator$$6 CREATOR = new Creator$$6();

    public static final class Creator$$0 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    /**
     * Returns the Token already built for the id read first, or a new Token filled in the order
     * created, value, ttl. It throws ParcelerRuntimeException if the id is reserved but not yet
     * bound.
     */
    public static Token read(Parcel in, IdentityCollection identityMap) {
        Token token;
        int curId = in.readInt();
        if (identityMap.containsKey(curId)) {
            if (identityMap.isReserved(curId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            token = (Token) identityMap.get(curId);
        } else {
            // The new Token is stored under the id from reserve, while later lookups use the
            // stream's id. Back-references therefore work only when reserve yields the number the
            // writer's put assigned.
            int id = identityMap.reserve();
            token = new Token();
            identityMap.put(id, token);
            // The cast matches the writeSerializable call in write. Any other serialized type at
            // this position fails with ClassCastException.
            token.setCreated((java.util.Date) in.readSerializable());
            token.setValue(in.readString());
            // ttl is read last, after value, mirroring write.
            token.setTtl(in.readInt());
        }
        return token;
    }

    public static final class Creator$$1 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$2 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$3 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$4 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$5 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$6 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$7 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    public static final class Creator$$8 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

    /**
     * Behaves exactly like Creator$$6: a fresh IdentityCollection per createFromParcel, and a
     * null-filled array from newArray.
     */
    public static final class Creator$$9 implements Parcelable.Creator<Token$$Parcelable> {
        @Override
        public Token$$Parcelable createFromParcel(Parcel in) {
            return new Token$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public Token$$Parcelable[] newArray(int size) {
            return new Token$$Parcelable[size];
        }
    }

}
