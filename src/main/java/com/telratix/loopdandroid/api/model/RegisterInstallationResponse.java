package com.telratix.loopdandroid.api.model;

/**
 * Answer of POST /installations: the installation id the server gave this device.
 */
public class RegisterInstallationResponse {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
