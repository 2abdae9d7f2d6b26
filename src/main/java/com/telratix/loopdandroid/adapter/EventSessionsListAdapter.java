/*
 * Fills each row of a session list with a speaker avatar, topic, location, start and end times,
 * and either a track label or a favorite toggle. The constructor injects UserService first,
 * because it immediately checks login state to choose a Realm, and it registers the adapter on the
 * default EventBus. Tapping the toggle flips the session's favorite flag, inside a Realm
 * transaction when a Realm was chosen. It then queues an add or delete request on OkHttp and posts
 * SessionFavoriteChangedEvent. Every registered adapter, this one included, then redraws through
 * onEventMainThread.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.SessionFavoriteChangedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.myschedule.MyScheduleActivity;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EventSessionsListAdapter extends GenericArrayAdapter<Session> {

    public static final String TAG = EventSessionsListAdapter.class.getSimpleName();
    /**
     * Content type for the JSON body of the add-favorite POST.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Filled by EventSessionsListAdapter_MembersInjector when the constructor calls the
     * component's inject; it is null before that call.
     */
    @Inject
    UserService mUserService;

    private Context mContext;
    private Timezone mTimezone;
    /**
     * True on the favorites agenda page, where rows show the track instead of a favorite button.
     */
    private boolean mIsFavoriteAgendaPage = false;
    /**
     * Realm for the favorite-flag writes. It stays null when the user is logged out and the
     * context is neither MainActivity nor MyScheduleActivity; the flag is then written without a
     * transaction.
     */
    private Realm mRealm;
    /**
     * One client per adapter, used only for the favorite add and delete requests.
     */
    private OkHttpClient mOkHttpClient;

    public EventSessionsListAdapter(Context context, List<Session> sessions,
                                    Timezone timezone, boolean isFavoriteAgendaPage) {
        super(context, sessions);

        // Injection has to come before the isLogin check below, which dereferences mUserService.
        EventServiceComponent.Initializer.init().inject(this);
        // Registration is what lets onEventMainThread receive favorite changes posted by any
        // adapter.
        EventBus.getDefault().register(this);
        mContext = context;
        mTimezone = timezone;
        mIsFavoriteAgendaPage = isFavoriteAgendaPage;
        mOkHttpClient = new OkHttpClient();
        // Sets up the client's TLS from a keystore bundled as a raw resource.
        GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(),
                R.raw.ssl_keystore, "telratix123", mOkHttpClient);
        // This interceptor runs on every favorite request sent through the client.
        mOkHttpClient.interceptors().add(new UserService.AuthorizationInterceptor());

        // Logged-in users get the user Realm; otherwise the Realm depends on which activity hosts
        // the list.
        if (mUserService.isLogin()) {
            mRealm = DbHandler.getInstance().getUserRealm();
        } else if (mContext != null && mContext instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mContext;
            mRealm = mainActivity.getDefaultRealm();
        } else if (mContext != null && mContext instanceof MyScheduleActivity) {
            mRealm = DbHandler.getInstance().getDefaultRealm();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IncidentListItemViewHolder holder;

        // A recycled view without a holder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.event_session_list_item, parent, false);

            // Theme colours are applied only when a row is inflated, so recycled rows keep them;
            // the favorite button is the exception and is recoloured on each bind below.
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                    convertView, R.id.item_title, R.id.interestPointName, R.id.place,
                    R.id.time, R.id.dateHyphen, R.id.endTime, R.id.track, R.id.timeIcon,
                    R.id.favoriteButton, R.id.background_cover);

            holder = new IncidentListItemViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.item_title);
            holder.interestPointNameTextView = (TextView) convertView.findViewById(R.id.interestPointName);
            holder.placeTextView = (TextView) convertView.findViewById(R.id.place);
            holder.timeStartTextView = (TextView) convertView.findViewById(R.id.time);
            holder.timeEndTextView = (TextView) convertView.findViewById(R.id.endTime);
            holder.trackTextView = (TextView) convertView.findViewById(R.id.track);
            holder.favoriteButton = (ImageView) convertView.findViewById(R.id.favoriteButton);

            convertView.setTag(holder);
        } else {
            holder = (IncidentListItemViewHolder) convertView.getTag();
        }

        final Session session = getItem(position);

        // Only a session with exactly one speaker whose avatar URL is non-empty shows that avatar.
        // Several speakers, no speakers or an empty avatar all fall back to the launcher icon, and
        // every case is cropped to a circle.
        if (session.getSpeakers() != null && session.getSpeakers().size() > 0) {
            boolean noSpeakerAvator = true;
            if (session.getSpeakers().size() == 1) {
                Speaker speaker = session.getSpeakers().get(0);
                if (speaker.getAvatar() != null && speaker.getAvatar().length() > 0) {
                    // If the avatar fails to load, Glide shows the launcher icon in its place.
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

        // Each optional text view is hidden when its value is missing and shown again when
        // present, so recycled rows never keep stale text.
        if (session.getTopic() != null) {
            holder.nameTextView.setText(session.getTopic());
            holder.nameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.nameTextView.setVisibility(View.GONE);
        }

        if (session.getInterestPoint() != null &&
                session.getInterestPoint().getName() != null) {
            holder.interestPointNameTextView.setText(session.getInterestPoint().getName());
            holder.interestPointNameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.interestPointNameTextView.setVisibility(View.GONE);
        }

        if (session.getInterestPoint() != null && session.getInterestPoint().getFloorPlan() != null &&
                session.getInterestPoint().getFloorPlan().getName() != null) {
            holder.placeTextView.setText(session.getInterestPoint().getFloorPlan().getName());
            holder.placeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.placeTextView.setVisibility(View.GONE);
        }

        // Without an event timezone, both time fields are blanked rather than shown in the
        // device's zone.
        if (mTimezone != null) {
            DateFormat df;

            // A new formatter is built on each bind; the 12-hour pattern renders 14:30 as "02:30
            // PM", and the 24-hour pattern as "14:30".
            if (TelratixApplication.getAppConfigs().is12hourClockSystem()) {
                df = new SimpleDateFormat("hh:mm a");
            } else {
                df = new SimpleDateFormat("HH:mm");
            }

            // The offset is appended to "GMT" to form a custom zone ID, so an offset rendered as
            // "+08:00" gives "GMT+08:00"; TimeZone.getTimeZone falls back to GMT for an ID it
            // cannot parse.
            df.setTimeZone(TimeZone.getTimeZone("GMT" + mTimezone.getUtcOffset()));

            if (session.getStart() != null) {
                holder.timeStartTextView.setText(df.format(session.getStart()));
            } else {
                holder.timeStartTextView.setText("");
            }

            if (session.getEnd() != null) {
                holder.timeEndTextView.setText(df.format(session.getEnd()));
            } else {
                holder.timeEndTextView.setText("");
            }
        } else {
            holder.timeStartTextView.setText("");
            holder.timeEndTextView.setText("");
        }

        // On the favorites page the track is shown and the toggle hidden; on other pages the track
        // is hidden in both branches.
        if (mIsFavoriteAgendaPage) {
            holder.trackTextView.setText(session.getTrack());
            holder.favoriteButton.setVisibility(View.GONE);
        } else {
            if (mUserService.isLogin()) {
                // Both states use the same drawable and differ only in colour: a favorite is
                // tinted white, or black under the DARK theme, and a non-favorite gets the theme's
                // normal colour.
                if (session.isFavorite()) {
                    holder.favoriteButton.setImageResource(R.drawable.add_btn);

                    int colorPressed = Color.WHITE;
                    if (TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("DARK")) {
                        colorPressed = Color.BLACK;
                    }

                    ViewThemeHelper.changeViewColor(colorPressed, holder.favoriteButton);
                } else {
                    holder.favoriteButton.setImageResource(R.drawable.add_btn);

                    ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                            convertView, R.id.favoriteButton);
                }

                // A new listener is set on each bind so it captures the session now shown in this
                // recycled row; DebouncedOnClickListener is given 300.
                holder.favoriteButton.setOnClickListener(new DebouncedOnClickListener(300) {
                    @Override
                    public void onDebouncedClick(View v) {
                        // An offline tap only shows a toast; the flag, the server and other lists
                        // stay unchanged.
                        if (!GeneralUtil.haveInternet(mContext.getApplicationContext())) {
                            Logger.w("no internet connection, ignore add/remove favorite session action");
                            Toast.makeText(TelratixApplication.getAppContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mRealm != null) {
                                // The flag is written inside the transaction so that a
                                // Realm-managed session may be modified; the request is only
                                // queued here, and OkHttp sends it asynchronously.
                                mRealm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // The flag flips locally before the server answers;
                                        // request failures are only logged, so the flag is not
                                        // rolled back.
                                        if (session.isFavorite()) {
                                            session.setFavorite(false);
                                            deleteFavoriteSessionAsync(session);
                                        } else {
                                            session.setFavorite(true);
                                            addFavoriteSessionAsync(session);
                                        }
                                    }
                                });
                            } else {
                                Logger.e("mRealm get null");

                                // The same toggle, done without a transaction when the constructor
                                // chose no Realm.
                                if (session.isFavorite()) {
                                    session.setFavorite(false);
                                    deleteFavoriteSessionAsync(session);
                                } else {
                                    session.setFavorite(true);
                                    addFavoriteSessionAsync(session);
                                }
                            }

                            // Posted while the request may still be pending, so listeners, this
                            // adapter included, redraw from the local flag.
                            EventBus.getDefault().post(new SessionFavoriteChangedEvent(session));
                        }
                    }
                });

                holder.favoriteButton.setVisibility(View.VISIBLE);
                holder.trackTextView.setVisibility(View.GONE);
            } else {
                // Logged-out users see neither the track nor the toggle.
                holder.trackTextView.setVisibility(View.GONE);
                holder.favoriteButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * POSTs a body like {"sessionId":"42"} for session 42 to the current user's favoriteSessions
     * endpoint. The access token goes in the query string and the event id in a header; when the
     * user is logged out, nothing is sent.
     */
    private void addFavoriteSessionAsync(Session session) {
        if (mUserService.isLogin()) {
            String json = String.format("{\"sessionId\":\"%s\"}", String.valueOf(session.getId()));
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(Constant.SERVER_API_URL + "/users/" + mUserService.getCurrentUser().getId() +
                            "/favoriteSessions?access_token=" + mUserService.getCurrentUser().getToken().getValue())
                    .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                    .post(body)
                    .build();

            // enqueue returns at once; the callbacks run on an OkHttp worker thread and only log,
            // so they must not touch views.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.e("addFavoriteSessionAsync error" + e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        // log only the status code, the response's URL carries the access token
                        Logger.e("addFavoriteSessionAsync is not success: " + response.code()
                                + ", body: " + response.body().string());
                    } else {
                        // The body is closed here because it is not read, which releases the
                        // connection.
                        response.body().close();
                        Logger.d("addFavoriteSessionAsync succeess");
                    }
                }
            });
        }
    }

    /**
     * Removes the favorite with a DELETE to the same endpoint, passing the session id as a query
     * parameter; when the user is logged out, nothing is sent.
     */
    private void deleteFavoriteSessionAsync(Session session) {
        if (mUserService.isLogin()) {
            Request request = new Request.Builder()
                    .url(Constant.SERVER_API_URL + "/users/" + mUserService.getCurrentUser().getId() +
                            "/favoriteSessions?access_token=" + mUserService.getCurrentUser().getToken().getValue() +
                            "&sessionId=" + session.getId())
                    .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                    .delete()
                    .build();

            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.e("deleteFavoriteSessionAsync error" + e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        // log only the status code, the response's URL carries the access token
                        Logger.e("deleteFavoriteSessionAsync is not success: " + response.code()
                                + ", body: " + response.body().string());
                    } else {
                        // Same unread-body release as in addFavoriteSessionAsync.
                        response.body().close();
                        Logger.d("deleteFavoriteSessionAsync succeess");
                    }
                }
            });
        }
    }

    /**
     * We use this method to notify data changed
     */
    public void onEventMainThread(SessionFavoriteChangedEvent sessionFavoriteChangedEvent) {
        // EventBus delivers to a method with this name on the main thread, so the list can be
        // redrawn here. Visible rows rebind, and each favorite button takes the colour of its
        // session's current flag.
        notifyDataSetChanged();
    }

    /**
     * Holds a row's looked-up child views and is stored as the row's tag, so getView can skip
     * findViewById for recycled rows.
     */
    final class IncidentListItemViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView interestPointNameTextView;
        TextView placeTextView;
        TextView timeStartTextView;
        TextView timeEndTextView;
        TextView trackTextView;
        ImageView favoriteButton;
    }
}
