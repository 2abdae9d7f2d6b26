package com.telratix.loopdandroid.api.model;

import java.util.List;

/**
 * Body of POST /badges/{badgeId}/contacts: the contact data a badge received.
 */
public class ContactExchangeParams {

    private List<String> contacts;

    public List<String> getContacts() {
        return contacts;
    }

    public void setContacts(List<String> contacts) {
        this.contacts = contacts;
    }
}
