package com.telratix.loopdandroid.api.model;

/**
 * An answer that carries one count.
 */
public class SimpleIntCountResponse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
