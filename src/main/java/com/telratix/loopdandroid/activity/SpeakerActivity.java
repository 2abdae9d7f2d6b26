/*
 * Shows one event speaker's profile: name, title and organization, bio, avatar, Twitter link, the
 * speaker's sessions and buttons for connecting with them. onCreate reads the speaker id and a
 * refresh flag from the intent, optionally reloads the speaker list from the server, then
 * loadTimezoneAndSpeakerFromDB joins the stored event timezone with the stored speaker and hands
 * both to initViews, which fills the header and builds one row per session. The user service is
 * used when logged in and the event service otherwise, both for the refresh and the lookup. The
 * send-request button goes through checkLocationNotNullThanSendRequestAsync, which may upload the
 * user's location first, then sendRequestAsync marks the speaker as requested in the database and
 * posts a SendFriendRequestEvent. A loading view is up while work is pending, and the button
 * handlers ignore taps while it shows.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.ListResult;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.ImageAssetsLoadCompletedEvent;
import com.telratix.loopdandroid.eventbus.SendFriendRequestEvent;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for the loading view, toasts and background color; the bound fields are
 * only usable after ButterKnife.bind runs in onCreate.
 */
public class SpeakerActivity extends BaseActivity {
    public static final String TAG = SpeakerActivity.class.getSimpleName();
    /**
     * Extra keys written by getCallingIntent and read back in onCreate; both sides must use the
     * same constants.
     */
    private static final String INTENT_PARAMS_SPEAKER_ID = "INTENT_PARAMS_SPEAKER_ID";
    private static final String INTENT_PARAMS_REFRESH_SPEAKERS_DATA = "INTENT_PARAMS_REFRESH_SPEAKERS_DATA";

    /**
     * Filled by ButterKnife.bind(this) in onCreate and cleared again by the view binder's unbind.
     */
    @Bind(R.id.details)
    TextView mDetailTextView;
    @Bind(R.id.request_sent_button)
    Button mRequestSentButton;
    @Bind(R.id.icon_image)
    CircleImageView mAvatarImage;
    @Bind(R.id.title)
    TextView mTitleTextView;
    @Bind(R.id.send_request_button)
    Button mSendRequestButton;
    @Bind(R.id.name)
    TextView mNameTextView;
    @Bind(R.id.scroll_view_content)
    LinearLayout mScrollViewContentLayout;
    @Bind(R.id.twitter_btn)
    ImageView mTwitterButton;

    /**
     * Injected at the start of onCreate through EventServiceComponent; they are null before that
     * call.
     */
    @Inject
    LocationGetter mLocationGetter;
    @Inject
    EventService mEventService;
    @Inject
    UserService mUserService;

    /**
     * Subscription for the server refresh; it is released in onCompleted and again, if still set,
     * in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Subscription for the database lookup, released only in onDestroy.
     */
    private Subscription mDbSubscription;
    /**
     * Stays 0 when the activity is started without extras.
     */
    private long mSpeakerId;
    /**
     * Null until the database lookup delivers its first result; the click handlers and
     * sendRequestAsync read it afterwards.
     */
    private Speaker mSpeaker;
    /**
     * Starts true, but when extras exist it is replaced by getBoolean, which gives false if the
     * key is missing.
     */
    private boolean mIsNeedToRefreshSpeakersData = true;
    /**
     * Session rows added by initViews are kept here so a later initViews call can detach them
     * before adding fresh ones, avoiding duplicate rows.
     */
    private List<View> mSeesionItemViewList = new ArrayList<>();

    /**
     * speakerId must not be null, since putLong unboxes it to a primitive long.
     */
    public static Intent getCallingIntent(Context context, Long speakerId, boolean isNeedToRefreshSpeakersData) {
        final Intent intent = new Intent(context, SpeakerActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putLong(INTENT_PARAMS_SPEAKER_ID, speakerId);
        bundle.putBoolean(INTENT_PARAMS_REFRESH_SPEAKERS_DATA, isNeedToRefreshSpeakersData);

        intent.putExtras(bundle);
        return intent;
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClick() {
        finish();
    }

    /**
     * Does nothing while loading or before a speaker with a Twitter id is known; otherwise opens
     * the profile in WebViewActivity inside the app.
     */
    @OnClick(R.id.twitter_btn)
    public void onTwitterButtonClick() {
        if (!isLoadingViewShowing()) {
            if (mSpeaker != null && mSpeaker.getTwitterId() != null) {
                openTwitterWithInAppBrower("https://twitter.com/" + mSpeaker.getTwitterId());
            }
        }
    }

    /**
     * Ignored while the loading view shows; otherwise opens a conversation keyed by the speaker's
     * user id.
     */
    @OnClick(R.id.message_button)
    public void onMessageButtonClick() {
        if (isLoadingViewShowing()) {
            Logger.d("Is loading... ignore action");
        } else {
            navigateToConversationPage(mSpeaker.getUserId());
        }
    }

    /**
     * Passes a null relationship, so sendRequestAsync only updates the stored speaker.
     */
    @OnClick(R.id.send_request_button)
    public void onSendRequestButtonClick() {
        if (isLoadingViewShowing()) {
            Logger.d("Is loading... ignore action");
        } else {
            checkLocationNotNullThanSendRequestAsync(mSpeaker.getUserId(), null);
        }
    }

    private void openTwitterWithInAppBrower(String url) {
        final Intent intent = WebViewActivity.getCallingIntent(this, "", url, true);
        startActivity(intent);
    }

    /**
     * Order matters: injection comes first because the services are used below, and setContentView
     * must precede the theming by id and ButterKnife.bind. The isRegistered check keeps EventBus
     * from registering this activity twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventServiceComponent.Initializer.init().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_speaker);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this, R.id.back_button,
                R.id.pageTitle, R.id.title, R.id.name, R.id.details, R.id.twitter_btn, R.id.send_request_button);

        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        // Applies the image assets now; onEventMainThread applies them again if they finish
        // loading later.
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        ButterKnife.bind(this);
        // Without extras the id stays 0 and the refresh flag keeps its default of true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSpeakerId = bundle.getLong(INTENT_PARAMS_SPEAKER_ID);
            mIsNeedToRefreshSpeakersData = bundle.getBoolean(INTENT_PARAMS_REFRESH_SPEAKERS_DATA);
        }
        // Stays up until the database result arrives or a step fails, and blocks the button
        // handlers meanwhile.
        showLoadingView();
        // Fetches the full speaker list for the event from the server; the displayed speaker is
        // read back from the database afterwards, not from this response.
        if (mIsNeedToRefreshSpeakersData) {
            Observable<ListResult<Speaker>> speakersObservable;
            if (mUserService.isLogin()) {
                speakersObservable = mUserService.getSpeakersClearAndSave(TelratixApplication.getEventId());
            } else {
                speakersObservable = mEventService.getSpeakersClearAndSave(TelratixApplication.getEventId());
            }
            // The request runs on the io scheduler, its list is unwrapped from ListResult and
            // delivery moves to the main thread. onNext ignores the list; only completion matters,
            // and it starts the database load.
            mSubscription = speakersObservable.subscribeOn(Schedulers.io())
                    .map(new Func1<ListResult<Speaker>, List<Speaker>>() {
                        @Override
                        public List<Speaker> call(ListResult<Speaker> listResult) {
                            return listResult.getResults();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Speaker>>() {
                        @Override
                        public void onCompleted() {
                            // The null check covers a completion that arrives before subscribe has
                            // returned and assigned mSubscription.
                            if (mSubscription != null) {
                                mSubscription.unsubscribe();
                            }
                            loadTimezoneAndSpeakerFromDB();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("getSurveys error: " + e.getMessage());
                            toast(e);
                            dismissLoadingView();
                        }

                        @Override
                        public void onNext(List<Speaker> speakers) {
                        }
                    });
        } else {
            // With refresh disabled, the speaker already stored locally is shown directly.
            loadTimezoneAndSpeakerFromDB();
        }
    }

    /**
     * Reads the event timezone from the default realm and the speaker by mSpeakerId from the
     * speakers realm. combineLatest emits only once both sources have produced a value, and again
     * whenever either emits later, pairing it with the other's latest value; each emission
     * rebuilds the views.
     */
    private void loadTimezoneAndSpeakerFromDB() {
        Observable<Timezone> timezoneDBObservable = mEventService.getTimezoneFromDB(
                DbHandler.getInstance().getDefaultRealm());

        Observable<Speaker> speakerDBObservable;
        if (mUserService.isLogin()) {
            speakerDBObservable = mUserService.findSpeakerByIdFromDB(DbHandler.getInstance().getSpeakersRealm(), mSpeakerId);
        } else {
            speakerDBObservable = mEventService.findSpeakerByIdFromDB(DbHandler.getInstance().getSpeakersRealm(), mSpeakerId);
        }

        Observable<Map.Entry<Timezone, Speaker>> combineObservable = Observable.combineLatest(
                timezoneDBObservable, speakerDBObservable, new Func2<Timezone, Speaker, Map.Entry<Timezone, Speaker>>() {
                    @Override
                    public Map.Entry<Timezone, Speaker> call(Timezone timezone, Speaker speaker) {
                        return new AbstractMap.SimpleEntry<>(timezone, speaker);
                    }
                });
        // No subscribeOn is applied, so the queries run on the calling thread; both callers run on
        // the main thread, which keeps the Realm objects on the thread that later reads and writes
        // them.
        mDbSubscription = combineObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map.Entry<Timezone, Speaker>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("loadTimezoneAndSpeakerFromDB error: " + e.getMessage());
                        toast(e);
                        dismissLoadingView();
                    }

                    @Override
                    public void onNext(Map.Entry<Timezone, Speaker> timezoneSpeakerEntry) {
                        // Stored before initViews so the click handlers and sendRequestAsync see
                        // the speaker that is shown.
                        SpeakerActivity.this.mSpeaker = timezoneSpeakerEntry.getValue();
                        initViews(timezoneSpeakerEntry.getValue(), timezoneSpeakerEntry.getKey());
                        dismissLoadingView();
                    }
                });
    }

    /**
     * Fills the header from the speaker and rebuilds the session rows. Title and organization
     * combine as, for example, title Engineer and organization Lab giving "Engineer
     * <position_prefix> Lab", organization only giving "<position_prefix> Lab", title only giving
     * "Engineer", and neither giving an empty string.
     */
    private void initViews(final Speaker speaker, Timezone timezone) {
        if (speaker.getFullName() != null && !speaker.getFullName().isEmpty()) {
            mNameTextView.setText(speaker.getFullName());
        } else {
            // Empty or missing names clear the text rather than leaving an earlier value.
            mNameTextView.setText("");
        }
        if ((speaker.getTitle() != null && !speaker.getTitle().isEmpty()) ||
                (speaker.getOrganization() != null && !speaker.getOrganization().isEmpty())) {
            if (speaker.getTitle() != null && !speaker.getTitle().isEmpty()) {
                if (speaker.getOrganization() != null && !speaker.getOrganization().isEmpty()) {
                    mTitleTextView.setText(speaker.getTitle() + " " + getString(R.string.position_prefix) + " " + speaker.getOrganization());
                } else {
                    mTitleTextView.setText(speaker.getTitle());
                }
            } else {
                mTitleTextView.setText(getString(R.string.position_prefix) + " " + speaker.getOrganization());
            }
        } else {
            mTitleTextView.setText("");
        }
        // A missing or empty bio hides the block entirely with GONE, so it takes no space.
        if (speaker.getDetails() != null && !speaker.getDetails().isEmpty()) {
            mDetailTextView.setVisibility(View.VISIBLE);
            mDetailTextView.setText(speaker.getDetails());
        } else {
            mDetailTextView.setVisibility(View.GONE);
        }
        if (speaker.getTwitterId() != null && !speaker.getTwitterId().isEmpty()) {
            mTwitterButton.setVisibility(View.VISIBLE);
        } else {
            mTwitterButton.setVisibility(View.GONE);
        }
        // The Glide load is skipped while the activity is finishing, so no image request is
        // started for a closing screen.
        if (speaker.getAvatar() != null && !speaker.getAvatar().isEmpty()) {
            if (!isFinishing()) {
                Glide.with(SpeakerActivity.this).load(speaker.getAvatar()).crossFade().into(mAvatarImage);
            }
        } else {
            mAvatarImage.setImageResource(R.drawable.default_profile_image);
        }

        // Detaches rows from a previous call before the list is cleared and rebuilt.
        for (View view : mSeesionItemViewList) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mSeesionItemViewList.clear();
        if (speaker.getSessions() != null) {

            // Each session becomes a full-width row appended to the scroll content, and tapping it
            // opens that session's detail page.
            for (final Session session : speaker.getSessions()) {
                View sessionItemView = inflateSessionItemView(session, timezone);
                sessionItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goEventIncidentDetailPage(session);
                    }
                });
                mSeesionItemViewList.add(sessionItemView);
                mScrollViewContentLayout.addView(sessionItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // The LIGHT main theme gets black controls; any other theme value gets white.
        int color;
        if (TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")) {
            color = Color.BLACK;
        } else {
            color = Color.WHITE;
        }

        // Pairs a copy of the unpressed message icon tinted with the theme color with the pressed
        // icon left as it is.
        Drawable messageButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                GeneralUtil.changeImageColor(TelratixApplication.getAppContext(),
                        ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_message_unpressed),
                        color),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_message_pressed));

        ImageView messageButton = (ImageView) findViewById(R.id.message_button);
        messageButton.setImageDrawable(messageButtonColorReplacedDrawable);

        mSendRequestButton.setTextColor(color);
        Drawable sendRequestButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                GeneralUtil.changeImageColor(TelratixApplication.getAppContext(),
                        ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_unpressed),
                        color),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_pressed));

        // Padding is saved because setBackground can replace a view's padding with the new
        // drawable's padding; it is restored right after.
        final int originalPaddingLeft = mSendRequestButton.getPaddingLeft();
        final int originalPaddingTop = mSendRequestButton.getPaddingTop();
        final int originalPaddingRight = mSendRequestButton.getPaddingRight();
        final int originalPaddingBottom = mSendRequestButton.getPaddingBottom();

        mSendRequestButton.setBackground(sendRequestButtonColorReplacedDrawable);

        mSendRequestButton.setPadding(originalPaddingLeft, originalPaddingTop, originalPaddingRight, originalPaddingBottom);

        // 0: not connected, 1: request sent, 2: connected
        switch (speaker.getRelationshipStatus()) {
            // For an unconnected speaker the send button appears only when they have a user
            // account id above 0; a speaker with user id 0 gets no button.
            case Speaker.RELATIONSHIP_STATUS_NONE:
                messageButton.setVisibility(View.INVISIBLE);
                mRequestSentButton.setVisibility(View.INVISIBLE);
                if (speaker.getUserId() > 0) {
                    mSendRequestButton.setVisibility(View.VISIBLE);
                } else {
                    mSendRequestButton.setVisibility(View.INVISIBLE);
                }
                break;
            // A pending request shows the request-sent button in place of the send button.
            case Speaker.RELATIONSHIP_STATUS_REQUEST_SENT:
                messageButton.setVisibility(View.INVISIBLE);
                mRequestSentButton.setVisibility(View.VISIBLE);
                mSendRequestButton.setVisibility(View.INVISIBLE);
                break;
            // Only connected speakers get the message button.
            case Speaker.RELATIONSHIP_STATUS_IN_CONTACTS:
                messageButton.setVisibility(View.VISIBLE);
                mRequestSentButton.setVisibility(View.INVISIBLE);
                mSendRequestButton.setVisibility(View.INVISIBLE);
                break;
            // Any other status hides all three buttons; INVISIBLE keeps their layout space.
            default:
                messageButton.setVisibility(View.INVISIBLE);
                mRequestSentButton.setVisibility(View.INVISIBLE);
                mSendRequestButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void goEventIncidentDetailPage(Session session) {
        startActivity(EventSessionActivity.getCallingIntent(this, session.getId()));
    }

    /**
     * Inflates a session row without a parent and turns off the ripple's adapter mode because the
     * row is not in an adapter list. The row shows the sole speaker's avatar, cropped to a circle,
     * only when the session has exactly one speaker with a non-empty avatar; with no speakers, two
     * or more speakers, or an empty avatar it shows the launcher icon in a circle instead.
     */
    private View inflateSessionItemView(Session session, Timezone timezone) {
        View sessionItemView = getLayoutInflater().inflate(R.layout.event_session_list_item, null);
        MaterialRippleLayout rippleLayout = (MaterialRippleLayout) sessionItemView.findViewById(R.id.ripple);
        rippleLayout.setRippleInAdapter(false);

        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), sessionItemView,
                R.id.name, R.id.interestPoint, R.id.place, R.id.timeStart, R.id.dateHyphen, R.id.timeEnd,
                R.id.dateTextView, R.id.trackTextView, R.id.timeIcon, R.id.favoriteButton, R.id.background_cover);

        final SessionItemViewHolder holder = new SessionItemViewHolder(sessionItemView);

        if (session.getSpeakers() != null && session.getSpeakers().size() > 0) {
            boolean noSpeakerAvator = true;
            if (session.getSpeakers().size() == 1){
                Speaker speaker = session.getSpeakers().get(0);
                if (speaker.getAvatar() != null && speaker.getAvatar().length()> 0){

                    // A failed avatar load also falls back to the launcher icon.
                    Glide.with(TelratixApplication.getAppContext())
                            .load(speaker.getAvatar())
                            .error(R.mipmap.ic_launcher)
                            .centerCrop()
                            .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                            .crossFade()
                            .into(holder.imageView);
                    noSpeakerAvator = false;
                }
            }

            if (noSpeakerAvator) {
                Glide.with(TelratixApplication.getAppContext())
                        .load(R.mipmap.ic_launcher)
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                        .crossFade()
                        .into(holder.imageView);

            }
        } else {
            Glide.with(TelratixApplication.getAppContext())
                    .load(R.mipmap.ic_launcher)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool()))
                    .crossFade()
                    .into(holder.imageView);
        }
        // Only a null topic hides the name; an empty topic still leaves it visible.
        if (session.getTopic() != null) {
            holder.nameTextView.setText(session.getTopic());
            holder.nameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.nameTextView.setVisibility(View.GONE);
        }

        if (session.getInterestPoint() != null && session.getInterestPoint().getName()!= null) {
            holder.interestPointNameTextView.setText(session.getInterestPoint().getName());
            holder.interestPointNameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.interestPointNameTextView.setVisibility(View.GONE);
        }

        // The place is shown only when the interest point, its floor plan and the floor plan's
        // name are all present.
        if (session.getInterestPoint() != null && session.getInterestPoint().getFloorPlan() != null &&
                session.getInterestPoint().getFloorPlan().getName() != null) {
            holder.placeTextView.setText(session.getInterestPoint().getFloorPlan().getName());
            holder.placeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.placeTextView.setVisibility(View.GONE);
        }

        // With no timezone the time and date fields keep whatever the layout holds.
        if (timezone != null) {
            DateFormat timeFormat;
            // The 12-hour pattern gives values like "02:30 PM " with a trailing space, the 24-hour
            // one "14:30". The zone id is "GMT" followed by the offset, so an offset of "+8" gives
            // GMT+8; Java's TimeZone falls back to plain GMT when the id cannot be parsed.
            if (TelratixApplication.getAppConfigs().is12hourClockSystem()) {
                timeFormat = new SimpleDateFormat("hh:mm a ");
            } else {
                timeFormat = new SimpleDateFormat("HH:mm");
            }
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT" + timezone.getUtcOffset()));

            if (session.getStart() != null) {
                holder.timeStartTextView.setText(timeFormat.format(session.getStart()));
            }
            if (session.getEnd() != null) {
                holder.timeEndTextView.setText(timeFormat.format(session.getEnd()));
            }

            // The date uses the same zone as the times, so a session starting near midnight shows
            // the local day, for example "Mar 05".
            DateFormat dateFormat = new SimpleDateFormat("MMM dd");
            dateFormat.setTimeZone(timeFormat.getTimeZone());
            if (session.getStart() != null) {
                holder.dateTextView.setText(dateFormat.format(session.getStart()));
            }
        }
        // The track is always made visible, even when getTrack returns null and the text comes out
        // empty.
        holder.trackTextView.setText(session.getTrack());
        holder.trackTextView.setVisibility(View.VISIBLE);

        return sessionItemView;
    }

    /**
     * Both subscriptions are released so no callback touches the views after destruction, and
     * EventBus is unregistered to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mDbSubscription != null) {
            mDbSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Looks up a session row's child views once by id; any id missing from event_session_list_item
     * leaves its field null.
     */
    final class SessionItemViewHolder {
        View view;
        ImageView imageView;
        TextView nameTextView;
        TextView interestPointNameTextView;
        TextView placeTextView;
        TextView timeStartTextView;
        TextView timeEndTextView;
        TextView dateTextView;
        TextView trackTextView;

        public SessionItemViewHolder(View view) {
            this.view = view;
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.nameTextView = (TextView) view.findViewById(R.id.name);
            this.interestPointNameTextView = (TextView) view.findViewById(R.id.interestPoint);
            this.placeTextView = (TextView) view.findViewById(R.id.place);
            this.timeStartTextView = (TextView) view.findViewById(R.id.timeStart);
            this.timeEndTextView = (TextView) view.findViewById(R.id.timeEnd);
            this.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            this.trackTextView = (TextView) view.findViewById(R.id.trackTextView);
        }
    }

    /**
     * Shows the loading view and, when the current user has no stored location, asks
     * LocationGetter for one and uploads it if found. In every branch (upload success, upload
     * failure, no location found, location already known) sendRequestAsync runs once, and it is
     * what later dismisses the loading view.
     */
    private void checkLocationNotNullThanSendRequestAsync(final long userId, final UserRelationship userRelationship) {
        showLoadingView();
        if (mUserService.getCurrentUser().getUserInfo().getCurrentLocation() == null) {
            mLocationGetter.getLocation(this, new LocationGetter.LocationResult() {
                @Override
                public void gotLocation(final Location location) {
                    if (location != null) {
                        mUserService.updateCurrentLocation(location, new RestCallback<SimpleStringResultResponse>() {
                            @Override
                            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                                sendRequestAsync(userId, userRelationship);
                            }

                            @Override
                            public void failure(RestError restError) {
                                sendRequestAsync(userId, userRelationship);
                            }
                        });
                    } else {
                        sendRequestAsync(userId, userRelationship);
                    }
                }
            });
        } else {
            sendRequestAsync(userId, userRelationship);
        }
    }

    /**
     * Sends the relationship request for userId. On success it marks the optional relationship and
     * the stored speaker as request-sent, then posts SendFriendRequestEvent so other listeners can
     * react; failures only show a toast. Both outcomes dismiss the loading view.
     */
    private void sendRequestAsync(final long userId, final UserRelationship userRelationship) {
        mUserService.sendRelationshipRequest(userId, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("sendRequestAsync success, receipentId: " + userId);

                if (userRelationship != null) {
                    userRelationship.setRelationshipStatus(UserRelationship.RELATIONSHIP_STATUS_REQUEST_SENT);
                }
                // The change to mSpeaker is made inside a transaction on the speakers realm it was
                // read from; a speaker already in contacts is not moved back to request-sent.
                DbHandler.getInstance().getSpeakersRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (mSpeaker.getRelationshipStatus() != Speaker.RELATIONSHIP_STATUS_IN_CONTACTS) {
                            mSpeaker.setRelationshipStatus(Speaker.RELATIONSHIP_STATUS_REQUEST_SENT);
                        }
                    }
                });
                EventBus.getDefault().post(new SendFriendRequestEvent(userId));
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("sendRequestAsync error: " + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    private void navigateToConversationPage(long userInfoId) {
        Intent launchIntent = ConversationActivity.getCallingIntent(this, userInfoId);
        startActivity(launchIntent);
    }

    /**
     * Logs a SpeakerDetailPage analytics event with the speaker id every time the screen resumes,
     * including returns from the pages it opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("SpeakerDetailPage",
                new FlurryParamBuilder().put("speakerId", mSpeakerId).create());
    }

    /**
     * Called by EventBus on the main thread when image assets finish loading, and reapplies them
     * to this screen.
     */
    public void onEventMainThread(ImageAssetsLoadCompletedEvent imageAssetsLoadCompletedEvent) {
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
    }
}
