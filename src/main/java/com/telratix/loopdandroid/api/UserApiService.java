/*
 * Declares the user-level REST endpoints as a Retrofit interface: email checks, login and
 * registration (plain, LinkedIn and Twitter), logout, invitations, user search and discovery,
 * badges, relationships and their requests, notes, avatar upload, password reset, messages and
 * message headlines, attendees, games, surveys, speakers, user info, agenda and favorite sessions.
 * Most calls carry the caller's token in an Authorization header, and the account calls identify
 * the device with Telratix-Installation-Id. Observable methods send when subscribed, and void
 * methods report through their trailing RestCallback. Many paths are declared twice, once in each
 * style.
 */
package com.telratix.loopdandroid.api;

import com.telratix.loopdandroid.api.model.ContactExchangeParams;
import com.telratix.loopdandroid.api.model.InvitationParams;
import com.telratix.loopdandroid.api.model.LinkedinUserParams;
import com.telratix.loopdandroid.api.model.ListResult;
import com.telratix.loopdandroid.api.model.RelationshipRequestResponse;
import com.telratix.loopdandroid.api.model.SendRelationshipRequestParams;
import com.telratix.loopdandroid.api.model.SimpleBooleanResultResponse;
import com.telratix.loopdandroid.api.model.SimpleIntCountResponse;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.api.model.TwitterUserParams;
import com.telratix.loopdandroid.model.Badge;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.EventDate;
import com.telratix.loopdandroid.model.FavoriteSessionResponse;
import com.telratix.loopdandroid.model.Game;
import com.telratix.loopdandroid.model.Message;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.RelationshipRequest;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UserApiService {

    /**
     * Sends no header at all, so it can run before the user has a token.
     */
    @GET("/users")
    void checkEmailExists(@Query("email") String email, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * Login and registration identify the device only through the Telratix-Installation-Id header.
     * The User reply arrives through the callback.
     */
    @POST("/users/login")
    void login(@Header("Telratix-Installation-Id") String installationId, @Body User user, RestCallback<User> restCallback);

    /**
     * Registration posts the same User body shape as login, differing only in path.
     */
    @POST("/users")
    void register(@Header("Telratix-Installation-Id") String installationId, @Body User user, RestCallback<User> restCallback);

    /**
     * The third-party calls follow one pattern: registration posts to
     * /users/<provider>/credentials and login inserts /login after /users.
     */
    @POST("/users/linkedin/credentials")
    void linkedinRegister(@Header("Telratix-Installation-Id") String installationId, @Body LinkedinUserParams linkedinUserParams, RestCallback<User> restCallback);

    @POST("/users/login/linkedin/credentials")
    void linkedinLogin(@Header("Telratix-Installation-Id") String installationId, @Body LinkedinUserParams linkedinUserParams, RestCallback<User> restCallback);

    @POST("/users/twitter/credentials")
    void twitterRegister(@Header("Telratix-Installation-Id") String installationId, @Body TwitterUserParams linkedinUserParams, RestCallback<User> restCallback);

    @POST("/users/login/twitter/credentials")
    void twitterLogin(@Header("Telratix-Installation-Id") String installationId, @Body TwitterUserParams linkedinUserParams, RestCallback<User> restCallback);

    /**
     * Lets the client ask, without a token, whether a provider and external id pair already has an
     * account before choosing the login or the register call.
     */
    @GET("/users/thirdPartyAccount")
    void checkThirdPartyAccountExists(@Query("provider") String provider, @Query("externalId") String externalId, RestCallback<SimpleBooleanResultResponse> restCallback);

    /**
     * Sends both the token and the installation id, so the server can tie the logout to this
     * device.
     */
    @POST("/users/logout")
    void logout(@Header("Authorization") String authorization, @Header("Telratix-Installation-Id") String installationId, RestCallback<SimpleStringResultResponse> restCallback);

    @POST("/users/{userId}/invitations")
    void sendSendInvitation(@Header("Authorization") String authorization, @Path("userId") Long userId, @Body InvitationParams invitationParams, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * limit and offset are primitive ints, so both are always sent; a caller pages by advancing
     * offset by limit, for example offset 0, 20, 40 with limit 20.
     */
    @GET("/events/{eventId}/users")
    void searchEventUsers(@Header("Authorization") String authorization, @Path("eventId") Long eventId, @Query("keyword") String keyword, @Query("limit") int limit, @Query("offset") int offset, RestCallback<List<UserRelationship>> restCallback);

    /**
     * A single form field named badge carries the whole payload as one string.
     */
    @FormUrlEncoded
    @POST("/users/{userId}/badges")
    void syncBadges(@Header("Authorization") String authorization, @Path("userId") Long userId, @Field("badge") String badge, RestCallback<SimpleStringResultResponse> restCallback);

    @GET("/users/{userId}/badges")
    void getBadges(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<Badge> restCallback);

    /**
     * The path names the recipient user rather than the caller, whose identity comes only from the
     * Authorization header.
     */
    @POST("/users/{receipentId}/relationshiprequests")
    void sendRelationshipRequest(@Header("Authorization") String authorization, @Path("receipentId") Long receipentId, @Body SendRelationshipRequestParams sendRelationshipRequestParams, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * badgeId is a String path segment, unlike the Long user ids used elsewhere.
     */
    @POST("/badges/{badgeId}/contacts")
    void uploadContactExchange(@Header("Authorization") String authorization, @Path("badgeId") String badgeId, @Body ContactExchangeParams contactExchangeParams, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * Same endpoint as the callback overload below; choose by the async style the caller needs.
     */
    @GET("/users/{userId}/relationships")
    Observable<List<UserRelationship>> getUserRelationships(@Header("Authorization") String authorization, @Path("userId") Long userId);

    @GET("/users/{userId}/relationships")
    void getUserRelationships(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<List<UserRelationship>> restCallback);

    /**
     * On this DELETE the relationship to remove is chosen by the linkToId query parameter, while
     * the path holds the owning user.
     */
    @DELETE("/users/{userId}/relationships")
    void deleteUserRelationship(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("linkToId") Long linkToId, RestCallback<SimpleStringResultResponse> restCallback);

    @DELETE("/users/{userId}/relationships")
    Observable<SimpleStringResultResponse> deleteUserRelationship(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("linkToId") Long linkToId);

    /**
     * Lists requests the user has received; a reply to one of them goes through
     * respondRelationshipRequest with its requestId.
     */
    @GET("/users/{userId}/receivedRelationshipRequests")
    void getRelationshipRequests(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<List<RelationshipRequest>> restCallback);

    @GET("/users/{userId}/receivedRelationshipRequests")
    Observable<List<RelationshipRequest>> getRelationshipRequests(@Header("Authorization") String authorization, @Path("userId") Long userId);

    /**
     * Both ids are path segments, so both must be non-null.
     */
    @DELETE("/users/{userId}/notes/{noteId}")
    void deleteNote(@Header("Authorization") String authorization, @Path("userId") Long userId, @Path("noteId") Long noteId, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * PUT with form fields: relatedUser names the contact and text replaces the note content for
     * that contact.
     */
    @FormUrlEncoded
    @PUT("/users/{userId}/notes")
    void updateNote(@Header("Authorization") String token, @Path("userId") Long userId, @Field("relatedUser") Long relatedUser, @Field("text") String text, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * accept is a primitive boolean form field, so every response is an explicit accept or
     * decline.
     */
    @FormUrlEncoded
    @PUT("/users/{userId}/relationshiprequests/{requestId}")
    void respondRelationshipRequest(@Header("Authorization") String authorization, @Path("userId") Long userId, @Path("requestId") Long requestId, @Field("accept") boolean accept, RestCallback<RelationshipRequestResponse> restCallback);

    /**
     * The two discover overloads share one path; this one adds a range query value, the other
     * leaves range out entirely.
     */
    @GET("/users/{userId}/discovery")
    void discover(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("limit") int limit, @Query("offset") int offset, @Query("range") int range, RestCallback<List<UserRelationship>> restCallback);

    @GET("/users/{userId}/discovery")
    void discover(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("limit") int limit, @Query("offset") int offset, RestCallback<List<UserRelationship>> restCallback);

    /**
     * Takes the same limit and offset as discover but returns only a count.
     */
    @GET("/users/{userId}/discovery/count")
    void getDiscoverCount(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("limit") int limit, @Query("offset") int offset, RestCallback<SimpleIntCountResponse> restCallback);

    /**
     * Multipart upload with the image in a part named file; the fixed Accept header asks for a
     * JSON reply.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("/users/{userId}/avatar")
    void uploadFile(@Header("Authorization") String authorization, @Path("userId") Long userId, @Part("file") TypedFile file, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * Needs no token, since it serves users who cannot log in.
     */
    @POST("/users/reset")
    @FormUrlEncoded
    void resetPassword(@Field("email") String email, RestCallback<SimpleStringResultResponse> restCallback);

    /**
     * sentTime is sent as the caller formats it; this interface does no date handling.
     */
    @POST("/users/{receipentId}/messages")
    @FormUrlEncoded
    void sendMassage(@Header("Authorization") String authorization, @Path("receipentId") Long receipentId, @Field("text") String text, @Field("sentTime") String sentTime, RestCallback<SimpleStringResultResponse> restCallback);


    /**
     * role is a path segment, so its value chooses which attendee list the server returns.
     */
    @GET("/events/{eventId}/eventattendees/{role}")
    void getEventAttendees(@Header("Authorization") String authorization, @Path("eventId") Long eventId, @Path("role") String role, RestCallback<List<UserRelationship>> restCallback);

    /**
     * includeGamePoint is always sent as true or false because it is primitive.
     */
    @GET("/events/{eventId}/games")
    void getGames(@Header("Authorization") String authorization, @Path("eventId") Long eventId, @Query("includeGamePoint") boolean includeGamePoint, RestCallback<List<Game>> restCallback);

    /**
     * isStarted is a primitive int query value, so it is always sent; both overloads take it the
     * same way.
     */
    @GET("/users/{userId}/surveys")
    void getSurveys(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("eventId") Long eventId, @Query("isStarted") int isStarted, RestCallback<List<Survey>> restCallback);

    @GET("/users/{userId}/surveys")
    Observable<List<Survey>> getSurveys(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("eventId") Long eventId, @Query("isStarted") int isStarted);

    /**
     * Authenticated counterpart of EventApiService.getSpeakers on the same path.
     */
    @GET("/events/{eventId}/speakers")
    Observable<ListResult<Speaker>> getSpeakers(@Header("Authorization") String authorization, @Path("eventId") long eventId);

    /**
     * Two PUT calls share this path and differ only in the query key: sourceId here, relatedUser
     * in setMessageHeadlineReaded.
     */
    @PUT("/users/{userId}/messageHeadlines")
    void setMessageHeadlineReadedBySourceId(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("sourceId") Long sourceId, RestCallback<SimpleStringResultResponse> callback);

    @GET("/users/{userId}/messageHeadlines")
    void getMessageHeadlines(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<List<MessageHeadline>> callback);

    @GET("/users/{userId}/messageHeadlines")
    Observable<List<MessageHeadline>> getMessageHeadlines(@Header("Authorization") String authorization, @Path("userId") Long userId);

    /**
     * Both ids are path segments; the callback overload below hits the same URL.
     */
    @DELETE("/users/{userId}/messageHeadlines/{messageListId}")
    Observable<SimpleStringResultResponse> deleteMessageHeadline(@Header("Authorization") String authorization, @Path("userId") Long userId, @Path("messageListId") Long messageListId);

    @DELETE("/users/{userId}/messageHeadlines/{messageListId}")
    void deleteMessageHeadline(@Header("Authorization") String authorization, @Path("userId") Long userId, @Path("messageListId") Long messageListId, RestCallback<SimpleStringResultResponse> callback);

    @PUT("/users/{userId}/messageHeadlines")
    void setMessageHeadlineReaded(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("relatedUser") Long relatedUser, RestCallback<SimpleStringResultResponse> callback);

    /**
     * Pages the conversation with one related user using limit and offset, the same scheme as
     * searchEventUsers.
     */
    @GET("/users/{userId}/messages")
    void getMessages(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("relatedUser") Long relatedUser, @Query("limit") int limit, @Query("offset") int offset, RestCallback<List<Message>> callback);

    @GET("/users/{userId}/notes")
    void getNotes(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<List<ContactNote>> callback);

    /**
     * Adds relatedUser to narrow the notes to one contact; the overload above has no such
     * parameter and sends no filter.
     */
    @GET("/users/{userId}/notes")
    void getNotes(@Header("Authorization") String authorization, @Path("userId") Long userId, @Query("relatedUser") Long relatedUser, RestCallback<List<ContactNote>> callback);

    @GET("/users/{userId}/userInfo")
    void getUserInfo(@Header("Authorization") String authorization, @Path("userId") Long userId, RestCallback<UserInfo> callback);

    /**
     * Sends the whole UserInfo as the JSON body; fields left unset in that object are still
     * serialized as the converter decides.
     */
    @PUT("/users/{userId}/userInfo")
    void updateUserInfo(@Header("Authorization") String authorization, @Path("userId") Long userId, @Body UserInfo userInfo, RestCallback<SimpleStringResultResponse> callback);

    /**
     * Agenda is an event resource, yet it is requested with the user's Authorization header.
     */
    @GET("/events/{eventId}/agenda")
    Observable<List<EventDate>> getAgenda(@Header("Authorization") String authorization, @Path("eventId") Long eventId);

    /**
     * This call passes the token as an access_token query parameter instead of an Authorization
     * header, and has no Observable variant.
     */
    @GET("/users/{userId}/favoriteSessions")
    void getFavoriteSessions(@Path("userId") Long userId, @Query("eventId") Long eventId, @Query("access_token") String accessToken, RestCallback<List<FavoriteSessionResponse>> callback);

}
