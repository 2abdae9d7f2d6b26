package io.realm;

import com.telratix.loopdandroid.model.Game;

/**
 * The in-memory Realm stand-in stores plain Game objects, so no instance of this class is made; it
 * is named by Game's @Parcel(implementations = ...).
 */
public class GameRealmProxy extends Game {
}
