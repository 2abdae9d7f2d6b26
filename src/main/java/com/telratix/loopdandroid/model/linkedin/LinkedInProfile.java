/*
 * Has only getters and no constructor arguments, so its four fields are filled reflectively by a
 * JSON reader such as Gson. Any field missing from the JSON stays null.
 */
package com.telratix.loopdandroid.model.linkedin;

/**
 * The LinkedIn profile LinkedInOAuthActivity hands back as JSON.
 */
public class LinkedInProfile {

    private String id;
    private String firstName;
    private String lastName;
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
