/*
 * Shows the detail page of one event session and lets the user mark it as a favorite and rate it.
 * onCreate picks the user or default Realm by login state, loads the session by the id in the
 * arguments and builds one OkHttp client. onCreateView wires the buttons and the rating bar, shows
 * a loading view, then reads the event from the default Realm to get its timezone. For a logged-in
 * user with internet, the existing rating is fetched first; then initEventSessionDataLayout fills
 * in the texts, speakers and cover and dismisses the loading view. Favorite and rating changes go
 * to the server as asynchronous OkHttp calls, and favorite changes are also posted on EventBus.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ImageViewerActivity;
import com.telratix.loopdandroid.activity.SpeakerActivity;
import com.telratix.loopdandroid.activity.WebViewActivity;
import com.telratix.loopdandroid.base.ActionBarFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.SessionFavoriteChangedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.EventMapDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.CustomInfo;
import com.telratix.loopdandroid.model.Event;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.SessionRating;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.simplepage.SimpleTextPageActivity;
import com.telratix.loopdandroid.util.CustomInfoLayoutGenerator;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.view.RatingView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.jetbrains.annotations.NotNull;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class EventSessionFragment extends ActionBarFragment {
    public static final String TAG = "EventSessionFragment";
    /**
     * Content type of the JSON bodies sent by rateSession and addFavoriteSessionAsync.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String ARG_EVENT_SESSION_ID = "ARG_EVENT_SESSION_ID";
    /**
     * Width and height, in dp, of each avatar in the horizontal speaker strip. It is converted to
     * pixels at each use.
     */
    private static final int COVER_SPEAKER_SIZE_IN_DP = 46;
    /**
     * Width, in dp, of the blank spacer placed between two avatars in the strip.
     */
    private static final int COVER_SPEAKER_MARGIN_SIZE_IN_DP = 10;

    @Inject
    EventService mEventService;
    @Inject
    UserService mUserService;
    @Bind(R.id.speakers_container_layout)
    FrameLayout mSpeakersContainer;
    @Bind(R.id.no_speaker_placeholder)
    ImageView mNoSpeakerPlaceHolder;
    /**
     * Loaded once in onCreate from mRealm. Nearly every method below reads it without a null
     * check.
     */
    private Session mSession;
    /**
     * Set by initEventSessionDataLayout and passed to the map dialog. It stays null if the session
     * has neither a point name nor a floor plan name.
     */
    private String mLocationTitle;
    private long mSessionId;
    private LinearLayout mSpeakerLayout;
    private RatingView mRatingView;
    private OkHttpClient mOkHttpClient;
    /**
     * Opened in onCreate according to login state and closed in onDestroy.
     */
    private Realm mRealm;
    /**
     * Stays null until the fetch or a successful rateSession sets it. Star taps compare against
     * it, and it is used to put the stars back after a cancel or an offline tap.
     */
    private SessionRating mSessionRating;
    /**
     * Runs parallel to the speakers list of the strip, so that an avatar's index here is the
     * speaker's index there.
     */
    private List<View> mSpeakerItemViews = new ArrayList<>();
    private CustomInfoLayoutGenerator customInfoLayoutGenerator;

    /**
     * Keeps the session id in the arguments Bundle, which the framework hands back when it
     * recreates the fragment. onCreate reads it under ARG_EVENT_SESSION_ID.
     */
    public static EventSessionFragment newInstance(long id) {
        EventSessionFragment fragment = new EventSessionFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_SESSION_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the id
     * travels in the arguments instead.
     */
    public EventSessionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //DI
        EventServiceComponent.Initializer.init()
                .inject(this);

        // Injection above must come first because this check uses mUserService. A logged-in user
        // reads from the per-user Realm and a guest from the default one.
        if (mUserService.isLogin()) {
            mRealm = DbHandler.getInstance().getUserRealm();
        } else {
            mRealm = DbHandler.getInstance().getDefaultRealm();
        }

        // Without arguments mSessionId stays 0, and the lookup below runs with that id.
        if (getArguments() != null) {
            mSessionId = getArguments().getLong(ARG_EVENT_SESSION_ID);
        }
        mSession = mUserService.getSessionFromDB(mRealm, mSessionId);
        // The SSL socket factory and the authorization interceptor are both set up before any call
        // is enqueued. All network methods below share this one client.
        mOkHttpClient = new OkHttpClient();
        GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(), R.raw.ssl_keystore, "telratix123", mOkHttpClient);
        mOkHttpClient.interceptors().add(new UserService.AuthorizationInterceptor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only the Realm opened in onCreate. The default Realm read in onCreateView comes
        // straight from DbHandler and is not closed here.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_event_session, container, false);
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        // Applies the configured main theme to the listed views by id. Speaker rows get the same
        // treatment in addSpeakerItem.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView, R.id.pageTitle, R.id.incident_details,
                R.id.map_button, R.id.rating_title, R.id.download_button, R.id.add_favorite_button, R.id.remove_favorite_button);
        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        // Binding must finish before initEventSessionDataLayout, which uses mSpeakersContainer and
        // mNoSpeakerPlaceHolder.
        ButterKnife.bind(this, rootView);

        // The button with id download_button leaves the page by triggering the activity's back
        // handling.
        rootView.findViewById(R.id.download_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Vertical list that addSpeakerItem appends one row per speaker to.
        mSpeakerLayout = (LinearLayout) rootView.findViewById(R.id.speaker_layout);
        rootView.findViewById(R.id.map_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                // Taps are ignored while loading, because mLocationTitle is filled only by
                // initEventSessionDataLayout once loading ends.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    FloorPlan floorPlan = null;
                    if (mSession.getInterestPoint() != null) {
                        floorPlan = mSession.getInterestPoint().getFloorPlan();
                    }
                    // The dialog gets the floor plan, the location title and the point's
                    // coordinates. The button only becomes visible when the floor plan has an
                    // image.
                    showDialogFragment(EventMapDialogFragment.newInstance(floorPlan,
                            mLocationTitle, mSession.getInterestPoint().getCoordinateX(), mSession.getInterestPoint().getCoordinateY()), "EventMapDialogFragment");
                }
            }
        });

        // Builds rows from the session's custom info into custom_info_layout. The click handlers
        // are attached to the generator right after.
        customInfoLayoutGenerator = new CustomInfoLayoutGenerator(getActivity(), (LinearLayout) rootView.findViewById(R.id.custom_info_layout));
        customInfoLayoutGenerator.initCustomInfoItems(mSession.getCustomInfo());
        initCustomInfoClickListeners();

        //add/remove favorite
        final TextView addFavoriteButton = (TextView) rootView.findViewById(R.id.add_favorite_button);
        final TextView removeFavoriteButton = (TextView) rootView.findViewById(R.id.remove_favorite_button);
        // Exactly one of the two buttons is visible, matching the stored favorite flag.
        if (mSession.isFavorite()) {
            addFavoriteButton.setVisibility(View.GONE);
            removeFavoriteButton.setVisibility(View.VISIBLE);
        } else {
            addFavoriteButton.setVisibility(View.VISIBLE);
            removeFavoriteButton.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.add_favorite_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View view) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // When offline, only a toast is shown; the flag, the buttons and the server
                    // all stay as they were.
                    if (!GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
                        Logger.w("no internet connection, ignore add/remove favorite session action");
                        toast(R.string.no_internet);
                    } else {
                        // The buttons switch before the request is sent, and the request's outcome
                        // is only logged, so the UI never rolls back.
                        addFavoriteButton.setVisibility(View.GONE);
                        removeFavoriteButton.setVisibility(View.VISIBLE);

                        // executeTransaction runs the flag change inside a Realm write
                        // transaction. If no Realm is present, the flag is set directly. Both
                        // branches then start the request.
                        if (mRealm != null) {
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    mSession.setFavorite(true);
                                    addFavoriteSessionAsync(mSession);
                                }
                            });
                        } else {
                            Logger.e("mRealm get null");
                            mSession.setFavorite(true);
                            addFavoriteSessionAsync(mSession);
                        }

                        //broadcast session favorite changed
                        EventBus.getDefault().post(new SessionFavoriteChangedEvent(mSession));
                    }
                }
            }
        });
        // Mirrors the add handler: it shows the add button, clears the flag, sends the delete
        // request and posts the same change event.
        rootView.findViewById(R.id.remove_favorite_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View view) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    if (!GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
                        Logger.w("no internet connection, ignore add/remove favorite session action");
                        toast(R.string.no_internet);
                    } else {
                        addFavoriteButton.setVisibility(View.VISIBLE);
                        removeFavoriteButton.setVisibility(View.GONE);

                        if (mRealm != null) {
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    mSession.setFavorite(false);
                                    deleteFavoriteSessionAsync(mSession);
                                }
                            });
                        } else {
                            Logger.e("mRealm get null");
                            mSession.setFavorite(false);
                            deleteFavoriteSessionAsync(mSession);
                        }

                        //broadcast session favorite changed
                        EventBus.getDefault().post(new SessionFavoriteChangedEvent(mSession));
                    }
                }
            }
        });

        //session rating
        if (TelratixApplication.getAppConfigs().getEnableSessionRating()) {
            // The app config turns the whole rating section on or off. The login check below can
            // still hide the title and the stars for guests.
            rootView.findViewById(R.id.rating_title).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rating_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rating_title).setVisibility(View.GONE);
            rootView.findViewById(R.id.rating_layout).setVisibility(View.GONE);
        }
        mRatingView = (RatingView) rootView.findViewById(R.id.rating_view);
        // Guests never see the stars; rateSession reads the current user's token without a check.
        if (!mUserService.isLogin()) {
            rootView.findViewById(R.id.rating_title).setVisibility(View.GONE);
            mRatingView.setVisibility(View.GONE);
        }
        // Both star images are tinted black on the LIGHT theme and white on any other theme.
        if (TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")) {
            mRatingView.setStarSelectedImage(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_star_1), Color.BLACK));
            mRatingView.setStarUnselectedImage(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_star_2), Color.BLACK));
        } else {
            mRatingView.setStarSelectedImage(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_star_1), Color.WHITE));
            mRatingView.setStarUnselectedImage(GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_star_2), Color.WHITE));
        }
        // Rating opens only after the session's end time has passed. Before that, or without an
        // end time, the stars are dimmed to 30% opacity and taps on the cover layout show a toast.
        if (mSession.getEnd() != null && (new Date()).after(mSession.getEnd())) {
            mRatingView.setOnStarClickListener(new RatingView.OnStarClickListener() {
                @Override
                public void onStarClick(View v, final int score) {
                    // A tap that repeats the saved score does nothing; a first rating or a new
                    // score goes on. Example: saved 4, a tap on 4 is ignored and a tap on 3 asks
                    // to confirm 3.
                    if (mSessionRating == null ||
                            (mSessionRating != null && mSessionRating.getRating() != score)) {
                        // When offline, the bar returns to the saved score, or to 0 stars if there
                        // is none, and a toast explains why.
                        if (!GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
                            if (mSessionRating != null) {
                                mRatingView.setRating(mSessionRating.getRating());
                            } else {
                                mRatingView.setRating(0);
                            }
                            toast(R.string.no_internet);
                        } else {
                            // The tapped score is formatted into the dialog title. OK sends it
                            // through rateSession, and Cancel puts back the saved score or 0.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(String.format(getString(R.string.confirm_session_rating), score))
                                    .setPositiveButton(R.string.ok_button_2, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            rateSession(mSession.getId(), score);
                                        }})
                                    .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            //set original rating
                                            if (mSessionRating != null) {
                                                mRatingView.setRating(mSessionRating.getRating());
                                            } else {
                                                mRatingView.setRating(0);
                                            }
                                        }}).show();
                        }
                    }
                }
            });
        } else {
            mRatingView.setAlpha(0.3f);
            mRatingView.setEnabled(false);
            rootView.findViewById(R.id.rating_covery_layout).setOnClickListener(new DebouncedOnClickListener(300) {
                @Override
                public void onDebouncedClick(View v) {
                    toast(R.string.session_is_not_started);
                }
            });
        }

        //init layout
        showLoadingView();
        // The event is read from the default Realm whatever the login state. Only its timezone is
        // used, to format the session times.
        mEventService.getEventFromDB(DbHandler.getInstance().getDefaultRealm())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Event>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }

                    @Override
                    public void onNext(Event event) {
                        // A logged-in user who is online waits for the rating fetch before the
                        // layout is filled. Anyone else gets the layout at once, with no rating
                        // shown.
                        if (mUserService.isLogin() && GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
                            loadSessionRatingAsync(mUserService.getCurrentUser().getId(), mSession.getId(), event.getTimezone());
                        } else {
                            initEventSessionDataLayout(event.getTimezone());
                            dismissLoadingView();
                        }
                    }
                });

        return rootView;
    }

    /**
     * Fetches this user's rating for the session. OkHttp callbacks run off the main thread, so
     * view work is posted through mRatingView. On failure or a non-2xx reply the session layout is
     * filled without a rating.
     */
    private void loadSessionRatingAsync(long userId, long sessionId, final Timezone timezone) {
        // For a guest the token stays null, and this builder then sets no Authorization header.
        String accessToken = null;
        if (mUserService.isLogin()) {
            accessToken = mUserService.getCurrentUser().getToken().getValue();
        }

        // The filter is a URL-encoded JSON query from composeSessionRatingParameters, and the
        // request carries the event id header on every call.
        Request.Builder builder = new Request.Builder()
                .url(Constant.SERVER_API_URL + "/SessionRatings?filter=" + composeSessionRatingParameters(userId, sessionId))
                .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()));
        // removeHeader clears any Authorization header on the builder before the token is added,
        // so the builder holds a single value.
        if (accessToken != null && !accessToken.isEmpty()) {
            builder.removeHeader("Authorization")
                   .addHeader("Authorization", accessToken);
        }
        Request request = builder.build();

        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("loadSessionRatingAsync error: " + e.getMessage());
                mRatingView.post(new Runnable() {
                    @Override
                    public void run() {
                        initEventSessionDataLayout(timezone);
                        dismissLoadingView();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reading the error body into the log also consumes it.
                if (!response.isSuccessful()) {
                    Logger.e("loadSessionRatingAsync is not success: " + response + ", body: " + response.body().string());
                    mRatingView.post(new Runnable() {
                        @Override
                        public void run() {
                            initEventSessionDataLayout(timezone);
                            dismissLoadingView();
                        }
                    });
                } else {
                    Logger.d("loadSessionRatingAsync succeed");
                    // Gson reads the body as a list. Only the first element is taken as this
                    // user's rating, and an empty list leaves mSessionRating as it was.
                    List<SessionRating> sessionRatings = TelratixApplication.GSON.fromJson(
                            response.body().charStream(),
                            new TypeToken<List<SessionRating>>() {
                            }.getType());
                    if (sessionRatings.size() > 0) {
                        mSessionRating = sessionRatings.get(0);
                        Logger.d("get rating: " + mSessionRating.getRating());
                    } else {
                        Logger.d("get no rating data");
                    }

                    // The saved score is applied to the stars before the layout is filled. With no
                    // rating, the bar keeps whatever it shows.
                    mRatingView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSessionRating != null) {
                                mRatingView.setRating(mSessionRating.getRating());
                            }
                            //init layout
                            initEventSessionDataLayout(timezone);
                            dismissLoadingView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the score as a PUT with the user's token. For example, session 42 and score 4 give the
     * body {"sessionId":42,"rating":4}.
     */
    private void rateSession(long sessionId, final int score) {
        String content = String.format("{\"sessionId\":%d,\"rating\":%d}", sessionId, score);
        RequestBody requestBody = RequestBody.create(JSON, content);

        Request request = new Request.Builder()
                .url(Constant.SERVER_API_URL + "/SessionRatings")
                .put(requestBody)
                .addHeader("Authorization", mUserService.getCurrentUser().getToken().getValue())
                .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                .build();

        // On failure or a non-2xx reply a toast is shown, and the stars keep the new score.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("rateSession error: " + e.getMessage());
                mRatingView.post(new Runnable() {
                    @Override
                    public void run() {
                        toast(R.string.oopts);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Logger.e("rateSession is not success: " + response + ", body: " + response.body().string());
                    mRatingView.post(new Runnable() {
                        @Override
                        public void run() {
                            toast(R.string.oopts);
                        }
                    });
                } else {
                    // On success the server's reply replaces mSessionRating, so the next star tap
                    // compares against the new score.
                    Logger.d("rateSession succeed");
                    mSessionRating = TelratixApplication.GSON.fromJson(
                            response.body().charStream(),
                            SessionRating.class);
                }
            }
        });
    }

    /**
     * For user 7 and session 42 this builds
     * {"where":{"and":[{"rater":7},{"sessionId":42}]},"include":["session"]} and then URL-encodes
     * it for the query string. It returns null if the encoder throws.
     */
    private String composeSessionRatingParameters(long userId, long sessionId) {
        String parameters = String.format("{\"where\":{\"and\":[{\"rater\":%d},{\"sessionId\":%d}]},\"include\":[\"session\"]}", userId, sessionId);

        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(parameters, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e("composeSessionRatingParameters urlencode error" + e);
        }

        return encodedUrl;
    }

    /**
     * Fills every data view from mSession with the event's timezone and reveals the scroll view at
     * the end. Callers dismiss the loading view right after.
     */
    private void initEventSessionDataLayout(Timezone timezone) {
        if (mSession.getTopic() != null) {
            ((TextView) rootView.findViewById(R.id.incident_name)).setText(mSession.getTopic());
        }
        // The location title takes the first case that matches: "floor plan name - point name"
        // when both names exist, otherwise the floor plan name, otherwise the point name. If none
        // matches, the previous value remains.
        if (mSession.getInterestPoint() != null && mSession.getInterestPoint().getName() != null
                && mSession.getInterestPoint().getFloorPlan() != null && mSession.getInterestPoint().getFloorPlan().getName() != null) {
            mLocationTitle = String.format("%s - %s", mSession.getInterestPoint().getFloorPlan().getName(), mSession.getInterestPoint().getName());
        } else if (mSession.getInterestPoint() != null && mSession.getInterestPoint().getFloorPlan() != null && mSession.getInterestPoint().getFloorPlan().getName() != null) {
            mLocationTitle = mSession.getInterestPoint().getFloorPlan().getName();
        } else if (mSession.getInterestPoint() != null && mSession.getInterestPoint().getName() != null) {
            mLocationTitle = mSession.getInterestPoint().getName();
        }
        ((TextView) rootView.findViewById(R.id.incident_place)).setText(mLocationTitle);
        if (mSession.getDescription() != null) {
            ((TextView) rootView.findViewById(R.id.incident_details)).setText(GeneralUtil.replaceNonBreakingSpace(mSession.getDescription()));
            rootView.findViewById(R.id.incident_details).setVisibility(View.VISIBLE);
        }
        // With the 12-hour setting, 14:30 shows as "02:30 PM"; otherwise it shows as "14:30". The
        // date line uses a day and short month, such as "05 Mar".
        DateFormat clockDateFormat;
        if (TelratixApplication.getAppConfigs().is12hourClockSystem()) {
            clockDateFormat = new SimpleDateFormat("hh:mm a");
        } else {
            clockDateFormat = new SimpleDateFormat("HH:mm");
        }
        DateFormat dateFormatForMonthDay = new SimpleDateFormat("dd MMM");
        // Both formats use the zone ID "GMT" followed by the event's UTC offset. Java's TimeZone
        // falls back to GMT for an ID it cannot parse. Without a timezone, the device's default
        // zone applies.
        if (timezone != null) {
            clockDateFormat.setTimeZone(TimeZone.getTimeZone(("GMT" + timezone.getUtcOffset())));
            dateFormatForMonthDay.setTimeZone(TimeZone.getTimeZone(("GMT" + timezone.getUtcOffset())));
        }

        if (mSession.getStart() != null) {
            ((TextView) rootView.findViewById(R.id.txt_time_start)).setText(clockDateFormat.format(mSession.getStart()));
            ((TextView) rootView.findViewById(R.id.date)).setText(dateFormatForMonthDay.format(mSession.getStart()));
        }

        if (mSession.getEnd() != null) {
            ((TextView) rootView.findViewById(R.id.txt_time_end)).setText(clockDateFormat.format(mSession.getEnd()));
        }

        // The map button stays hidden unless the session's floor plan has an image.
        if (mSession.getInterestPoint() != null && mSession.getInterestPoint().getFloorPlan() != null && mSession.getInterestPoint().getFloorPlan().getImage() != null) {
            rootView.findViewById(R.id.map_button).setVisibility(View.VISIBLE);
        }

        // A session with speakers gets both the avatar strip in mSpeakersContainer and one detail
        // row per speaker in mSpeakerLayout.
        if (mSession.getSpeakers() != null && !mSession.getSpeakers().isEmpty()) {
            mSpeakersContainer.setVisibility(View.VISIBLE);
            initSpeakerHorizontalList(mSession.getSpeakers());
            for (Speaker aSpeaker : mSession.getSpeakers()) {
                addSpeakerItem(aSpeaker);
            }
        } else {
            // With no speakers, the app launcher icon is shown instead, cropped to a circle.
            mNoSpeakerPlaceHolder.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.ic_launcher)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                    .crossFade()
                    .into(mNoSpeakerPlaceHolder);
        }

        //cover pic
        ImageView headerImage = (ImageView) rootView.findViewById(R.id.header_bg);
        // The cover image loads only while the hosting activity exists and is not finishing.
        if (mSession.getCoverPicture() != null && getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(this).load(mSession.getCoverPicture()).crossFade().into(headerImage);
        }
        // The content stays hidden until every view above has been filled.
        rootView.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one speaker row with no parent and fills in the names and the title line. It loads
     * a circular avatar, opens the speaker page on tap and appends the row to mSpeakerLayout.
     */
    private void addSpeakerItem(final Speaker speaker) {
        LinearLayout speakerItem;
        LayoutInflater mInflater = (LayoutInflater) TelratixApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        speakerItem = (LinearLayout) mInflater.inflate(R.layout.speaker_item, null);

        TextView firstName = (TextView) speakerItem.findViewById(R.id.speaker_first_name);
        TextView lastName = (TextView) speakerItem.findViewById(R.id.speaker_last_name);
        TextView title = (TextView) speakerItem.findViewById(R.id.speaker_title);
        CircleImageView avatarImage = (CircleImageView) speakerItem.findViewById(R.id.avatar_image);
        if (speaker.getFirstname() != null) {
            firstName.setText(speaker.getFirstname());
        }
        if (speaker.getLastname() != null) {
            lastName.setText(speaker.getLastname());
        }
        // Title and organization are joined with the localized position_prefix string between
        // them. With only one of the two, that one is shown, but only the title branch makes the
        // view visible.
        if (speaker.getTitle() != null) {
            if (speaker.getOrganization() != null && !speaker.getOrganization().isEmpty()) {
                title.setText(String.format("%s %s %s", speaker.getTitle(), getString(R.string.position_prefix), speaker.getOrganization()));
            } else {
                title.setText(speaker.getTitle());
            }
            title.setVisibility(View.VISIBLE);
        } else if (speaker.getOrganization() != null && !speaker.getOrganization().isEmpty()) {
            title.setText(speaker.getOrganization());
        }
        // The speaker's own avatar loads only while the activity is alive. The default image is
        // loaded without that check.
        if (speaker.getAvatar() != null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Glide.with(this)
                            .load(speaker.getAvatar())
                            .centerCrop()
                            .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                            .crossFade()
                            .into(avatarImage);
                }
        } else {
            Glide.with(this)
                    .load(R.drawable.default_profile_image)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                    .crossFade()
                    .into(avatarImage);
        }

        speakerItem.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                navigateToSpeakerDetailPage(speaker);
            }
        });
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), speakerItem, R.id.speaker_first_name, R.id.speaker_last_name, R.id.speaker_title);

        mSpeakerLayout.addView(speakerItem);
    }

    /**
     * Opens the speaker's detail page by id, passing true as the extra flag in both the strip and
     * the row paths.
     */
    private void navigateToSpeakerDetailPage(Speaker speaker) {
        Intent intent = SpeakerActivity.getCallingIntent(getContext(), speaker.getId(), true);
        startActivity(intent);
    }

    /**
     * Clears the container, inflates a HorizontalScrollView layout, fills its inner row with
     * avatars and spacers, sizes it to the content, and then adds it.
     */
    private void initSpeakerHorizontalList(final List<Speaker> speakers) {
        mSpeakersContainer.removeAllViews();
        //init scroll view
        HorizontalScrollView scrollView = (HorizontalScrollView) getActivity().getLayoutInflater().inflate(R.layout.event_date_scroll_view, null);
        LinearLayout datesContainerLayout = (LinearLayout) scrollView.findViewById(R.id.dates_container_layout);

        initSpeakerItems(datesContainerLayout, speakers);
        resizeScrollViewWidth(scrollView, speakers);

        mSpeakersContainer.addView(scrollView);
    }

    /**
     * The list is cleared first so that indexes restart at 0 and match the speakers list on every
     * rebuild.
     */
    private void initSpeakerItems(ViewGroup containerLayout, final List<Speaker> speakers) {
        mSpeakerItemViews.clear();
        for (int i = 0; i < speakers.size(); i++) {
            View speakerItemView = inflateSpeakerItem(speakers.get(i));
            mSpeakerItemViews.add(speakerItemView);
            speakerItemView.setOnClickListener(new DebouncedOnClickListener(300) {
                @Override
                public void onDebouncedClick(View view) {
                    // The index of the tapped view in mSpeakerItemViews selects the speaker. This
                    // works because spacers are never added to that list.
                    int position = mSpeakerItemViews.indexOf(view);
                    navigateToSpeakerDetailPage(speakers.get(position));
                }
            });
            containerLayout.addView(speakerItemView);
            // Spacers go only between avatars: n speakers get n-1 spacers, each
            // COVER_SPEAKER_MARGIN_SIZE_IN_DP wide and 0 high.
            if (i < speakers.size() - 1) {
                containerLayout.addView(inflateBlankView((int) GeneralUtil.convertDpToPixel(COVER_SPEAKER_MARGIN_SIZE_IN_DP, getActivity()), 0));
            }
        }
    }

    /**
     * Creates a square ImageView COVER_SPEAKER_SIZE_IN_DP on each side and loads a circular avatar
     * into it, using the default image when there is none or the load fails. If the activity is
     * finishing, the view stays empty.
     */
    private View inflateSpeakerItem(Speaker speaker) {
        Context context = getActivity();
        ImageView speakerImageView = new ImageView(context);
        speakerImageView.setLayoutParams(new LinearLayout.LayoutParams((int) GeneralUtil.convertDpToPixel(COVER_SPEAKER_SIZE_IN_DP, context), (int) GeneralUtil.convertDpToPixel(COVER_SPEAKER_SIZE_IN_DP, context)));

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (speaker.getAvatar() != null) {
                Glide.with(this)
                        .load(speaker.getAvatar())
                        .error(R.drawable.default_profile_image)
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                        .crossFade()
                        .into(speakerImageView);
            } else {
                Glide.with(this)
                        .load(R.drawable.default_profile_image)
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                        .crossFade()
                        .into(speakerImageView);
            }
        }

        return speakerImageView;
    }

    /**
     * A plain View with a fixed size, used only as horizontal spacing in the strip.
     */
    private View inflateBlankView(int width, int height) {
        View blankView = new View(getActivity());
        blankView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return blankView;
    }

    private void resizeScrollViewWidth(HorizontalScrollView scrollView, List<Speaker> speakers) {
        // Each term is converted and cast to int on its own. For example, at 2 pixels per dp, 3
        // speakers take 3*92 + 2*20 = 316 pixels.
        int totalItemWitdh = (speakers.size() * (int) GeneralUtil.convertDpToPixel(COVER_SPEAKER_SIZE_IN_DP, getActivity()) + (speakers.size() - 1) * (int) GeneralUtil.convertDpToPixel(COVER_SPEAKER_MARGIN_SIZE_IN_DP, getActivity()));
        //get screen width
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        // When the content is at least as wide as the screen, the strip fills its parent and
        // scrolls. Otherwise it gets exactly the content width.
        if (totalItemWitdh >= screen.x) {
            totalItemWitdh = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(totalItemWitdh, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.invalidate();
    }

    /**
     * Guests skip the request, so only the local flag changes. The token goes in the query string
     * and the session id is sent as a JSON string, for example {"sessionId":"42"}.
     */
    private void addFavoriteSessionAsync(Session session) {
        if (mUserService.isLogin()) {
            RequestBody requestBody = RequestBody.create(JSON, String.format("{\"sessionId\":\"%s\"}", String.valueOf(session.getId())));
            Request request = new Request.Builder()
                    .url(Constant.SERVER_API_URL + "/users/" + mUserService.getCurrentUser().getId() + "/favoriteSessions?access_token=" + mUserService.getCurrentUser().getToken().getValue())
                    .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                    .post(requestBody)
                    .build();

            mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.e("addFavoriteSessionAsync error" + e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        Logger.e("addFavoriteSessionAsync is not success: " + response.code() + ", body: " + response.body().string());
                    } else {
                        // On success the body is closed without being read, which releases the
                        // response. In the error branch, string() reads it fully instead.
                        response.body().close();
                        Logger.d("addFavoriteSessionAsync succeess");
                    }
                }
            });
        }
    }

    /**
     * Sends a DELETE with both the token and the session id in the query string. Guests send
     * nothing, and the result is only logged.
     */
    private void deleteFavoriteSessionAsync(Session session) {
        if (mUserService.isLogin()) {
            Request request = new Request.Builder()
                    .url(Constant.SERVER_API_URL + "/users/" + mUserService.getCurrentUser().getId() + "/favoriteSessions?access_token=" + mUserService.getCurrentUser().getToken().getValue() + "&sessionId=" + session.getId())
                    .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                    .delete()
                    .build();

            mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.e("deleteFavoriteSessionAsync error" + e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        Logger.e("deleteFavoriteSessionAsync is not success: " + response.code() + ", body: " + response.body().string());
                    } else {
                        response.body().close();
                        Logger.d("deleteFavoriteSessionAsync succeess");
                    }
                }
            });
        }
    }

    private void initCustomInfoClickListeners() {
        // Routes a tap on a custom info row and a tap on its download button to separate handlers,
        // each given the CustomInfo behind the row.
        customInfoLayoutGenerator.setItemViewClickListener(new CustomInfoLayoutGenerator.CustomInfoItemViewClickListener() {
            @Override
            public void onCustomInfoItemViewClick(@NotNull View itemView, @NotNull CustomInfo customInfo) {
                handleCustomInfoItemClickEvent(customInfo);
            }
        });
        customInfoLayoutGenerator.setItemDownloadButtonClickListener(new CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener() {
            @Override
            public void onCustomInfoItemDownloadButtonClick(@NotNull View buttonView, @NotNull CustomInfo customInfo) {
                handleCustomInfoItemDownloadButtonClickEvent(customInfo);
            }
        });
    }

    /**
     * Logs the tap with the item's id as an analytics event, then chooses a screen by the item's
     * type.
     */
    private void handleCustomInfoItemClickEvent(CustomInfo customInfo) {
        FlurryAgent.logEvent("SessionCustomInfoClick", new FlurryParamBuilder().put("customInfoId", customInfo.getId()).create());
        // The type is lowercased before matching, so "Text" and "TEXT" both open the text page.
        // Unknown types do nothing.
        switch (customInfo.getType().toLowerCase()) {
            case "text":
                navigateToSimpleTextPageActivity(customInfo.getTitle(), customInfo.getContent());
                break;
            case "webview":
                navigateToWebViewActivity(customInfo.getTitle(), customInfo.getContent(), true, false);
                break;
            case "file":
                // A file item with no metadata or no file type does nothing.
                if (customInfo.getMetadata() != null) {
                    if (customInfo.getMetadata().getFileType() != null) {
                        switch (customInfo.getMetadata().getFileType().toLowerCase()) {
                            case "pdf":
                                // A PDF URL is wrapped by generateGoogleDocUrl for the web view,
                                // while the raw content URL is passed along as the original URL.
                                navigateToWebViewActivity(customInfo.getTitle(),
                                        GeneralUtil.generateGoogleDocUrl(customInfo.getContent()), false, true, customInfo.getContent());
                                break;
                            case "mp4":
                                navigateToWebViewActivity(customInfo.getTitle(), customInfo.getContent(), false, true);
                                break;
                            case "png":
                                navigateToImageViewerActivity(customInfo.getContent());
                                break;
                            case "jpg":
                                navigateToImageViewerActivity(customInfo.getContent());
                                break;
                            // Any other file type is handed to the system through
                            // openUrlWithIntent.
                            default:
                                openUrlWithIntent(customInfo.getContent());
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleCustomInfoItemDownloadButtonClickEvent(CustomInfo customInfo) {
        // The download button always hands the raw content URL to another app, whatever the item's
        // type.
        openUrlWithIntent(customInfo.getContent());
    }

    private void openUrlWithIntent(String url) {
        // A null URL is ignored. Otherwise an ACTION_VIEW intent lets the system choose an app for
        // the parsed Uri.
        if (url != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    /**
     * Opens a page that shows the item's title and text content.
     */
    private void navigateToSimpleTextPageActivity(String title, String content) {
        Intent intent = SimpleTextPageActivity.Companion.getCallingIntent(getContext(), title, content);
        startActivity(intent);
    }

    /**
     * This overload passes the content URL as the original URL, so sharing shares what is shown.
     */
    private void navigateToWebViewActivity(String title, String content, Boolean showUrlTxtAndButtons, boolean hasNotchButton) {
        navigateToWebViewActivity(title, content, showUrlTxtAndButtons, hasNotchButton, content);
    }

    private void navigateToWebViewActivity(String title, String content, boolean showUrlTxtAndButtons, boolean hasNotchButton, String originalUrl) {
        // The web view gets the URL to load and, separately, the original URL. The two differ only
        // for PDFs, where the loaded URL is the wrapped one.
        Intent intent = WebViewActivity.getCallingIntent(getContext(), title, content, showUrlTxtAndButtons, hasNotchButton, originalUrl);
        startActivity(intent);
    }

    /**
     * Opens the image viewer on the item's content URL; PNG and JPG files use this path.
     */
    private void navigateToImageViewerActivity(String imageUrl) {
        Intent intent = ImageViewerActivity.getCallingIntent(getContext(), imageUrl);
        startActivity(intent);
    }
}
