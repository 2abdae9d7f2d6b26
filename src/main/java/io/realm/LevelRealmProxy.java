package io.realm;

import com.telratix.loopdandroid.model.Level;

/**
 * The in-memory Realm stand-in stores plain Level objects, so no instance of this class is made; it
 * is named by Level's @Parcel(implementations = ...).
 */
public class LevelRealmProxy extends Level {
}
