/*
 * Wraps an FAQ so it can travel through an Android Parcel, and rebuilds it on the other side.
 * writeToParcel passes the wrapped FAQ to the static write method with a new IdentityCollection.
 * write emits an identity int and then, the first time that instance is seen, the four fields in a
 * fixed order. On the receiving side, CREATOR calls read, which consumes the same ints and strings
 * in the same order. The two methods must stay in step: reordering or adding a field in one
 * without the other corrupts every later value in the parcel.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FAQ$$Parcelable implements Parcelable, ParcelWrapper<FAQ> {

	/**
	 * Android looks for this static CREATOR field to rebuild the wrapper; it points at
	 * Creator$$14, which calls read with an empty IdentityCollection.
	 */
	public static final Creator$$14	CREATOR	= new Creator$$14();
	/**
	 * The wrapped instance; writeToParcel serialises it, and getParcel returns it unchanged.
	 */
	private FAQ																faq$$0;

	public FAQ$$Parcelable(FAQ faq$$2) {
		faq$$0 = faq$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A new IdentityCollection per call means identity numbers and back-references only apply
		// within this one parcel write.
		write(faq$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Writes one FAQ as an identity int, then its fields only the first time that instance
	 * appears. For example, if put gives id n to a FAQ with eventId 3, answer "a", question "q"
	 * and seq 1, the parcel gets n, 3, "a", "q", 1; writing the same instance again in the same
	 * collection adds only n.
	 */
	public static void write(FAQ faq$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(faq$$1);
		// getKey returns -1 for an instance the collection has not seen; otherwise the earlier id
		// is written alone as a back-reference.
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			identity$$0 = identityMap$$0.put(faq$$1);
			parcel$$1.writeInt(identity$$0);
			// Field order here must match read exactly: eventId, answer, question, seq.
			parcel$$1.writeInt(faq$$1.getEventId());
			parcel$$1.writeString(faq$$1.getAnswer());
			parcel$$1.writeString(faq$$1.getQuestion());
			parcel$$1.writeInt(faq$$1.getSeq());
		}
	}

	@Override
	public int describeContents() {
		// Zero reports that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public FAQ getParcel() {
		return faq$$0;
	}

	/**
	 * Reads the identity int first. A known identity returns the instance already built for it and
	 * consumes no field data. An unknown identity means the four fields follow, so a new FAQ is
	 * filled from them.
	 */
	public static FAQ read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		FAQ faq$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved identity belongs to an instance whose fields are still being read, so it
			// cannot be returned yet and reading stops with an exception.
			if (identityMap$$1.isReserved(identity$$1))
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			faq$$3 = (FAQ) identityMap$$1.get(identity$$1);
		} else {
			// The slot is reserved before any fields are read, so a back-reference to this
			// identity met during reading hits the reserved check instead of creating a duplicate.
			int reservation$$ = identityMap$$1.reserve();
			faq$$3 = new FAQ();
			// Registering the new FAQ under the reservation lets later back-references in the same
			// parcel resolve to this same object.
			identityMap$$1.put(reservation$$, faq$$3);
			// Reads in the same order write uses; a string written as null comes back as null.
			faq$$3.setEventId(parcel$$2.readInt());
			faq$$3.setAnswer(parcel$$2.readString());
			faq$$3.setQuestion(parcel$$2.readString());
			faq$$3.setSeq(parcel$$2.readInt());
		}
		return faq$$3;
	}

	/**
	 * Like every other nested creator in this class, it rebuilds the wrapper through read with its
	 * own empty IdentityCollection.
	 */
	public static final class Creator$$10 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			// The array's slots start as null; callers fill them.
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$11 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$12 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$13 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	/**
	 * This is the creator that CREATOR holds, so Android uses it to rebuild wrappers from a
	 * parcel.
	 */
	public static final class Creator$$14 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			// An empty collection here means identities written by another createFromParcel call
			// are never resolved against this parcel.
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$15 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$17 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$18 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$20 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$21 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$22 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$23 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$24 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$25 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$27 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$31 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$34 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$35 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$36 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	public static final class Creator$$37 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
	/**
	 * Behaves the same as the creators above: createFromParcel reads one FAQ and newArray
	 * allocates an array of the given length.
	 */
	public static final class Creator$$38 implements Parcelable.Creator<FAQ$$Parcelable> {
		@Override
		public FAQ$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new FAQ$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public FAQ$$Parcelable[] newArray(int size) {
			return new FAQ$$Parcelable[size];
		}
	}
}
