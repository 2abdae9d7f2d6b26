/*
 * Holds a rating value with its rater, session id and Session, plus the created and updated fields
 * that the wrapper also copies. @Parcel lets Parceler copy these package-private fields directly.
 */
package com.telratix.loopdandroid.model;

import org.parceler.Parcel;

@Parcel
public class SessionRating extends BaseObject{
    public static final String TAG = "SessionRating";
    String rater;
    int rating;
    int sessionId;
    /**
     * setSession and setSessionId set this field and sessionId independently.
     */
    Session session;

    /**
     * read calls this constructor, then fills in the fields.
     */
    public SessionRating(){}



    // Getters and Setters

    public void setRater(String rater) {
        this.rater = rater;
    }


    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getRater() {
        return rater;
    }

    public int getRating() {
        return rating;
    }

    public int getSessionId() {
        return sessionId;
    }
    public Session getSession(){return session;}

    public void setSession(Session session) {
        this.session = session;
    }
}
