/*
 * Stores one game as a Realm object keyed by id, with text fields, start and end dates and a list
 * of objectives, and lets Parceler move it through Game$$Parcelable by calling its getter and
 * setter pairs. Instances come either from the no-argument constructor followed by setters, the
 * path Realm and read take, or from the nested Builder, which copies its collected values in one
 * step.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.GameObjectiveListParcelConverter;

import io.realm.GameRealmProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 The game class stores all data relating to a game
 */
@Parcel(implementations = {GameRealmProxy.class}, value = Parcel.Serialization.BEAN, analyze = {Game.class})
@RealmClass
public class Game extends RealmObject {

    // Realm treats id as the primary key, so two stored games must not share it; a game built
    // without setting it keeps the default 0.
    @PrimaryKey
    private long id;
    private String name;
    private String details;
    private String instructions;
    private String finishText;
    private String finishDetails;
    private Date startTime;
    private Date endTime;

    // Null until set; in a parcel round trip it passes through GameObjectiveListParcelConverter
    // rather than default list handling.
    private RealmList<GameObjective> gameObjectives;

    // Needed by Realm and by Game$$Parcelable.read, which create an empty game and then fill it
    // through setters.
    public Game() {
    }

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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getFinishDetails() {
        return finishDetails;
    }

    public void setFinishDetails(String finishDetails) {
        this.finishDetails = finishDetails;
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

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public RealmList<GameObjective> getGameObjectives() {
        return gameObjectives;
    }

    // Tells Parceler to use the converter for this property, which is why the parcel code hands
    // the objectives to that converter instead of writing the list itself.
    @ParcelPropertyConverter(GameObjectiveListParcelConverter.class)
    public void setGameObjectives(RealmList<GameObjective> gameObjectives) {
        this.gameObjectives = gameObjectives;
    }


    /*
      Builder
     */

    public Game(Builder builder) {
        // Copies every builder value, including the same RealmList reference, so the game and the
        // builder share one list; values never set on the builder stay 0 or null.
        id = builder.id;
        name = builder.name;
        details = builder.details;
        instructions = builder.instructions;
        finishText = builder.finishText;
        finishDetails = builder.finishDetails;
        startTime = builder.startTime;
        endTime = builder.endTime;
        gameObjectives = builder.gameObjectives;
    }

    // Each method stores its value and returns this for chaining; calling one twice keeps the last
    // value.
    public static final class Builder {
        private long id;
        private String name;
        private String details;
        private String instructions;
        private String finishText;
        private String finishDetails;
        private Date startTime;
        private Date endTime;

        private RealmList<GameObjective> gameObjectives;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder details(String val) {
            details = val;
            return this;
        }

        public Builder instructions(String val) {
            instructions = val;
            return this;
        }

        public Builder finishText(String val) {
            finishText = val;
            return this;
        }

        public Builder finishDetails(String val) {
            finishDetails = val;
            return this;
        }

        public Builder startTime(Date val) {
            startTime = val;
            return this;
        }

        public Builder endTime(Date val) {
            endTime = val;
            return this;
        }

        public Builder gameObjectives(RealmList<GameObjective> val) {
            gameObjectives = val;
            return this;
        }

        /**
         * Each call makes a new Game from the current values. Example: new
         * Builder().id(7).name("Hunt").build() gives id 7 and name Hunt, with null for the other
         * strings, both dates and the objective list.
         */
        public Game build() {
            return new Game(this);
        }
    }


}
