/*
 * Wraps one shared PubNub client that subscribes to a per-user channel and a per-event channel,
 * and turns incoming JSON into EventBus events. Channel names carry the event id from
 * TelratixApplication: the user channel is "<userId>_<eventId>" and the event channel is
 * "event_<eventId>". Each subscribe also records its channel and callback in a map.
 * resubscribeChannels replays that map and the clean methods prune it, while the plain unsubscribe
 * methods leave it intact. Two flags are only stored here for other code to read.
 */
package com.telratix.loopdandroid.util;

import com.google.gson.Gson;
import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.ContactExchangeEvent;
import com.telratix.loopdandroid.eventbus.FriendRequestAcceptedEvent;
import com.telratix.loopdandroid.eventbus.ReceivedAnnouncementEvent;
import com.telratix.loopdandroid.eventbus.ReceivedFriendRequestEvent;
import com.telratix.loopdandroid.eventbus.ReceivedMessageEvent;
import com.telratix.loopdandroid.model.InstantMessage;
import com.telratix.loopdandroid.service.UserService;
import com.orhanobut.logger.Logger;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * This class is responsible for PubNub message subscribing and sending
 */
public class PubNubHandler {

    public static final String TAG = "PubNubHandler";

    /**
     * Created lazily by getInstance and never reset by this class, so the client and the channel
     * map live for the rest of the process.
     */
    private static PubNubHandler mInstance;

    private Pubnub mPubnub;

    /**
     * No method of this class reads or changes either flag apart from its getter and setter.
     */
    private boolean mIsNeedToResubscribe = false;
    private boolean mIsReceiveNotificationOnBackground = false;

    /**
     * Keyed by full channel name, so subscribing the same channel again replaces its callback
     * rather than adding a second entry.
     */
    private Map<String, Callback> mSubscribeChannelCallbackMap = new HashMap<>();

    @Inject
    UserService mUserService;

    /**
     * Synchronized so that two threads calling at the same time cannot each build a client.
     */
    public synchronized static PubNubHandler getInstance(){
        if(mInstance == null){
            mInstance = new PubNubHandler();
        }
        return mInstance;
    }

    private PubNubHandler(){
        // Fills mUserService before any method can use it; the constructor is only reachable
        // through getInstance.
        UserServiceComponent.Initializer.init().inject(this);

        // With backend.address (host:port) set, the client talks HTTPS to the replacement server:
        // the origin's host part carries the address, and what the client appends lands in the path.
        String backendAddress = System.getProperty("backend.address");
        // The third argument turns SSL on only when the backend address is set.
        mPubnub =  new Pubnub(Constant.PUBNUB_PUBLISH_KEY,
                Constant.PUBNUB_SUBSCRIBE_KEY, backendAddress != null);
        if (backendAddress != null) {
            mPubnub.setOrigin(backendAddress + "/pubsub");
        }
    }

    /**
     * Subscribe to current user's channel for notification
     * @throws PubnubException
     */

    public void subscribeCurrentUserChannel() throws PubnubException {

        // Without a logged-in user there is no id to build the channel name from, so nothing is
        // subscribed or recorded.
        if(!mUserService.isLogin()){
            Logger.e("Try to subscribeCurrentUserChannel when not login yet");
            return;
        }

        Callback callback = new Callback() {
            @Override
            public void successCallback(String channel, Object message) {
                Logger.v("MessageHandler subscribeCurrentUserChannel successCallback on channel: " + channel + ", " + message.getClass() + ", " + message.toString());
                // The payload is turned back into text with toString and parsed into an
                // InstantMessage. Type values that match no branch fall through and are dropped
                // without a log.
                InstantMessage instantMessage = new Gson().fromJson(message.toString(), InstantMessage.class);

                if(instantMessage == null){
                    Logger.e("successCallback get instantMessage null");

                } else if(instantMessage.getType() == null){
                    Logger.e("successCallback get instantMessage getType null");

                } else if(mUserService.isLogin()){
                    if(instantMessage.getType().equals("privateMessage")){
                        ReceivedMessageEvent receivedMessageEvent = new ReceivedMessageEvent(instantMessage);
                        EventBus.getDefault().post(receivedMessageEvent);

                    } else if(instantMessage.getType().equals("relationshipRequest")){
                        ReceivedFriendRequestEvent receivedFriendRequestEvent = new ReceivedFriendRequestEvent(instantMessage);
                        EventBus.getDefault().post(receivedFriendRequestEvent);

                    } else if (instantMessage.getType().equals("relationshipRequestAccepted")){
                        FriendRequestAcceptedEvent friendRequestAcceptedEvent = new FriendRequestAcceptedEvent(instantMessage);
                        EventBus.getDefault().post(friendRequestAcceptedEvent);

                    } else if(instantMessage.getType().equals("contactExchange")) {
                        ContactExchangeEvent contactExchangeEvent = new ContactExchangeEvent(instantMessage);
                        EventBus.getDefault().post(contactExchangeEvent);
                    }
                }
            }

            @Override
            public void errorCallback(String channel, PubnubError pubnubError) {
                // Errors are only logged; nothing retries or resubscribes here.
                if(pubnubError != null){
                    Logger.e("MessageHandler subscribeCurrentUserChannel errorCallback: " + pubnubError.getErrorString());
                } else {
                    Logger.e("MessageHandler subscribeCurrentUserChannel errorCallback with null pubnubError");
                }
            }
        };

        String currentUserIdStr = String.valueOf(mUserService.getCurrentUser().getId());
        // Recorded before subscribing, so the channel is in the map even if the subscribe call
        // throws. Example: user 42 in event 7 gives channel "42_7".
        mSubscribeChannelCallbackMap.put(addChannelEventSuffix(currentUserIdStr), callback);

        mPubnub.subscribe(addChannelEventSuffix(currentUserIdStr), callback);
    }

    /**
     * Unsubscribe current user's channel
     * @throws PubnubException
     */
    public void unsubscribeCurrentUserChannel() throws PubnubException {
        // Leaves the map entry in place, so resubscribeChannels will subscribe this channel again;
        // cleanSubscribedCurrentUserChannels drops the entry as well.
        String currentUserIdStr = String.valueOf(mUserService.getCurrentUser().getId());
        mPubnub.unsubscribe(addChannelEventSuffix(currentUserIdStr));
    }

    /**
     * Subscribe to current event's channel
     * @throws PubnubException
     */
    public void subscribeEventChannel() throws PubnubException {
        // Unlike the user channel, this handler posts announcements without checking login and
        // ignores every other type.
        Callback callback = new Callback() {
            @Override
            public void successCallback(String channel, Object message) {
                Logger.v("MessageHandler subscribeCurrentUserChannel successCallback on channel: " + channel + ", " + message.getClass() + ", " + message.toString());
                InstantMessage instantMessage = new Gson().fromJson(message.toString(), InstantMessage.class);

                if(instantMessage == null){
                    Logger.e("successCallback get instantMessage null");

                } else if(instantMessage.getType() == null){
                    Logger.e("successCallback get instantMessage getType null");

                } else if(instantMessage.getType().equals("announcement")) {
                    ReceivedAnnouncementEvent receivedAnnouncementEvent = new ReceivedAnnouncementEvent(instantMessage);
                    EventBus.getDefault().post(receivedAnnouncementEvent);
                }
            }

            @Override
            public void errorCallback(String channel, PubnubError pubnubError) {
                if(pubnubError != null){
                    Logger.e("MessageHandler subscribeCurrentUserChannel errorCallback: " + pubnubError.getErrorString());
                } else {
                    Logger.e("MessageHandler subscribeCurrentUserChannel errorCallback with null pubnubError");
                }
            }
        };

        // Example: event id 7 gives "event_7"; no user-id part is added here.
        String eventChannelStr = "event_" + TelratixApplication.getEventId();
        mSubscribeChannelCallbackMap.put(eventChannelStr, callback);

        mPubnub.subscribe(eventChannelStr, callback);
    }

    /**
     * Unsubscribe current event's channel
     * @throws PubnubException
     */
    public void unsubscribeEventChannel() throws PubnubException {
        String eventChannelStr = "event_" + TelratixApplication.getEventId();
        mPubnub.unsubscribe(eventChannelStr);
    }

    /**
     * Unsubscribe all Channel in map
     * @throws PubnubException
     */
    public void unsubscribeAllChannel() throws PubnubException {
        // Only unsubscribes; the map is kept so a later resubscribeChannels can restore the same
        // channels with their original callbacks.
        for (Map.Entry<String, Callback> entry: mSubscribeChannelCallbackMap.entrySet()){
            String channel = entry.getKey();
            mPubnub.unsubscribe(channel);
        }
    }

    /**
     * Resubscribe all the channels in map
     * @throws PubnubException
     */
    public void resubscribeChannels() throws PubnubException {
        // Subscribes each stored channel again with the callback it was first given, so the same
        // handlers receive messages again.
        for (Map.Entry<String, Callback> entry: mSubscribeChannelCallbackMap.entrySet()){
            String channel = entry.getKey();
            Callback callback = entry.getValue();
            mPubnub.subscribe(channel, callback);
        }
    }

    /**
     * The channel argument gets the event suffix, so pushMessage("42", ...) publishes to "42_7"
     * when the event id is 7. Pass a bare user id, not an already-suffixed name.
     */
    public void pushMessage(String channel, JSONObject jsonObject, Callback callback){
        mPubnub.publish(addChannelEventSuffix(channel), jsonObject, callback);
    }

    /**
     * Uses the same suffixing as pushMessage, so it queries presence on the suffixed channel.
     */
    public void whoOnChannel(String channel, Callback callback){
        mPubnub.hereNow(addChannelEventSuffix(channel), callback);
    }

    private String addChannelEventSuffix(String channel){
        // Reads the event id on every call, so each name depends on the event that is current at
        // call time.
        return channel + "_" + TelratixApplication.getEventId();
    }

    //Unsubscribe the current user's channel and remove its handler from the subscribed channels map
    public void cleanSubscribedCurrentUserChannels() throws PubnubException {
        // The channel name is rebuilt from the current user and event id, so it only matches the
        // stored entry while both are the same as at subscribe time.
        unsubscribeCurrentUserChannel();
        String currentUserIdStr = String.valueOf(mUserService.getCurrentUser().getId());
        mSubscribeChannelCallbackMap.remove(addChannelEventSuffix(currentUserIdStr));
    }

    //Unsubscribe the current event's channel and remove its handler from the subscribed channels map
    public void cleanSubscribedEventChannels() throws PubnubException {
        unsubscribeEventChannel();
        String eventChannelStr = "event_" + TelratixApplication.getEventId();
        mSubscribeChannelCallbackMap.remove(eventChannelStr);
    }

    //Remove all handlers in the subscribed channels map
    public void cleanSubscribedChannels() throws PubnubException {
        // Unsubscribes before clearing, because after the clear the channel names are no longer
        // known.
        unsubscribeAllChannel();
        mSubscribeChannelCallbackMap.clear();
    }

    public boolean isNeedToResubscribe() {
        return mIsNeedToResubscribe;
    }

    public void setNeedToResubscribe(boolean isNeedToResubscribe) {
        this.mIsNeedToResubscribe = isNeedToResubscribe;
    }

    public boolean isReceiveNotificationOnBackground() {
        return mIsReceiveNotificationOnBackground;
    }

    public void setReceiveNotificationOnBackground(boolean isReceiveNotificationOnBackground) {
        this.mIsReceiveNotificationOnBackground = isReceiveNotificationOnBackground;
    }
}
