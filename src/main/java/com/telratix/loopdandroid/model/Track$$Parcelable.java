/*
 * Turns a Track into an Android Parcel and back. An IdentityCollection maps each Track instance to
 * an int key, so an instance seen twice within one write is stored once. writeToParcel passes the
 * held Track to write with a fresh collection. The CREATOR field's createFromParcel calls read
 * with its own fresh collection and wraps the result. write and read must walk the same field
 * sequence: the key, eventId, the sessions list through SessionListParcelConverter, name, id, then
 * seq.
 */
package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Track$$Parcelable
    implements Parcelable, ParcelWrapper<com.telratix.loopdandroid.model.Track>
{

  /**
   * Android finds a Parcelable's Creator through a public static field named CREATOR. This one is
   * a Creator$$23, whose bodies are identical to those of the other nested Creator classes.
   */
  public static final Creator$$23 CREATOR = new Track$$Parcelable.Creator$$23();
  /**
   * The wrapped Track, set by the constructor and returned by getParcel. The constructor stores
   * the reference itself, not a copy.
   */
  private com.telratix.loopdandroid.model.Track track$$0;

  public Track$$Parcelable(com.telratix.loopdandroid.model.Track p0){
    track$$0 = p0;}

  /**
   * Returns 0, declaring no special contents such as file descriptors in what write puts into the
   * parcel.
   */
  @Override public int describeContents(){ return 0;}

  @Override public void writeToParcel(android.os.Parcel parcel$$0, int i){
    // A new IdentityCollection per call means repeated instances are detected only within this one
    // write, never across separate parcels.
    write(track$$0, parcel$$0, i, new IdentityCollection());}

  public static void write(com.telratix.loopdandroid.model.Track track$$1,
                           android.os.Parcel parcel$$1,
                           int i,
                           IdentityCollection identity$$0){
    // getKey gives -1 for an instance not yet written through this collection; any other value is
    // the key the instance received earlier.
    int i$$0 = identity$$0.getKey(track$$1);
    if(i$$0 != -1) {
      // Back-reference: only the key is written, and read returns the Track it already built under
      // that key. Example: a Track reached twice in one write costs its full fields the first time
      // and a single int the second.
      parcel$$1.writeInt(i$$0);
    }else {
      // The instance is registered before its fields go out, so its key is fixed and is the int
      // written just ahead of the fields.
      i$$0 = identity$$0.put(track$$1);
      parcel$$1.writeInt(i$$0);
      // This field sequence is the wire format. read consumes eventId, sessions, name, id, seq in
      // exactly this order, so swapping two writes here misreads every field after them.
      parcel$$1.writeLong(track$$1.getEventId());
      (new com.telratix.loopdandroid.realm.SessionListParcelConverter()).toParcel(track$$1
                                                                              .getSessions(),
                                                                               parcel$$1);
      // A null name makes the round trip intact, since Parcel writes and reads null strings.
      parcel$$1.writeString(track$$1.getName());
      parcel$$1.writeLong(track$$1.getId());
      parcel$$1.writeInt(track$$1.getSeq());
    }}

  /**
   * Returns the same Track reference given to the constructor or produced by read in
   * createFromParcel.
   */
  @Override public com.telratix.loopdandroid.model.Track getParcel(){ return track$$0;}

  /**
   * Reverse of write: reads the key, then either returns the Track already built under it or
   * builds a new one from the fields that follow.
   */
  public static com.telratix.loopdandroid.model.Track read(android.os.Parcel parcel$$2,
                                                        IdentityCollection identity$$1){
    com.telratix.loopdandroid.model.Track track$$3;
    int i$$1 = parcel$$2.readInt();
    int i$$2;
    // A key already in the collection is a back-reference to a Track built earlier in this same
    // read.
    if(identity$$1.containsKey(i$$1)) {
      // A reserved key whose object has not yet been stored means the Track is needed while it is
      // still being built, so reading stops with an exception.
      if(identity$$1.isReserved(i$$1))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      track$$3 = (com.telratix.loopdandroid.model.Track)identity$$1.get(i$$1);
    }else {
      // The key read above is not used on this branch; the Track goes under a newly reserved key.
      // Later back-references therefore resolve only if reservations here happen in the same order
      // as the writer's put calls.
      i$$2 = identity$$1.reserve();
      track$$3 = new com.telratix.loopdandroid.model.Track();
      // The Track is registered before its fields are read, so a key lookup during the reads below
      // can find this instance.
      identity$$1.put(i$$2, track$$3);
      track$$3.setEventId(parcel$$2.readLong());
      // The converter reads whatever layout its toParcel wrote. The result is cast to RealmList,
      // so fromParcel must return a RealmList or null, or the cast throws ClassCastException.
      java.lang.Object object$$1 = (new com.telratix.loopdandroid.realm.SessionListParcelConverter()).fromParcel(parcel$$2);
      track$$3.setSessions((io.realm.RealmList)object$$1);
      track$$3.setName(parcel$$2.readString());
      track$$3.setId(parcel$$2.readLong());
      track$$3.setSeq(parcel$$2.readInt());
    }
    return track$$3;}

  /**
   * createFromParcel reads with a fresh IdentityCollection and wraps the result. newArray returns
   * an array of the requested length with every entry null.
   */
  public static final class Creator$$10
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$11
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$12
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$13
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$14
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$17
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$18
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$21
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$22
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$23
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  /**
   * Same bodies as Creator$$10. A Track read through any of these Creators is a new object, not
   * shared with earlier reads, because each call starts a fresh IdentityCollection.
   */
  public static final class Creator$$25
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$26
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$27
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$28
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$29
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$30
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$31
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$32
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$34
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$36
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$37
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  public static final class Creator$$38
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
  /**
   * Identical to Creator$$10; read through it yields a fresh Track wrapped in a new
   * Track$$Parcelable.
   */
  public static final class Creator$$39
      implements Creator<Track$$Parcelable>
  {



    @Override public Track$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Track$$Parcelable(read(parcel$$3, new IdentityCollection()));}

    @Override public Track$$Parcelable[] newArray(int i){
      return new Track$$Parcelable[i];}

  }
}
