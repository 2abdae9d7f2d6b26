/*
 * Stores a relationship record in Realm, keyed by a long id and carrying an int status code, a
 * UserInfo, a Geolocation, a Timezone, a Date, a role string and an original index. Parceler moves
 * it in BEAN mode through its getters and setters, with UserRelationshipRealmProxy declared as an
 * implementation so that the same parcel code applies to it. Builder offers a chained way to
 * create instances outside Realm.
 */
package com.telratix.loopdandroid.model;

import io.realm.RealmObject;
import io.realm.UserRelationshipRealmProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;

@RealmClass
@Parcel(analyze = UserRelationship.class, implementations = UserRelationshipRealmProxy.class, value = Parcel.Serialization.BEAN)
public class UserRelationship extends RealmObject {

	/**
	 * Values meant for relationshipStatus; the field is a plain int and its setter does no check,
	 * so other values can be stored.
	 */
	public static final int RELATIONSHIP_STATUS_NONE = 0;
	public static final int RELATIONSHIP_STATUS_REQUEST_SENT = 1;
	public static final int RELATIONSHIP_STATUS_IN_CONTACTS = 2;

	/**
	 * Realm treats this as the unique key for the type.
	 */
	@PrimaryKey private long id;
	private int relationshipStatus;
	private UserInfo userInfo;
	private Geolocation locationMet;
	private Timezone timezone;
	private Date timeMet;

	private String role;

	private long originalIndex;

	public int getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(int relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Geolocation getLocationMet() {
		return locationMet;
	}

	public void setLocationMet(Geolocation locationMet) {
		this.locationMet = locationMet;
	}

	public Timezone getTimezone() {
		return timezone;
	}

	public void setTimezone(Timezone timezone) {
		this.timezone = timezone;
	}

	public Date getTimeMet() {
		return timeMet;
	}

	public void setTimeMet(Date timeMet) {
		this.timeMet = timeMet;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The public no-argument constructor is what read uses before filling fields through setters,
	 * and Realm needs it as well.
	 */
	public UserRelationship() {

	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public long getOriginalIndex() {
		return originalIndex;
	}

	public void setOriginalIndex(long originalIndex) {
		this.originalIndex = originalIndex;
	}

	/**
	 * Copies only id, status and the four references; role stays null and originalIndex stays 0
	 * for built instances, and a null builder value leaves the field null.
	 */
	private UserRelationship(Builder builder) {
		id = builder.id;
		relationshipStatus = builder.relationshipStatus;
		if (builder.userInfo != null) {
			userInfo = builder.userInfo;
		}
		if (builder.locationMet != null) {
			locationMet = builder.locationMet;
		}
		if (builder.timezone != null) {
			timezone = builder.timezone;
		}
		if (builder.timeMet != null) {
			timeMet = builder.timeMet;
		}
	}

	public static final class Builder {
		private long id;
		private int relationshipStatus;
		private UserInfo userInfo;
		private Geolocation locationMet;
		private Timezone timezone;
		private Date timeMet;

		public Builder() {
		}

		/**
		 * Takes an int that is widened into the long id, so only ids in int range can be set
		 * through the builder.
		 */
		public Builder id(int val) {
			id = val;
			return this;
		}

		public Builder relationshipStatus(int val) {
			relationshipStatus = val;
			return this;
		}

		public Builder userInfo(UserInfo val) {
			userInfo = val;
			return this;
		}

		public Builder locationMet(Geolocation val) {
			locationMet = val;
			return this;
		}

		public Builder timezone(Timezone val) {
			timezone = val;
			return this;
		}

		public Builder timeMet(Date val) {
			timeMet = val;
			return this;
		}

		/**
		 * Each call makes a new instance from the builder's current values, so one builder can
		 * produce several.
		 */
		public UserRelationship build() {
			return new UserRelationship(this);
		}
	}
}
