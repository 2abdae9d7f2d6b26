/*
 * Wraps game objectives as checklist rows and supports re-sorting them and restoring their order.
 * convertFromGameObjectives maps each objective to an item, copying its ID, name, details, icon
 * and completion state. assignOriginalIndex stamps each item with its current position; after
 * that, sortByName can reorder the list and sortByOriginalIndex can put it back. The index must be
 * assigned first, because unassigned items all carry 0.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.GameObjective;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GameItem {
    public static final String TAG = "ScavengerItem";

    private long mGameId;
    private String mName;
    private String mDetails;
    private String mIconUrl;
    /**
     * Holds the completion time only for completed objectives; otherwise it stays null.
     */
    private Date mCheckedTime;
    private boolean mIsChecked = false;

    /**
     * Position recorded by assignOriginalIndex; 0 until that runs.
     */
    private int mOriginalIndex;

    public static GameItem convertFromGameObjective(GameObjective aGameObjective) {
        GameItem resultItem = new GameItem();

        resultItem.setGameId(aGameObjective.getId());

        if (aGameObjective.getName() != null) {
            resultItem.setName(aGameObjective.getName());
        }

        if (aGameObjective.getDetails() != null) {
            resultItem.setDetails(aGameObjective.getDetails());
        }

        // The checked flag mirrors completion for every objective, while the time is copied only
        // when the objective is completed.
        resultItem.setChecked(aGameObjective.isCompleted());

        if (aGameObjective.isCompleted()) {
            resultItem.setCheckedTime(aGameObjective.getCompletedTime());
        }

        if (aGameObjective.getIcon() != null) {
            resultItem.setIconUrl(aGameObjective.getIcon());
        }

        return resultItem;
    }

    public static List<GameItem> convertFromGameObjectives(List<GameObjective> gameObjectives) {
        List<GameItem> resultList = new ArrayList<>();

        for (GameObjective aGameObjective : gameObjectives) {
            resultList.add(convertFromGameObjective(aGameObjective));
        }

        return resultList;
    }

    public static void assignOriginalIndex(List<GameItem> gameItemList) {
        // Indices follow the list's order at the time of the call, so items [x, y, z] get 0, 1 and
        // 2.
        for(int i = 0; i < gameItemList.size(); i++){
            gameItemList.get(i).setOriginalIndex(i);
        }
    }

    public static void sortByOriginalIndex(List<GameItem> gameItemList) {
        Collections.sort(gameItemList, new Comparator<GameItem>() {
            @Override
            public int compare(final GameItem object1, final GameItem object2) {
                // Ascending by stored index; when all indices are 0, Collections.sort is stable
                // and leaves the order unchanged.
                return object1.getOriginalIndex() - object2.getOriginalIndex();
            }
        });
    }

    public static void sortByName(List<GameItem> gameItemList) {
        Collections.sort(gameItemList, new Comparator<GameItem>() {
            @Override
            public int compare(final GameItem object1, final GameItem object2) {
                // Compares lower-cased names, so "apple" and "Banana" order as apple then Banana;
                // names must be non-null here, and conversion leaves a name null when the
                // objective has none.
                return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
            }
        });
    }

    public long getGameId() {
        return mGameId;
    }

    public void setGameId(long gameId) {
        this.mGameId = gameId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        this.mDetails = details;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public Date getCheckedTime() {
        return mCheckedTime;
    }

    public void setCheckedTime(Date checkedTime) {
        this.mCheckedTime = checkedTime;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        this.mOriginalIndex = originalIndex;
    }
}
