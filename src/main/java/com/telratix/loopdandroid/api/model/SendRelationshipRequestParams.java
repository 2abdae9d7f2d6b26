package com.telratix.loopdandroid.api.model;

import com.telratix.loopdandroid.model.Geolocation;
import com.telratix.loopdandroid.model.Timezone;

/**
 * Body of POST /users/{receipentId}/relationshiprequests: where and in which time zone the sender
 * asks, as a RelationshipRequest carries them.
 */
public class SendRelationshipRequestParams {

    private Geolocation location;
    private Timezone timezone;

    public Geolocation getLocation() {
        return location;
    }

    public void setLocation(Geolocation location) {
        this.location = location;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public void setTimezone(Timezone timezone) {
        this.timezone = timezone;
    }
}
