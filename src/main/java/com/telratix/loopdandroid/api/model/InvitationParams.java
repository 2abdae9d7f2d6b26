package com.telratix.loopdandroid.api.model;

import com.telratix.loopdandroid.model.Timezone;

import java.util.List;

/**
 * Body of POST /users/{userId}/invitations: the addresses to invite and the sender's time zone.
 */
public class InvitationParams {

    private List<String> emails;
    private Timezone timezone;

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setTimezone(Timezone timezone) {
        this.timezone = timezone;
    }
}
