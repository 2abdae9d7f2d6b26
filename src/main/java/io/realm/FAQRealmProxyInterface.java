/*
 * Accessor pairs for an FAQ entry: int seq and eventId, plus question and answer strings.
 */
package io.realm;

public interface FAQRealmProxyInterface {
    public int realmGet$seq();
    public int realmGet$eventId();
    public String realmGet$question();
    public String realmGet$answer();
    public void realmSet$seq(int value);
    public void realmSet$eventId(int value);
    public void realmSet$question(String value);
    public void realmSet$answer(String value);
}
