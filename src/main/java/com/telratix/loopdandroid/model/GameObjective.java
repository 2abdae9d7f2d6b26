/*
 * Holds one game objective as a Realm object keyed by id, with name, details, ordering, time
 * window, type, icon, completion state and a linked InterestPoint. GameObjective$$Parcelable
 * reaches its properties only through these getters and setters, and its read calls the
 * no-argument constructor before filling fields. Builder gathers the same eleven values, and build
 * passes the builder to the constructor, which copies each field across.
 */
package com.telratix.loopdandroid.model;

import io.realm.GameObjectiveRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN mode makes Parceler use the getters and setters, and implementations lets the Realm proxy
 * class be parceled with this same wrapper.
 */
@Parcel(
	value = Parcel.Serialization.BEAN,
	implementations = { GameObjectiveRealmProxy.class },
	analyze = { GameObjective.class }
)
@RealmClass
public class GameObjective extends RealmObject {
	// Realm requires primary key values to be unique within this type; a Builder that never calls
	// id() leaves this at 0.
	@PrimaryKey
	private long id;
	private String name;
	private String details;
	private int seq;
	private Date startTime;
	private Date endTime;
	private String type;
	private String icon;

	// Nothing here ties completed to completedTime; setting one leaves the other unchanged.
	private boolean completed;
	private InterestPoint interestPoint;
	private Date completedTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public Date getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(Date completedTime) {
		this.completedTime = completedTime;
	}

	public InterestPoint getInterestPoint() {
		return interestPoint;
	}

	public void setInterestPoint(InterestPoint interestPoint) {
		this.interestPoint = interestPoint;
	}

	// Realm needs this constructor, and so does GameObjective$$Parcelable.read, which creates an
	// empty instance and then calls each setter.
	public GameObjective() {
	}


	// Values never set on the builder arrive as Java defaults. For example, new
	// Builder().name("a").build() gives id 0, seq 0, completed false, and null details, dates,
	// type, icon and interest point.
	public GameObjective(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.details = builder.details;
		this.seq = builder.seq;
		this.startTime = builder.startTime;
		this.endTime = builder.endTime;
		this.type = builder.type;
		this.icon = builder.icon;
		this.completed = builder.completed;
		this.interestPoint = builder.interestPoint;
		this.completedTime = builder.completedTime;
	}


	// Each setter returns the same builder so calls can chain; calling the same setter again
	// overwrites the earlier value.
	public static final class Builder {
		private long id;
		private String name;
		private String details;
		private int seq;
		private Date startTime;
		private Date endTime;
		private String type;
		private String icon;
		private boolean completed;
		private InterestPoint interestPoint;
		private Date completedTime;

		public Builder() {
		}

		public Builder id(long id) {
			this.id = id;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder details(String details) {
			this.details = details;
			return this;
		}

		public Builder seq(int seq) {
			this.seq = seq;
			return this;
		}

		public Builder startTime(Date startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder endTime(Date endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder icon(String icon) {
			this.icon = icon;
			return this;
		}

		public Builder completed(boolean completed) {
			this.completed = completed;
			return this;
		}

		public Builder completedTime(Date completedTime) {
			this.completedTime = completedTime;
			return this;
		}

		public Builder interestPoint(InterestPoint interestPoint) {
			this.interestPoint = interestPoint;
			return this;
		}

		/**
		 * Each call makes a new GameObjective from the builder's current values, so one builder
		 * can produce several objects.
		 */
		public GameObjective build() {
			return new GameObjective(this);
		}
	}
}
