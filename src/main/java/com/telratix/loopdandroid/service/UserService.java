package com.telratix.loopdandroid.service;

import android.location.Location;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.UserApiService;
import com.telratix.loopdandroid.api.model.ContactExchangeParams;
import com.telratix.loopdandroid.api.model.InvitationParams;
import com.telratix.loopdandroid.api.model.ListResult;
import com.telratix.loopdandroid.api.model.RelationshipRequestResponse;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SendRelationshipRequestParams;
import com.telratix.loopdandroid.api.model.SimpleBooleanResultResponse;
import com.telratix.loopdandroid.api.model.SimpleIntCountResponse;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.api.model.TwitterUserParams;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Badge;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.EventDate;
import com.telratix.loopdandroid.model.Game;
import com.telratix.loopdandroid.model.Geolocation;
import com.telratix.loopdandroid.model.Message;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.RelationshipRequest;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.model.Token;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * The signed-in user's side of the app. The signed-in User is kept in the user store, so every
 * instance (each Initializer.init() builds new ones) and every thread sees the same login state;
 * no user state is held in fields here.
 *
 * Unlike EventService, every save here is a synchronous transaction on a Realm opened for it and
 * closed again, made before the result is handed on: when onNext or success arrives, the store
 * already holds the data. Observables read the user and send their request only when subscribed.
 */
public class UserService {
    public static final String TAG = UserService.class.getSimpleName();

    /**
     * Conversations are fetched in pages of this size. ConversationFragment treats a shorter page
     * as the last one, so the two must stay equal.
     */
    private static final int MESSAGES_PAGE_SIZE = 20;

    UserApiService mUserApiService;
    DbHandler mDbHandler;

    public UserService(UserApiService userApiService, DbHandler dbHandler) {
        this.mUserApiService = userApiService;
        this.mDbHandler = dbHandler;
    }

    // ACCOUNT

    public boolean isLogin() {
        Realm realm = mDbHandler.getUserRealm();
        try {
            return realm.where(User.class).count() > 0;
        } finally {
            realm.close();
        }
    }

    /**
     * Returns an unmanaged copy of the stored user, or null for a guest. Callers may change it
     * freely; changes reach the store only through saveUserLocally or the update methods.
     */
    public User getCurrentUser() {
        return readCurrentUser(mDbHandler);
    }

    private static User readCurrentUser(DbHandler dbHandler) {
        Realm realm = dbHandler.getUserRealm();
        try {
            User user = realm.where(User.class).findFirst();
            return user == null ? null : realm.copyFromRealm(user);
        } finally {
            realm.close();
        }
    }

    /**
     * The token value sent as the Authorization header, or null (Retrofit then sends none).
     */
    private static String getAuthorization(User user) {
        if (user == null || user.getToken() == null) {
            return null;
        }
        return user.getToken().getValue();
    }

    /**
     * Replaces the stored user with this one. Runs synchronously and may throw.
     */
    public void saveUserLocally(final User user) {
        Realm realm = mDbHandler.getUserRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only one user is ever stored. Token has no primary key, so the old one is
                    // dropped rather than left behind.
                    realm.delete(User.class);
                    realm.delete(Token.class);
                    realm.copyToRealmOrUpdate(user);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Wraps a callback so that the answered user is stored before the caller hears of it.
     */
    private RestCallback<User> saveUserThen(final RestCallback<User> callback) {
        return new RestCallback<User>() {
            @Override
            public void success(User user, Response response) {
                saveUserLocally(user);
                callback.success(user, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        };
    }

    public void login(String email, String password, Long eventId, String installationId, final RestCallback<User> callback) {
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        user.setEventId(eventId);
        mUserApiService.login(installationId, user, saveUserThen(callback));
    }

    public void twitterLogin(TwitterUserParams twitterUserParams, String installationId, final RestCallback<User> callback) {
        mUserApiService.twitterLogin(installationId, twitterUserParams, saveUserThen(callback));
    }

    /**
     * The body carries what the caller set (email, password, eventId, userInfo). The new user is
     * signed in on success.
     */
    public void register(User user, String installationId, final RestCallback<User> callback) {
        mUserApiService.register(installationId, user, saveUserThen(callback));
    }

    public void twitterRegister(TwitterUserParams twitterUserParams, String installationId, final RestCallback<User> callback) {
        mUserApiService.twitterRegister(installationId, twitterUserParams, saveUserThen(callback));
    }

    /**
     * Answers whether an account is linked to this provider's id.
     */
    public void checkThirdPartyAccountExists(String provider, String externalId, final RestCallback<Boolean> callback) {
        mUserApiService.checkThirdPartyAccountExists(provider, externalId, new RestCallback<SimpleBooleanResultResponse>() {
            @Override
            public void success(SimpleBooleanResultResponse simpleBooleanResultResponse, Response response) {
                callback.success(simpleBooleanResultResponse == null ? null : simpleBooleanResultResponse.getResult(), response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    public void resetPassword(String email, RestCallback<SimpleStringResultResponse> callback) {
        mUserApiService.resetPassword(email, callback);
    }

    /** POST /users/logout with this device's installation id. */
    public void logout(RestCallback<SimpleStringResultResponse> callback) {
        mUserApiService.logout(getAuthorization(getCurrentUser()), TelratixApplication.getInstallationId(), callback);
    }

    // PROFILE

    /** POST /users/{id}/avatar: the answer's result is the new avatar's URL. */
    public void uploadFile(java.io.File file, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.uploadFile(getAuthorization(user), user.getId(), new retrofit.mime.TypedFile("image/jpeg", file), callback);
    }

    /**
     * PUT /users/{id}/userInfo. On success the stored user takes this UserInfo; on failure the
     * stored one is left as it was.
     */
    public void updateUserInfo(final UserInfo userInfo, final RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.updateUserInfo(getAuthorization(user), user.getId(), userInfo, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                User currentUser = getCurrentUser();
                if (currentUser != null) {
                    currentUser.setUserInfo(userInfo);
                    saveUserLocally(currentUser);
                }
                callback.success(simpleStringResultResponse, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * There is no location endpoint: the current UserInfo goes through updateUserInfo with the new
     * currentLocation.
     */
    public void updateCurrentLocation(Location location, RestCallback<SimpleStringResultResponse> callback) {
        UserInfo userInfo = getCurrentUser().getUserInfo();
        userInfo.setCurrentLocation(new Geolocation(location.getLatitude(), location.getLongitude()));
        updateUserInfo(userInfo, callback);
    }

    /**
     * Goes through updateUserInfo with the current UserInfo's discoverable flag changed.
     */
    public void updateDiscoverable(boolean isDiscoverable, RestCallback<SimpleStringResultResponse> callback) {
        UserInfo userInfo = getCurrentUser().getUserInfo();
        userInfo.setDiscoverable(isDiscoverable);
        updateUserInfo(userInfo, callback);
    }

    // SURVEYS (user store)

    /**
     * Only started surveys are asked for (isStarted=1).
     */
    public Observable<List<Survey>> getSurveysClearAndSave(final Long eventId) {
        return Observable.defer(new Func0<Observable<List<Survey>>>() {
            @Override
            public Observable<List<Survey>> call() {
                User user = getCurrentUser();
                return mUserApiService.getSurveys(getAuthorization(user), user.getId(), eventId, 1);
            }
        }).doOnNext(new Action1<List<Survey>>() {
            @Override
            public void call(List<Survey> surveys) {
                clearAndSaveNow(mDbHandler.getUserConfig(), Survey.class, surveys);
            }
        });
    }

    public Observable<RealmResults<Survey>> getSurveysFromDB(Realm realm) {
        return realm.where(Survey.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Survey>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Survey> surveys) {
                        return surveys.isLoaded();
                    }
                });
    }

    public long countSurveysFromDB(Realm realm) {
        return realm.where(Survey.class).count();
    }

    /**
     * The stored (managed) survey, or null. The caller changes it inside a transaction.
     */
    public Survey getSurveyFromDB(Realm realm, long surveyId) {
        return realm.where(Survey.class).equalTo("id", surveyId).findFirst();
    }

    /**
     * Emits nothing until the survey is stored, then again on each change.
     */
    public Observable<Survey> getSurveysByIdFromDB(Realm realm, long surveyId) {
        return realm.where(Survey.class).equalTo("id", surveyId).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Survey>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Survey> surveys) {
                        return surveys.isLoaded();
                    }
                })
                .filter(new Func1<RealmResults<Survey>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Survey> surveys) {
                        return surveys.size() > 0;
                    }
                })
                .map(new Func1<RealmResults<Survey>, Survey>() {
                    @Override
                    public Survey call(RealmResults<Survey> surveys) {
                        return surveys.first();
                    }
                });
    }

    // SPEAKERS (speakers store)

    /**
     * As EventService's, but with the user's token. Only getResults() is stored.
     */
    public Observable<ListResult<Speaker>> getSpeakersClearAndSave(final Long eventId) {
        return Observable.defer(new Func0<Observable<ListResult<Speaker>>>() {
            @Override
            public Observable<ListResult<Speaker>> call() {
                return mUserApiService.getSpeakers(getAuthorization(getCurrentUser()), eventId);
            }
        }).doOnNext(new Action1<ListResult<Speaker>>() {
            @Override
            public void call(ListResult<Speaker> listResult) {
                clearAndSaveNow(mDbHandler.getSpeakersConfig(), Speaker.class, listResult.getResults());
            }
        });
    }

    public Observable<RealmResults<Speaker>> getSpeakersFromDB(Realm realm) {
        return realm.where(Speaker.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Speaker>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Speaker> speakers) {
                        return speakers.isLoaded();
                    }
                });
    }

    public long countSpeakersFromDB(Realm realm) {
        return realm.where(Speaker.class).count();
    }

    /**
     * Emits nothing until a speaker with this id is stored, then again on each change.
     */
    public Observable<Speaker> findSpeakerByIdFromDB(Realm realm, Long id) {
        return realm.where(Speaker.class).equalTo("id", id).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Speaker>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Speaker> speakers) {
                        return speakers.isLoaded();
                    }
                })
                .filter(new Func1<RealmResults<Speaker>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Speaker> speakers) {
                        return speakers.size() > 0;
                    }
                })
                .map(new Func1<RealmResults<Speaker>, Speaker>() {
                    @Override
                    public Speaker call(RealmResults<Speaker> speakers) {
                        return speakers.first();
                    }
                });
    }

    /**
     * The first stored speaker with this user id, or null.
     */
    public Speaker findSpeakerByUserIdFromDB(Realm realm, long userId) {
        return realm.where(Speaker.class).equalTo("userId", userId).findFirst();
    }

    // AGENDA

    /**
     * A signed-in user's agenda (sent with the token) goes to the user store, a guest's to the
     * default store, where the agenda pages read each.
     */
    public Observable<List<EventDate>> getEventDatesClearAndSave(final Long eventId, final boolean isLogin) {
        return Observable.defer(new Func0<Observable<List<EventDate>>>() {
            @Override
            public Observable<List<EventDate>> call() {
                String authorization = isLogin ? getAuthorization(getCurrentUser()) : null;
                return mUserApiService.getAgenda(authorization, eventId);
            }
        }).doOnNext(new Action1<List<EventDate>>() {
            @Override
            public void call(List<EventDate> eventDates) {
                RealmConfiguration config = isLogin ? mDbHandler.getUserConfig() : mDbHandler.getDefaultConfig();
                clearAndSaveNow(config, EventDate.class, eventDates);
            }
        });
    }

    public Observable<RealmResults<EventDate>> getEventDatesFromDB(Realm realm) {
        return realm.where(EventDate.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<EventDate>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<EventDate> eventDates) {
                        return eventDates.isLoaded();
                    }
                });
    }

    public Observable<RealmResults<Session>> getSessionsFromDB(Realm realm) {
        return realm.where(Session.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Session>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Session> sessions) {
                        return sessions.isLoaded();
                    }
                });
    }

    /**
     * The stored (managed) session, or null.
     */
    public Session getSessionFromDB(Realm realm, long sessionId) {
        return realm.where(Session.class).equalTo("id", sessionId).findFirst();
    }

    // CONTACTS (contacts store)

    public Observable<List<UserRelationship>> getUserRelationshipsClearAndSave() {
        return Observable.defer(new Func0<Observable<List<UserRelationship>>>() {
            @Override
            public Observable<List<UserRelationship>> call() {
                User user = getCurrentUser();
                return mUserApiService.getUserRelationships(getAuthorization(user), user.getId());
            }
        }).doOnNext(new Action1<List<UserRelationship>>() {
            @Override
            public void call(List<UserRelationship> userRelationships) {
                clearAndSaveNow(mDbHandler.getContactsConfig(), UserRelationship.class, userRelationships);
            }
        });
    }

    public Observable<List<RelationshipRequest>> getRelationshipRequestsClearAndSave() {
        return Observable.defer(new Func0<Observable<List<RelationshipRequest>>>() {
            @Override
            public Observable<List<RelationshipRequest>> call() {
                User user = getCurrentUser();
                return mUserApiService.getRelationshipRequests(getAuthorization(user), user.getId());
            }
        }).doOnNext(new Action1<List<RelationshipRequest>>() {
            @Override
            public void call(List<RelationshipRequest> relationshipRequests) {
                clearAndSaveNow(mDbHandler.getContactsConfig(), RelationshipRequest.class, relationshipRequests);
            }
        });
    }

    public Observable<RealmResults<UserRelationship>> getUserRelationshipsFromDB(Realm realm) {
        return realm.where(UserRelationship.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<UserRelationship>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserRelationship> userRelationships) {
                        return userRelationships.isLoaded();
                    }
                });
    }

    public Observable<RealmResults<RelationshipRequest>> getRelationshipRequestsFromDB(Realm realm) {
        return realm.where(RelationshipRequest.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<RelationshipRequest>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<RelationshipRequest> relationshipRequests) {
                        return relationshipRequests.isLoaded();
                    }
                });
    }

    public long countUserRelationshipsFromDB(Realm realm) {
        return realm.where(UserRelationship.class).count();
    }

    /**
     * An unmanaged copy, or null: callers hand it to Parcels.wrap.
     */
    public UserRelationship findUserRelationshipByIdFromDB(Realm realm, long userRelationshipId) {
        UserRelationship userRelationship = realm.where(UserRelationship.class).equalTo("id", userRelationshipId).findFirst();
        return userRelationship == null ? null : realm.copyFromRealm(userRelationship);
    }

    /**
     * Unmanaged copies of every stored contact.
     */
    public List<UserRelationship> findUserRelationshipsFromDB(Realm realm) {
        return realm.copyFromRealm(realm.where(UserRelationship.class).findAll());
    }

    /**
     * The network list. It also replaces the contacts store's rows before the caller hears of it,
     * as getUserRelationshipsClearAndSave does: a contact picked from it is then found there by
     * the conversation it opens.
     */
    public void getUserRelationships(final RestCallback<List<UserRelationship>> callback) {
        User user = getCurrentUser();
        mUserApiService.getUserRelationships(getAuthorization(user), user.getId(), new RestCallback<List<UserRelationship>>() {
            @Override
            public void success(List<UserRelationship> userRelationships, Response response) {
                clearAndSaveNow(mDbHandler.getContactsConfig(), UserRelationship.class, userRelationships);
                callback.success(userRelationships, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * DELETE /users/{me}/relationships?linkToId=. The stored row is left to
     * deleteUserRelationshipByIdFromDB.
     */
    public Observable<SimpleStringResultResponse> deleteUserRelationship(final long linkToId) {
        return Observable.defer(new Func0<Observable<SimpleStringResultResponse>>() {
            @Override
            public Observable<SimpleStringResultResponse> call() {
                User user = getCurrentUser();
                return mUserApiService.deleteUserRelationship(getAuthorization(user), user.getId(), linkToId);
            }
        });
    }

    public void deleteUserRelationshipByIdFromDB(Realm realm, final long userRelationshipId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserRelationship.class).equalTo("id", userRelationshipId).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * On success the new contact (id from the answer, the requester's UserInfo, where and when
     * they met) is stored in the contacts store before the caller hears of it, so the contacts
     * page shows it without a refresh. The request's own row is left to
     * deleteRelationshipRequestByIdFromDB.
     */
    public void acceptRelationshipRequest(RelationshipRequest request, final RestCallback<RelationshipRequestResponse> callback) {
        // Read now, on the caller's thread: the request may be a stored row.
        final UserInfo requester = request.getRequester();
        final Geolocation location = request.getLocation();
        final Timezone timezone = request.getTimezone();

        User user = getCurrentUser();
        mUserApiService.respondRelationshipRequest(getAuthorization(user), user.getId(), request.getId(), true, new RestCallback<RelationshipRequestResponse>() {
            @Override
            public void success(RelationshipRequestResponse relationshipRequestResponse, Response response) {
                UserRelationship contact = new UserRelationship();
                contact.setId(relationshipRequestResponse.getRelationshipId());
                contact.setRelationshipStatus(UserRelationship.RELATIONSHIP_STATUS_IN_CONTACTS);
                contact.setUserInfo(requester);
                contact.setLocationMet(location);
                contact.setTimezone(timezone);
                contact.setTimeMet(new Date());
                List<UserRelationship> contacts = new ArrayList<UserRelationship>();
                contacts.add(contact);
                saveNow(mDbHandler.getContactsConfig(), contacts);

                callback.success(relationshipRequestResponse, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    public void rejectRelationshipRequest(RelationshipRequest request, RestCallback<RelationshipRequestResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.respondRelationshipRequest(getAuthorization(user), user.getId(), request.getId(), false, callback);
    }

    public void deleteRelationshipRequestByIdFromDB(Realm realm, final long relationshipRequestId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RelationshipRequest.class).equalTo("id", relationshipRequestId).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * The body carries the user's last known location (null if none) and the device's timezone.
     */
    public void sendRelationshipRequest(long recipientId, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        SendRelationshipRequestParams params = new SendRelationshipRequestParams();
        if (user.getUserInfo() != null) {
            params.setLocation(user.getUserInfo().getCurrentLocation());
        }
        params.setTimezone(new Timezone(GeneralUtil.getTimezoneOffset(), TimeZone.getDefault().getID()));
        mUserApiService.sendRelationshipRequest(getAuthorization(user), recipientId, params, callback);
    }

    // MESSAGES (headlines in the messages store)

    public Observable<List<MessageHeadline>> getMessageHeadlinesClearAndSave() {
        return Observable.defer(new Func0<Observable<List<MessageHeadline>>>() {
            @Override
            public Observable<List<MessageHeadline>> call() {
                User user = getCurrentUser();
                return mUserApiService.getMessageHeadlines(getAuthorization(user), user.getId());
            }
        }).doOnNext(new Action1<List<MessageHeadline>>() {
            @Override
            public void call(List<MessageHeadline> messageHeadlines) {
                clearAndSaveNow(mDbHandler.getMessagesConfig(), MessageHeadline.class, messageHeadlines);
            }
        });
    }

    public Observable<RealmResults<MessageHeadline>> getMessageHeadlinesFromDB(Realm realm) {
        return realm.where(MessageHeadline.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<MessageHeadline>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<MessageHeadline> messageHeadlines) {
                        return messageHeadlines.isLoaded();
                    }
                });
    }

    public long countMessageHeadlinesFromDB(Realm realm) {
        return realm.where(MessageHeadline.class).count();
    }

    /**
     * The stored (managed) headline, or null.
     */
    public MessageHeadline findMessageHeadlineByIdFromDB(Realm realm, long messageHeadlineId) {
        return realm.where(MessageHeadline.class).equalTo("id", messageHeadlineId).findFirst();
    }

    /**
     * The stored (managed) headlines; callers mark them read inside a transaction.
     */
    public List<MessageHeadline> findMessageHeadlinesFromDB(Realm realm) {
        return realm.where(MessageHeadline.class).findAll();
    }

    /**
     * The stored row is left to deleteMessageHeadlineByIdFromDB.
     */
    public Observable<SimpleStringResultResponse> deleteMessageHeadline(MessageHeadline messageHeadline) {
        // Read now, on the caller's thread: the headline may be a stored row.
        final long messageHeadlineId = messageHeadline.getId();
        return Observable.defer(new Func0<Observable<SimpleStringResultResponse>>() {
            @Override
            public Observable<SimpleStringResultResponse> call() {
                User user = getCurrentUser();
                return mUserApiService.deleteMessageHeadline(getAuthorization(user), user.getId(), messageHeadlineId);
            }
        });
    }

    public void deleteMessageHeadlineByIdFromDB(Realm realm, final long messageHeadlineId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(MessageHeadline.class).equalTo("id", messageHeadlineId).findAll().deleteAllFromRealm();
            }
        });
    }

    public void setMessageHeadlineReaded(long relatedUserId, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.setMessageHeadlineReaded(getAuthorization(user), user.getId(), relatedUserId, callback);
    }

    public void setMessageHeadlineReadedBySourceId(long sourceId, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.setMessageHeadlineReadedBySourceId(getAuthorization(user), user.getId(), sourceId, callback);
    }

    /**
     * An unmanaged copy of the stored UserInfo with this id, or null.
     */
    public UserInfo findUserInfoByIdFromDB(Realm realm, long userInfoId) {
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userInfoId).findFirst();
        return userInfo == null ? null : realm.copyFromRealm(userInfo);
    }

    // CONVERSATIONS (messages in the contacts store, which ConversationActivity opens)

    /**
     * sentTime is sent in the app's JSON date form (TelratixApplication.GSON).
     */
    public void sendMassage(long recipientId, String text, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        String sentTime = TelratixApplication.GSON.toJsonTree(new Date(), Date.class).getAsString();
        mUserApiService.sendMassage(getAuthorization(user), recipientId, text, sentTime, callback);
    }

    /**
     * Fetches one page (MESSAGES_PAGE_SIZE) of the conversation with relatedUserId from offset and
     * adds it to the contacts store, where getUserMessagesFromDB reads it, before the caller hears
     * of it. Earlier pages stay stored.
     */
    public void getMessagesAndSave(long relatedUserId, int offset, final RestCallback<List<Message>> callback) {
        User user = getCurrentUser();
        mUserApiService.getMessages(getAuthorization(user), user.getId(), relatedUserId, MESSAGES_PAGE_SIZE, offset, new RestCallback<List<Message>>() {
            @Override
            public void success(List<Message> messages, Response response) {
                saveNow(mDbHandler.getContactsConfig(), messages);
                callback.success(messages, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * The stored messages between the two users, either way, newest first (the order the server
     * pages them in and the conversation list expects).
     */
    public List<Message> getUserMessagesFromDB(Realm realm, long userId, long otherUserId) {
        return realm.where(Message.class)
                .beginGroup()
                .equalTo("authorId", userId)
                .equalTo("recipientId", otherUserId)
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("authorId", otherUserId)
                .equalTo("recipientId", userId)
                .endGroup()
                .findAllSorted("sentTime", Sort.DESCENDING);
    }

    // ATTENDEES AND DISCOVERY

    /**
     * Unmanaged copies of the attendees stored for this role in the given (default) store.
     */
    public List<UserRelationship> getEventAttendeesByRoleFromDB(Realm realm, String role) {
        return realm.copyFromRealm(realm.where(UserRelationship.class).equalTo("role", role).findAll());
    }

    /**
     * Each fetched attendee is marked with the role asked for and replaces the rows stored for that
     * role in the default store; other roles' rows stay.
     */
    public void getEventAttendeesByRoleClearAndSave(final String role, final RestCallback<List<UserRelationship>> callback) {
        User user = getCurrentUser();
        mUserApiService.getEventAttendees(getAuthorization(user), TelratixApplication.getEventId(), role, new RestCallback<List<UserRelationship>>() {
            @Override
            public void success(final List<UserRelationship> userRelationships, Response response) {
                for (UserRelationship userRelationship : userRelationships) {
                    userRelationship.setRole(role);
                }
                Realm realm = mDbHandler.getDefaultRealm();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(UserRelationship.class).equalTo("role", role).findAll().deleteAllFromRealm();
                            realm.copyToRealmOrUpdate(userRelationships);
                        }
                    });
                } finally {
                    realm.close();
                }
                callback.success(userRelationships, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * limit is the API's limit query value.
     */
    public void getDiscoverCount(int limit, int offset, RestCallback<SimpleIntCountResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.getDiscoverCount(getAuthorization(user), user.getId(), limit, offset, callback);
    }

    /**
     * limit is the API's limit query value; no range is sent.
     */
    public void discoverNearbyUsers(int limit, int offset, RestCallback<List<UserRelationship>> callback) {
        User user = getCurrentUser();
        mUserApiService.discover(getAuthorization(user), user.getId(), limit, offset, callback);
    }

    /**
     * Searches the current event's users.
     */
    public void searchEventUsers(String keyword, int limit, int offset, RestCallback<List<UserRelationship>> callback) {
        User user = getCurrentUser();
        mUserApiService.searchEventUsers(getAuthorization(user), TelratixApplication.getEventId(), keyword, limit, offset, callback);
    }

    // GAMES (user store)

    public List<Game> getGamesFromDB(Realm realm) {
        return mDbHandler.getAll(Game.class, realm);
    }

    public void getGamesClearAndSave(Long eventId, boolean includeGamePoint, final RestCallback<List<Game>> callback) {
        User user = getCurrentUser();
        mUserApiService.getGames(getAuthorization(user), eventId, includeGamePoint, new RestCallback<List<Game>>() {
            @Override
            public void success(List<Game> games, Response response) {
                clearAndSaveNow(mDbHandler.getUserConfig(), Game.class, games);
                callback.success(games, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    // NOTES (not stored)

    public void getNotes(RestCallback<List<ContactNote>> callback) {
        User user = getCurrentUser();
        mUserApiService.getNotes(getAuthorization(user), user.getId(), callback);
    }

    /**
     * The notes about one user, by that user's userId.
     */
    public void getNotesByUserId(long relatedUserId, RestCallback<List<ContactNote>> callback) {
        User user = getCurrentUser();
        mUserApiService.getNotes(getAuthorization(user), user.getId(), relatedUserId, callback);
    }

    /**
     * Sends the note's text for its related user (by userId).
     */
    public void updateNote(ContactNote note, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.updateNote(getAuthorization(user), user.getId(), note.getRelatedUser().getUserId(), note.getText(), callback);
    }

    public void deleteNote(ContactNote note, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.deleteNote(getAuthorization(user), user.getId(), note.getId(), callback);
    }

    // BADGES AND INVITATIONS

    public void syncBadge(String beaconId, RestCallback<SimpleStringResultResponse> callback) {
        User user = getCurrentUser();
        mUserApiService.syncBadges(getAuthorization(user), user.getId(), beaconId, callback);
    }

    public void getBadges(RestCallback<Badge> callback) {
        User user = getCurrentUser();
        mUserApiService.getBadges(getAuthorization(user), user.getId(), callback);
    }

    public void uploadContactExchangeData(String badgeId, List<String> contacts, RestCallback<SimpleStringResultResponse> callback) {
        ContactExchangeParams params = new ContactExchangeParams();
        params.setContacts(contacts);
        mUserApiService.uploadContactExchange(getAuthorization(getCurrentUser()), badgeId, params, callback);
    }

    /**
     * The caller takes no answer: success is passed on with null.
     */
    public void sendInvitation(InvitationParams invitationParams, final RestCallback<Void> callback) {
        User user = getCurrentUser();
        mUserApiService.sendSendInvitation(getAuthorization(user), user.getId(), invitationParams, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                callback.success(null, response);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    // STORE HELPERS

    /**
     * Replaces every row of the class in that store with these, in one transaction, before
     * returning. A null list (no body) leaves the store as it was.
     */
    private static <E extends RealmObject> void clearAndSaveNow(RealmConfiguration config, final Class<E> clazz, final List<E> objects) {
        if (objects == null) {
            return;
        }
        Realm realm = Realm.getInstance(config);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(clazz);
                    realm.copyToRealmOrUpdate(objects);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Adds these rows, or updates them by primary key, before returning; nothing is removed.
     */
    private static <E extends RealmObject> void saveNow(RealmConfiguration config, final List<E> objects) {
        if (objects == null) {
            return;
        }
        Realm realm = Realm.getInstance(config);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(objects);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Adds the signed-in user's token as the Authorization header to a request that has none. The
     * user is read from the user store per request, so a sign-in applies from the next call.
     * Guests' requests pass unchanged.
     */
    public static class AuthorizationInterceptor implements Interceptor {

        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.header("Authorization") == null) {
                String authorization = getAuthorization(readCurrentUser(DbHandler.getInstance()));
                if (authorization != null) {
                    request = request.newBuilder()
                            .header("Authorization", authorization)
                            .build();
                }
            }
            return chain.proceed(request);
        }
    }

}
