/*
 * Wraps a RelationshipRequest so it can travel through an Android Parcel, writing and reading its
 * fields only through the public getters and setters. Each top-level write or read starts a fresh
 * IdentityCollection. The static write or read method passes that collection to the UserInfo,
 * Timezone and Geolocation wrappers, so an object met twice within one parcel is written once and
 * afterwards referred to by its integer key. The read side must consume values in exactly the
 * order write emits them: key, requester, timezone, location, id as a long, accept as an int.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RelationshipRequest$$Parcelable
		implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.RelationshipRequest>
{

	/**
	 * Android's Parcelable contract finds the creator through this public static field named
	 * CREATOR. Its class's createFromParcel is the entry point when a
	 * RelationshipRequest$$Parcelable is rebuilt from a parcel.
	 */
	public static final Creator$$26 CREATOR = new Creator$$26();
	/**
	 * Assigned only in the constructor and handed back unchanged by getParcel. If the constructor
	 * gets null, this stays null.
	 */
	private com.telratix.loopdandroid.model.RelationshipRequest relationshipRequest$$0;


	public RelationshipRequest$$Parcelable(com.telratix.loopdandroid.model.RelationshipRequest relationshipRequest$$2)
	{
		relationshipRequest$$0 = relationshipRequest$$2;
	}


	@Override public void writeToParcel(Parcel parcel, int flags)
	{
		// A new IdentityCollection per call means objects are shared only inside this one parcel
		// write, never across separate writes. The flags are passed on unchanged to the nested
		// writers.
		write(relationshipRequest$$0, parcel, flags, new IdentityCollection());
	}


	/**
	 * Emits the identity key first and the fields only on first sight. A caller that writes
	 * several objects into one parcel can pass the same collection to each call, so that repeated
	 * objects collapse to keys.
	 */
	public static void write(RelationshipRequest relationshipRequest$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$0)
	{
		// getKey answers -1 for an object not yet in the collection. For example, if the same
		// Geolocation instance were reached a second time in one write, only its key would go out,
		// as a four-byte int.
		int key$$3 = identityCollection$$0.getKey(relationshipRequest$$1);
		if (key$$3 != -1)
		{
			parcel.writeInt(key$$3);
		}
		else
		{
			// The request is registered before its nested objects are written. A nested object
			// that refers back to this same request then finds it through getKey and writes just
			// the key instead of recursing without end.
			parcel.writeInt(identityCollection$$0.put(relationshipRequest$$1));
			// Requester, timezone, location is the order read expects. Changing the order on one
			// side only would hand one wrapper's bytes to another wrapper.
			UserInfo$$Parcelable.write(relationshipRequest$$1.getRequester(), parcel, flags, identityCollection$$0);
			Timezone$$Parcelable.write(relationshipRequest$$1.getTimezone(), parcel, flags, identityCollection$$0);
			Geolocation$$Parcelable.write(relationshipRequest$$1.getLocation(), parcel, flags, identityCollection$$0);
			parcel.writeLong(relationshipRequest$$1.getId());
			// The boolean travels as the int 1 or 0. The reader treats only 1 as true.
			parcel.writeInt(relationshipRequest$$1.isAccept() ? 1 : 0);
		}
	}


	@Override public int describeContents()
	{
		// Zero declares that the contents carry no file descriptors.
		return 0;
	}

	@Override public com.telratix.loopdandroid.model.RelationshipRequest getParcel()
	{
		// Returns the same reference the constructor received, not a copy.
		return relationshipRequest$$0;
	}


	/**
	 * Mirrors write. It returns either an instance already rebuilt under the key read first, or a
	 * new instance filled from the bytes that follow.
	 */
	public static RelationshipRequest read(Parcel parcel, IdentityCollection identityCollection$$1)
	{
		int int$$0 = parcel.readInt();
		// A known key means this request was already rebuilt earlier in the same parcel, so none
		// of its fields follow in the stream.
		if (identityCollection$$1.containsKey(int$$0))
		{
			// A key that is reserved but has no instance yet is treated as an instance loop. The
			// method throws rather than returning an unfinished entry.
			if (identityCollection$$1.isReserved(int$$0))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// Returning the shared instance turns two references to one object in the parcel back
			// into one object after reading.
			return (RelationshipRequest) identityCollection$$1.get(int$$0);
		}
		else
		{
			// Reserve the key, build the empty request with the no-argument constructor, and store
			// it at once. Nested reads that carry this key then resolve to this instance, which
			// the setters below fill in afterwards.
			int int$$1 = identityCollection$$1.reserve();
			RelationshipRequest relationshipRequest$$3 = new RelationshipRequest();
			identityCollection$$1.put(int$$1, relationshipRequest$$3);
			relationshipRequest$$3.setRequester(UserInfo$$Parcelable.read(parcel, identityCollection$$1));
			relationshipRequest$$3.setTimezone(Timezone$$Parcelable.read(parcel, identityCollection$$1));
			relationshipRequest$$3.setLocation(Geolocation$$Parcelable.read(parcel, identityCollection$$1));
			// The id is read as a long after the three nested objects, matching the position where
			// write put it.
			relationshipRequest$$3.setId(parcel.readLong());
			// Any int other than 1, including 0 or a corrupted value, yields false.
			relationshipRequest$$3.setAccept(parcel.readInt() == 1);
			return relationshipRequest$$3;
		}
	}


	/**
	 * Every creator class in this wrapper decodes the same way: read with a fresh
	 * IdentityCollection, then wrap the result.
	 */
	public static final class Creator$$39 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			// A fresh collection per call keeps keys from one parcel from resolving against
			// objects rebuilt from another.
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			// Elements of the new array all start as null. A size of 0 gives an empty array.
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$38 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$37 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$36 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$35 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$34 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$33 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$31 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$30 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$29 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$27 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	/**
	 * Class of CREATOR. Its methods follow the same read-then-wrap and null-filled-array pattern
	 * as the other creator classes.
	 */
	public static final class Creator$$26 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			// The RelationshipRequest returned here is built through the setters, using the
			// no-argument constructor.
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$25 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$24 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$23 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$22 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$21 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$20 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$19 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$18 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$17 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$16 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$15 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	public static final class Creator$$11 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}

	/**
	 * Same decoding path as the other creator classes: one IdentityCollection per parcel, then
	 * wrapping.
	 */
	public static final class Creator$$10 implements Parcelable.Creator<RelationshipRequest$$Parcelable>
	{

		@Override public RelationshipRequest$$Parcelable createFromParcel(Parcel parcel)
		{
			return new RelationshipRequest$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override public RelationshipRequest$$Parcelable[] newArray(int size)
		{
			return new RelationshipRequest$$Parcelable[size];
		}

	}
}
