package io.realm;

import com.telratix.loopdandroid.model.RelationshipRequest;

/**
 * The in-memory Realm stand-in stores plain RelationshipRequest objects, so no instance of this class is made; it
 * is named by RelationshipRequest's @Parcel(implementations = ...).
 */
public class RelationshipRequestRealmProxy extends RelationshipRequest {
}
