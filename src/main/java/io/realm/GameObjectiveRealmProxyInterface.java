/*
 * Accessor pairs for a GameObjective: long id, int seq, type, name, details and icon strings, and
 * startTime and endTime as Date.
 */
package io.realm;

import java.util.Date;

public interface GameObjectiveRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$seq();
    public String realmGet$type();
    public String realmGet$name();
    public String realmGet$details();
    public Date realmGet$startTime();
    public Date realmGet$endTime();
    /**
     * interestPoint links a single InterestPoint object rather than a list.
     */
    public com.telratix.loopdandroid.model.InterestPoint realmGet$interestPoint();
    public String realmGet$icon();
    /**
     * completed is a boolean flag with its own completedTime Date.
     */
    public boolean realmGet$completed();
    public Date realmGet$completedTime();
    public void realmSet$id(long value);
    public void realmSet$seq(int value);
    public void realmSet$type(String value);
    public void realmSet$name(String value);
    public void realmSet$details(String value);
    public void realmSet$startTime(Date value);
    public void realmSet$endTime(Date value);
    public void realmSet$interestPoint(com.telratix.loopdandroid.model.InterestPoint value);
    public void realmSet$icon(String value);
    public void realmSet$completed(boolean value);
    public void realmSet$completedTime(Date value);
}
