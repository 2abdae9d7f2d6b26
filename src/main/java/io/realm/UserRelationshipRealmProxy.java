package io.realm;

import com.telratix.loopdandroid.model.UserRelationship;

/**
 * The in-memory Realm stand-in stores plain UserRelationship objects, so no instance of this class is made; it
 * is named by UserRelationship's @Parcel(implementations = ...).
 */
public class UserRelationshipRealmProxy extends UserRelationship {
}
