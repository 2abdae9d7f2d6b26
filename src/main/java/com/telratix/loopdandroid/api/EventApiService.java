/*
 * Declares the event-level REST endpoints as a Retrofit interface: event info, device installation
 * and push-token sync, announcements, app configs, message headlines, partners, email validation
 * and speakers. No method here sends an Authorization header. Methods returning Observable send
 * their request when subscribed. Void methods with a trailing RestCallback run asynchronously and
 * report through that callback. Several endpoints are declared twice, once in each style, on the
 * same path.
 */
package com.telratix.loopdandroid.api;

import com.telratix.loopdandroid.api.model.ListResult;
import com.telratix.loopdandroid.api.model.RegisterInstallationResponse;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.api.model.SyncInstalltionIdResponse;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.model.AppConfigs;
import com.telratix.loopdandroid.model.Event;
import com.telratix.loopdandroid.model.EventInfo;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.model.Speaker;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface EventApiService {

    /**
     * getEvents and getEventInfos call the same path; they differ only in the element type the
     * JSON reply is converted into.
     */
    @GET("/events/{eventId}/info")
    Observable<List<Event>> getEvents(@Path("eventId") Long eventId);

    @GET("/events/{eventId}/info")
    Observable<List<EventInfo>> getEventInfos(@Path("eventId") Long eventId);

    /**
     * Form-encoded POST whose three arguments travel as body fields rather than in the URL; the
     * primitive eventId means a value is always sent.
     */
    @POST("/installations")
    @FormUrlEncoded
    void registerDevice(@Field("eventId") long eventId, @Field("deviceId") String deviceId, @Field("deviceType") String deviceType, RestCallback<RegisterInstallationResponse> restCallback);

    /**
     * installationId fills a path segment, so a null value makes Retrofit reject the call, while
     * deviceToken goes in the form body.
     */
    @POST("/installations/{installationId}/deviceToken")
    @FormUrlEncoded
    void syncGCMRegistrationId(@Path("installationId") Long installationId, @Field("deviceToken") String deviceToken, RestCallback<SyncInstalltionIdResponse> callback);

    /**
     * The filter string is sent as a single query value exactly as the caller builds it; this
     * interface imposes no format on it.
     */
    @GET("/announcements")
    void getAnnouncements(@Query("filter") String filter, RestCallback<List<Announcement>> callback);

    @GET("/announcements")
    Observable<List<Announcement>> getAnnouncements(@Query("filter") String filter);

    @GET("/events/appconfigs/{appConfigId}")
    void getConfigs(@Path("appConfigId") Long appConfigId, RestCallback<AppConfigs> callback);

    @GET("/events/{eventId}/messageHeadlines")
    void getMessageHeadlines(@Path("eventId") Long eventId, RestCallback<List<MessageHeadline>> callback);

    @GET("/events/{eventId}/messageHeadlines")
    Observable<List<MessageHeadline>> getMessageHeadlines(@Path("eventId") Long eventId);

    @GET("/events/{eventId}/partners")
    void getPartners(@Path("eventId") Long eventId, RestCallback<List<Partner>> callback);

    @GET("/events/{eventId}/partners")
    Observable<List<Partner>> getPartners(@Path("eventId") Long eventId);

    /**
     * The email travels as a query parameter on a GET, and the verdict comes back as a plain
     * string result rather than a boolean.
     */
    @GET("/events/{eventId}/validusers")
    void checkIsEmailValidForRegister(@Path("eventId") long eventId, @Query("email") String email, RestCallback<SimpleStringResultResponse> callback);

    /**
     * Returns a ListResult wrapper instead of a bare List; UserApiService declares the same path
     * with an Authorization header.
     */
    @GET("/events/{eventId}/speakers")
    Observable<ListResult<Speaker>> getSpeakers(@Path("eventId") long eventId);
}
