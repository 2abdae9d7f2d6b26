package com.telratix.loopdandroid.adapter.item;

/**
 * Name fields shared by the user rows. Either part may be null.
 */
public class BaseUserItem {

    private String mFirstName;
    private String mLastName;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * First and last name joined by a space, skipping null parts; never null. "Ann" and "Lee"
     * give "Ann Lee", "Ann" and null give "Ann", both null give "".
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (mFirstName != null) {
            fullName.append(mFirstName);
        }
        if (mLastName != null) {
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(mLastName);
        }
        return fullName.toString();
    }
}
