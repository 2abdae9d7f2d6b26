package com.telratix.loopdandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A realtime notice (PubNub or GCM payload). type is one of privateMessage, relationshipRequest,
 * relationshipRequestAccepted, contactExchange, announcement. It is a plain Parcelable because
 * AutoNavigation$$Parcelable writes and reads it with writeParcelable/readParcelable.
 */
public class InstantMessage implements Parcelable {

    private String type;
    private String title;
    private String text;
    private long senderId;
    private String senderName;
    private long objectId;

    public InstantMessage() {
    }

    protected InstantMessage(Parcel in) {
        type = in.readString();
        title = in.readString();
        text = in.readString();
        senderId = in.readLong();
        senderName = in.readString();
        objectId = in.readLong();
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getObjectId() {
        return objectId;
    }

    // The order here must match the Parcel constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(senderId);
        dest.writeString(senderName);
        dest.writeLong(objectId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstantMessage> CREATOR = new Creator<InstantMessage>() {
        @Override
        public InstantMessage createFromParcel(Parcel in) {
            return new InstantMessage(in);
        }

        @Override
        public InstantMessage[] newArray(int size) {
            return new InstantMessage[size];
        }
    };
}
