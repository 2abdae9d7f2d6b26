/*
 * Fetches event data (events, event info, partners, announcements, message headlines and speakers)
 * from a remote API, mirrors it into Realm through DbHandler, and reads it back as observables.
 * Fetches come in two styles: RxJava observables, and RestCallback calls that return nothing. Each
 * ClearAndSave variant wraps a plain fetch and writes the result. The observable variants write in
 * doOnNext, before the item reaches the subscriber, and only once something subscribes. The
 * callback variants hand the data to the caller first and write afterwards. The FromDB readers
 * query the caller's Realm asynchronously, drop emissions that have not finished loading, and emit
 * again whenever the stored rows change.
 */
package com.telratix.loopdandroid.service;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.api.EventApiService;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.ListResult;
import com.telratix.loopdandroid.api.model.RegisterInstallationResponse;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.api.model.SyncInstalltionIdResponse;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.model.AppConfigs;
import com.telratix.loopdandroid.model.Event;
import com.telratix.loopdandroid.model.EventInfo;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Timezone;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own beyond the two collaborators passed to the constructor, so one
 * instance can serve any number of callers.
 */
public class EventService {
    public static final String TAG = EventService.class.getSimpleName();

    /**
     * Remote source behind every network method. Event ids are passed through to it unchanged, or
     * read from TelratixApplication when a method takes none.
     */
    EventApiService mEventApiService;
    /**
     * Every write goes through this handler. Reads instead query the Realm that the caller passes
     * in, except getEventsFromDB, which also goes through it.
     */
    DbHandler mDbHandler;

    public EventService(EventApiService eventApiService, DbHandler dbHandler) {
        this.mEventApiService = eventApiService;
        this.mDbHandler = dbHandler;

    }

    /**
     * Plain pass-through with no scheduler set, so the subscriber decides which threads the
     * request and the delivery use.
     */
    public Observable<List<Event>> getEvents(long eventId) {
        return mEventApiService.getEvents(eventId);
    }

    /**
     * The list is flattened and first() keeps only its head, so [A, B] emits A. An empty list
     * makes first() signal NoSuchElementException instead. Delivery is on an io thread, so UI code
     * must switch threads itself.
     */
    public Observable<Event> getEvent(long eventId) {
        return mEventApiService.getEvents(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<Event>, Observable<Event>>() {
                    @Override
                    public Observable<Event> call(List<Event> events) {
                        return Observable.from(events);
                    }
                })
                .first();
    }

    /**
     * The whole list is written in doOnNext, so the stored rows already match it when the
     * subscriber receives it. The Realm config comes from DbHandler.getInstance(), not from
     * mDbHandler.
     */
    public Observable<List<Event>> getEventsClearAndSave(long eventId) {
        return this.getEvents(eventId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new Action1<List<Event>>() {
                    @Override
                    public void call(List<Event> events) {
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Event.class, events);
                    }
                });
    }

    /**
     * A synchronous read on the caller's thread. Like any Realm result, the list can only be used
     * while that Realm stays open.
     */
    public List<Event> getEventsFromDB(Realm realm) {
        return this.mDbHandler.getAll(Event.class, realm);
    }

    /**
     * The single event is wrapped in a list, so after the write it is the only Event stored. If
     * the API returns an empty list, first() fails before doOnNext runs, and the stored events are
     * left as they were.
     */
    public Observable<Event> getEventClearAndSave(long eventId) {
        return this.getEvent(eventId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        List<Event> events = new ArrayList<Event>();
                        events.add(event);
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Event.class, events);
                    }
                });
    }

    /**
     * Same head-of-list pattern as getEvent: an empty list from the API ends in an error, not in
     * an empty emission.
     */
    public Observable<EventInfo> getEventInfo(long eventId) {
        return mEventApiService.getEventInfos(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<EventInfo>, Observable<EventInfo>>() {
                    @Override
                    public Observable<EventInfo> call(List<EventInfo> events) {
                        return Observable.from(events);
                    }
                })
                .first();
    }

    /**
     * Reduces the stored EventInfo rows to this single one, with the same failure behaviour as
     * getEventClearAndSave.
     */
    public Observable<EventInfo> getEventInfoClearAndSave(long eventId) {
        return this.getEventInfo(eventId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<EventInfo>() {
                    @Override
                    public void call(EventInfo eventInfo) {
                        List<EventInfo> eventInfos = new ArrayList<EventInfo>();
                        eventInfos.add(eventInfo);
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), EventInfo.class, eventInfos);
                    }
                });
    }

    /**
     * findAllAsync can first emit a result that is not loaded yet, hence the isLoaded filter. The
     * size filter means nothing is emitted while the table is empty, and only the first row is
     * passed on. The observable does not complete: it emits again each time the stored events
     * change.
     */
    public Observable<Event> getEventFromDB(Realm realm) {
        return realm.where(Event.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Event>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Event> events) {
                        return events.isLoaded();
                    }
                })
                .filter(new Func1<RealmResults<Event>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Event> events) {
                        return events.size() > 0;
                    }
                })
                .map(new Func1<RealmResults<Event>, Event>() {
                    @Override
                    public Event call(RealmResults<Event> events) {
                        return events.first();
                    }
                });
    }

    public Observable<Timezone> getTimezoneFromDB(Realm realm) {
        // Follows getEventFromDB, so a new timezone is emitted each time the stored events change,
        // and nothing is emitted until an event is stored.
        return this.getEventFromDB(realm).map(new Func1<Event, Timezone>() {
            @Override
            public Timezone call(Event event) {
                return event.getTimezone();
            }
        });
    }

    /**
     * Same loaded, non-empty, first-row pipeline as getEventFromDB, applied to EventInfo.
     */
    public Observable<EventInfo> getEventInfoFromDB(Realm realm) {
        return realm.where(EventInfo.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<EventInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<EventInfo> eventInfos) {
                        return eventInfos.isLoaded();
                    }
                })
                .filter(new Func1<RealmResults<EventInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<EventInfo> eventInfos) {
                        return eventInfos.size() > 0;
                    }
                })
                .map(new Func1<RealmResults<EventInfo>, EventInfo>() {
                    @Override
                    public EventInfo call(RealmResults<EventInfo> eventInfos) {
                        return eventInfos.first();
                    }
                });
    }

    //==============PARTNER



    public void getPartners(long eventId, final RestCallback<List<Partner>> callback) {
        // Callback variant with no Rx scheduling. Results arrive wherever the API service delivers
        // its callbacks.
        mEventApiService.getPartners(Long.valueOf(eventId), callback);
    }

    /**
     * The caller's success runs before the write, so a query made inside that callback still sees
     * the previous partners. The write then runs on the same callback thread. A failure is passed
     * on and leaves the stored partners as they were.
     */
    public void getPartnersClearAndSave(long eventId, final RestCallback<List<Partner>> callback) {
        EventService.this.getPartners(eventId, new RestCallback<List<Partner>>() {
            @Override
            public void success(List<Partner> partners, Response response) {
                callback.success(partners, response);
                mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Partner.class, partners);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * Unlike the overload above, the event id is read from TelratixApplication each time this is
     * called.
     */
    public Observable<List<Partner>> getPartners() {
        return mEventApiService.getPartners(TelratixApplication.getEventId());
    }

    /**
     * observeOn without subscribeOn: the request runs wherever the API observable or the
     * subscriber puts it, while the write and all later operators run on an io thread.
     */
    public Observable<List<Partner>> getPartnersClearAndSave() {
        return this.getPartners()
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<Partner>>() {
                    @Override
                    public void call(List<Partner> partners) {
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Partner.class, partners);
                    }
                });
    }

    /**
     * Unlike getEventFromDB, empty results are passed through, so a subscriber also sees an empty
     * table and every later change to it.
     */
    public Observable<RealmResults<Partner>> getPartnersFromDB(Realm realm) {
        return realm.where(Partner.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Partner>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Partner> partners) {
                        return partners.isLoaded();
                    }
                });
    }

    /**
     * Synchronous count on the caller's thread, taken against whatever Realm was passed in.
     */
    public Long countPartnersFromDB(Realm realm) {
        return realm.where(Partner.class).count();
    }

    // ANNOUNCEMENTS

    public void getAnnouncements(long eventId, int offset, final RestCallback<List<Announcement>> callback) {
        // The filter is built by concatenation. The eventId needs no quoting
        // because it is a long. For example, 42 from offset 20 gives {"where":{"eventId":42},
        // "order":"created DESC","skip":20,"limit":20}: the second page of 20, newest first.
        mEventApiService.getAnnouncements("{\"where\":{\"eventId\":" + eventId + "},\"order\":\"created DESC\",\"skip\":" + offset + ",\"limit\":20}", callback);
    }

    /**
     * Neither skip nor limit is set, so every announcement for the event comes back in one list,
     * newest first. For event 42 the filter is {"where":{"eventId":42},"order":"created DESC"}.
     */
    public Observable<List<Announcement>> getAnnouncements(long eventId) {
        return mEventApiService.getAnnouncements("{\"where\":{\"eventId\":" + eventId + "},\"order\":\"created DESC\"}");
    }

    /**
     * Callback first, save second, as with partners. The first page (offset 0) replaces the stored
     * announcements and later pages are added to them. A failure leaves them untouched.
     */
    public void getAnnouncementsClearAndSave(long eventId, final int offset, final RestCallback<List<Announcement>> callback) {
        EventService.this.getAnnouncements(eventId, offset, new RestCallback<List<Announcement>>() {
            @Override
            public void success(List<Announcement> announcements, Response response) {
                callback.success(announcements, response);
                if (offset == 0) {
                    mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Announcement.class, announcements);
                } else {
                    mDbHandler.save(DbHandler.getInstance().getDefaultConfig(), Announcement.class, announcements);
                }
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }

    /**
     * This version fetches the full list, so it always replaces the stored announcements rather
     * than adding a page to them.
     */
    public Observable<List<Announcement>> getAnnouncementsClearAndSave(long eventId) {
        return this.getAnnouncements(eventId)
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<Announcement>>() {
                    @Override
                    public void call(List<Announcement> announcements) {
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), Announcement.class, announcements);
                    }
                });
    }

    /**
     * The query sets no sort, so the order of the emitted rows is not the created DESC order of
     * the request.
     */
    public Observable<RealmResults<Announcement>> getAnnouncementsFromDB(Realm realm) {
        return realm.where(Announcement.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Announcement>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Announcement> announcements) {
                        return announcements.isLoaded();
                    }
                });
    }

    /**
     * Synchronous, so it can be used to choose between a fresh load and the next page offset
     * without subscribing.
     */
    public long countAnnouncementsFromDB(Realm realm) {
        return realm.where(Announcement.class).count();
    }

    // MessageHeadlines

    public void getMessageHeadlines(long eventId, final RestCallback<List<MessageHeadline>> callback) {
        mEventApiService.getMessageHeadlines(Long.valueOf(eventId), callback);
    }

    /**
     * Observable twin of the callback overload above. The id is boxed the same way.
     */
    public Observable<List<MessageHeadline>> getMessageHeadlines(long eventId) {
        return mEventApiService.getMessageHeadlines(Long.valueOf(eventId));
    }

    /**
     * Same pattern as getPartnersClearAndSave(): the write and the downstream delivery run on an
     * io thread.
     */
    public Observable<List<MessageHeadline>> getMessageHeadlinesClearAndSave(long eventId) {
        return this.getMessageHeadlines(eventId)
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<MessageHeadline>>() {
                    @Override
                    public void call(List<MessageHeadline> messageHeadlines) {
                        mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), MessageHeadline.class, messageHeadlines);
                    }
                });
    }

    /**
     * As with partners, the caller is told first and the write follows on the callback thread. A
     * failure leaves the stored headlines untouched.
     */
    public void getMessageHeadlinesClearAndSave(long eventId, final RestCallback<List<MessageHeadline>> callback) {
        EventService.this.getMessageHeadlines(eventId, new RestCallback<List<MessageHeadline>>() {
            @Override
            public void success(List<MessageHeadline> messageHeadlines, Response response) {
                callback.success(messageHeadlines, response);
                mDbHandler.clearAndSave(DbHandler.getInstance().getDefaultConfig(), MessageHeadline.class, messageHeadlines);
            }

            @Override
            public void failure(RestError restError) {
                callback.failure(restError);
            }
        });
    }


    /**
     * Sorted on lastUpdated in Realm's default ascending order, so a headline updated at 10:00
     * comes before one updated at 11:00. Empty results still emit once loaded.
     */
    public Observable<RealmResults<MessageHeadline>> getMessageHeadlinesFromDB(Realm realm) {
        return realm.where(MessageHeadline.class).findAllSortedAsync("lastUpdated").asObservable()
                .filter(new Func1<RealmResults<MessageHeadline>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<MessageHeadline> messageHeadlines) {
                        return messageHeadlines.isLoaded();
                    }
                });
    }

    // SPEAKERS

    public Observable<ListResult<Speaker>> getSpeakers(Long eventId) {
        // The API wraps speakers in a ListResult, and callers unwrap it with getResults().
        return mEventApiService.getSpeakers(eventId);
    }

    /**
     * Only listResult.getResults() is stored, and it is written under getSpeakersConfig rather
     * than the default config. The speaker queries below therefore need a Realm opened with that
     * configuration to see these rows.
     */
    public Observable<ListResult<Speaker>> getSpeakersClearAndSave(Long eventId) {
        return mEventApiService.getSpeakers(eventId)
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<ListResult<Speaker>>() {
                    @Override
                    public void call(ListResult<Speaker> listResult) {
                        mDbHandler.clearAndSave(DbHandler.getInstance().getSpeakersConfig(), Speaker.class, listResult.getResults());
                    }
                });

    }

    /**
     * Counts every stored speaker, in whichever Realm is passed.
     */
    public long countSpeakersFromDB(Realm realm) {
        return realm.where(Speaker.class).count();
    }

    public long countSpeakersFromDB(Realm realm, Long speakerId) {
        // Counts stored speakers whose id equals speakerId, so a nonzero result tells the caller
        // that speaker is already stored locally.
        return realm.where(Speaker.class).equalTo("id", speakerId).count();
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

    /**
     * Same loaded, non-empty, first-row pipeline as getEventFromDB. It stays silent until a
     * speaker with this id is stored, then emits again on each change.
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


    public void getConfigs(long appConfigId, final RestCallback<AppConfigs> callback) {
        // Thin pass-throughs follow. The caller's callback goes straight to the API service with
        // no database write.
        mEventApiService.getConfigs(appConfigId, callback);
    }

    public void registerDevice(long eventId, String deviceId, String deviceType, final RestCallback<RegisterInstallationResponse> callback) {
        mEventApiService.registerDevice(eventId, deviceId, deviceType, callback);
    }

    public void syncGCMRegistrationId(long installationId, String gcmRegistrationId, final RestCallback<SyncInstalltionIdResponse> callback) {
        mEventApiService.syncGCMRegistrationId(installationId, gcmRegistrationId, callback);
    }

    public void checkIsEmailValidForRegister(String email, RestCallback<SimpleStringResultResponse> callback) {
        // The event id comes from TelratixApplication, not from the caller.
        mEventApiService.checkIsEmailValidForRegister(TelratixApplication.getEventId(), email, callback);
    }

    /**
     * OkHttp interceptor that tags each request passing through the client it is installed on with
     * the current event id. The id is read per request, so a change takes effect on the next call.
     */
    public static final class EventHeaderInterceptor implements Interceptor {

        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends a value, so if a request already carries this header it ends up
            // with two values.
            request = request.newBuilder()
                    .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                    .build();
            // The rebuilt request, not the original, is the one passed down the chain.
            return chain.proceed(request);
        }
    }

}
