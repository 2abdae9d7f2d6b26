/*
 * Moves GameObjective items of a list through a Parcel for RealmListParcelConverter, each as its
 * own Parceler wrapper that is unwrapped on reading.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.GameObjective;

import org.parceler.Parcels;

public class GameObjectiveListParcelConverter extends RealmListParcelConverter<GameObjective>  {
    @Override
    public void itemToParcel(GameObjective gameObjective, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(gameObjective), 0);
    }
    @Override
    public GameObjective itemFromParcel(Parcel in) {
        // The item's own class loader lets Android find its wrapper class.
        return (GameObjective)  Parcels.unwrap(in.readParcelable(GameObjective.class.getClassLoader()));
    }
}
