/*
 * Packs an InterestPoint into an Android Parcel and rebuilds it from one, and wraps it so it can
 * go wherever a Parcelable is expected. writeToParcel and each createFromParcel start a fresh
 * IdentityCollection and hand it to the static write and read. Those methods pass the same
 * collection down to FloorPlan$$Parcelable, so a single collection covers the whole object graph.
 * Each object is first recorded under an int key; an object met again is written as its key alone
 * and is read back as the same instance. read must consume fields in exactly the order write emits
 * them, because a Parcel carries no field names.
 */
package com.telratix.loopdandroid.model;

import org.parceler.ParcelWrapper;

public class InterestPoint$$Parcelable implements android.os.Parcelable,  ParcelWrapper<InterestPoint>{

/**
 * The wrapped object, set by the constructor and returned as-is by getParcel; writeToParcel
 * serialises whatever it holds at that moment.
 */
private InterestPoint interestPoint;

public InterestPoint$$Parcelable(InterestPoint parcel) {
this.interestPoint = parcel;
}

@Override
@SuppressWarnings("unchecked")
public void writeToParcel(android.os.Parcel parcel1, int flags) {
// A new IdentityCollection for each top-level write numbers keys afresh for every parcel, matching
// the fresh collection each Creator uses when reading.
write(interestPoint, parcel1, flags, new org.parceler.IdentityCollection());
}

/**
 * Layout after the key: floorPlanId long, receiver string, hidden as int, tagColor, name and
 * coordinates strings, the nested FloorPlan block, description string, id long, then lastUptime as
 * a serialised Date. Values come through the getters, so whatever realmGet$ returns is what gets
 * written.
 */
public static void write(InterestPoint parcel2, android.os.Parcel parcel1, int flags, org.parceler.IdentityCollection identity) {
// getKey returns -1 for an object not yet in this collection; any other value is the key it was
// given earlier in this same write.
int identity0 = identity.getKey(parcel2);
// For example, suppose the FloorPlan written below leads back to this same InterestPoint. That
// second visit finds the key recorded by put, writes only that int and stops, so a cycle between
// the two objects does not recurse forever.
if (identity0 != -1) {
parcel1.writeInt(identity0); // nothing left to write, so short circuiting
return;
}
// The object is registered before any of its fields is written, which lets a nested write that
// reaches it again take the short path above.
identity0 = identity.put(parcel2);
parcel1.writeInt(identity0); // unique identifier written

parcel1.writeLong(parcel2.getFloorPlanId());

parcel1.writeString(parcel2.getReceiver());

// Booleans travel as ints, and read turns exactly 1 back into true, so any other int would come
// back as false.
parcel1.writeInt(parcel2.isHidden() ? 1 : 0);

parcel1.writeString(parcel2.getTagColor());

parcel1.writeString(parcel2.getName());

parcel1.writeString(parcel2.getCoordinates());

// The FloorPlan is written inline with the same identity collection, so objects shared between it
// and this point keep a single key.
FloorPlan$$Parcelable.write(parcel2.getFloorPlan(), parcel1, flags, identity);

parcel1.writeString(parcel2.getDescription());

parcel1.writeLong(parcel2.getId());

// The Date goes through Java serialisation, and read casts the result back to java.util.Date.
parcel1.writeSerializable(parcel2.getLastUptime());
}

@Override
public int describeContents() {
// 0 declares that the written contents hold no file descriptors.
return 0;
}

@Override
public InterestPoint getParcel() {
// Returns the wrapped object itself, not a copy.
return this.interestPoint;
}

@SuppressWarnings("unchecked")
public static InterestPoint read(android.os.Parcel parcel2, org.parceler.IdentityCollection identity) {
InterestPoint object0;
int identity0 = parcel2.readInt();
// A known key means the object was read earlier in this parcel. A key that is still only reserved
// means that object's construction never finished, and the code treats this as an unrecoverable
// loop.
if (identity.containsKey(identity0)) {
if (identity.isReserved(identity0)){
throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
object0 = (InterestPoint) identity.get(identity0);
} else {
// A slot is reserved and the empty object is stored under it before any field is read, so a nested
// read that refers back to this key can find this object.
int totalIdentity = identity.reserve();
object0 = new InterestPoint();
identity.put(totalIdentity, object0);




// Reads follow the exact order of write. Reordering either side alone would shift every later
// value onto the wrong setter or type.
object0.setFloorPlanId(parcel2.readLong());


object0.setReceiver(parcel2.readString());


object0.setHidden(parcel2.readInt() == 1);


object0.setTagColor(parcel2.readString());


object0.setName(parcel2.readString());


object0.setCoordinates(parcel2.readString());


// Reading the FloorPlan consumes its whole nested block, including its own leading key, before
// description is read.
FloorPlan fp0 = FloorPlan$$Parcelable.read(parcel2, identity);
object0.setFloorPlan(fp0);


object0.setDescription(parcel2.readString());


object0.setId(parcel2.readLong());


// The cast expects the Date that write serialised into this slot.
java.util.Date date0 = (java.util.Date)parcel2.readSerializable();
object0.setLastUptime(date0);

}
return object0;

}

/**
 * Every Creator class here has the same body: it reads with a fresh IdentityCollection and wraps
 * the result. Android locates the creator through the static CREATOR field at the end of the
 * class, which holds a Creator$$22.
 */
public static final class Creator$$10 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
// A new collection per parcel keeps keys from one parcel from resolving to objects of another.
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
// Returns an array of nulls for the platform to fill.
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$11 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$12 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$14 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$15 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$16 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$18 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$19 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$20 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$21 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$22 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
// This is the class behind CREATOR, so this method is the entry point when an
// InterestPoint$$Parcelable is read back from a Parcel.
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$23 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$24 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$25 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$26 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$28 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$30 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$33 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$35 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$36 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$37 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$38 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
public static final class Creator$$39 implements android.os.Parcelable.Creator<InterestPoint$$Parcelable> {

@Override
@SuppressWarnings("unchecked")
public InterestPoint$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new InterestPoint$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));

}
@Override
public InterestPoint$$Parcelable[] newArray(int size) {
return new InterestPoint$$Parcelable[size];
}
}
/**
 * Android reads a Parcelable back through its public static CREATOR field; here that is a
 * Creator$$22.
 */
public static final Creator$$22      CREATOR = new Creator$$22();
}
