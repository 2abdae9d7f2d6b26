package io.realm;

import com.telratix.loopdandroid.model.GameObjective;

/**
 * The in-memory Realm stand-in stores plain GameObjective objects, so no instance of this class is made; it
 * is named by GameObjective's @Parcel(implementations = ...).
 */
public class GameObjectiveRealmProxy extends GameObjective {
}
