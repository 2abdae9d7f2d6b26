package com.telratix.loopdandroid.api.model;

/**
 * An answer that carries one string result.
 */
public class SimpleStringResultResponse {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
