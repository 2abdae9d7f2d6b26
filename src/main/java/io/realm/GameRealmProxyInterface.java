/*
 * Accessor pairs for a Game: long id; name, details, instructions, finishText and finishDetails
 * strings; and startTime and endTime as Date.
 */
package io.realm;

import java.util.Date;

public interface GameRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$name();
    public String realmGet$details();
    public String realmGet$instructions();
    public String realmGet$finishText();
    public String realmGet$finishDetails();
    public Date realmGet$startTime();
    public Date realmGet$endTime();
    /**
     * gameObjectives holds the game's GameObjective entries as a RealmList, read and replaced
     * through this getter and setter pair.
     */
    public RealmList<com.telratix.loopdandroid.model.GameObjective> realmGet$gameObjectives();
    public void realmSet$id(long value);
    public void realmSet$name(String value);
    public void realmSet$details(String value);
    public void realmSet$instructions(String value);
    public void realmSet$finishText(String value);
    public void realmSet$finishDetails(String value);
    public void realmSet$startTime(Date value);
    public void realmSet$endTime(Date value);
    public void realmSet$gameObjectives(RealmList<com.telratix.loopdandroid.model.GameObjective> value);
}
