package com.telratix.loopdandroid.api.model;

/**
 * An answer that carries one boolean result; null when the server sent none.
 */
public class SimpleBooleanResultResponse {

    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
