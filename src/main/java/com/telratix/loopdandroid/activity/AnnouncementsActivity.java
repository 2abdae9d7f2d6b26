/*
 * Shows a paged list of announcements for the current event, filled from the event service and
 * appended to mMessageItemList, the list that backs the adapter. onCreate opens the realm, injects
 * the services, registers on EventBus and themes the screen, then initLayout wires the list, whose
 * load-more callback calls syncAnnoucementsDataAndUpdateLayout. Each successful page goes through
 * updateListLayout, prepareListData and refreshListLayout, which advance mCurrentQueryOffset and
 * turn paging off once a page has fewer than 20 entries. A ReceivedAnnouncementEvent reloads from
 * offset zero and clears the adapter first. On destroy the realm is closed, the bus unregistered,
 * and for a logged-in user the message id of the last adapter item is sent as read.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.MessageAdapter;
import com.telratix.loopdandroid.adapter.item.MessageItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.MessageHeadlineReadedEvent;
import com.telratix.loopdandroid.eventbus.MessageUpdatedEvent;
import com.telratix.loopdandroid.eventbus.ReceivedAnnouncementEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.view.ConversationPagingListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class AnnouncementsActivity extends BaseActivity {

    public static final String TAG = AnnouncementsActivity.class.getSimpleName();

    /**
     * Bundle key under which getCallingIntent stores the first name and from which onCreate reads
     * it back.
     */
    private static final String INTENT_PARAM_NAME = "INTENT_PARAM_NAME";

    /**
     * Filled by the inject call in onCreate, so it is null before that line runs.
     */
    @Inject
    EventService mEventService;

    @Inject
    UserService mUserService;

    private MessageAdapter mMessageAdapter;
    private ConversationPagingListView mMessageListView;
    /**
     * Scroll position captured by refreshListLayout before the adapter is notified, as an adapter
     * index plus the pixel top of the first non-header child.
     */
    private int mRetainedScrollIndex;
    private int mRetainedScrollFirstItemOffsetY;
    /**
     * The adapter receives this same list, and prepareListData appends each page to it.
     */
    private List<MessageItem> mMessageItemList = new ArrayList<>();
    /**
     * Starts true and only ever turns false, after a short page or the offline path, after which
     * onLoadMoreItems requests nothing more.
     */
    private boolean mHasMoreMessages = true;
    /**
     * Set once in initLayout and not rechecked later; it chooses network or offline loading and
     * whether a read-marking failure is toasted.
     */
    private boolean mHaveInternet;
    /**
     * Number of announcements received so far, sent as the offset of the next page; reset to 0
     * when the list is cleared.
     */
    private int mCurrentQueryOffset = 0;

    /**
     * A null firstName is stored as is, and onCreate then leaves the firstname view untouched.
     */
    public static Intent getCallingIntent(Context context, String firstName) {
        Intent intent = new Intent(context, AnnouncementsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_PARAM_NAME, firstName);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Opened by initRealms in onCreate and closed by closeRealms in onDestroy.
     */
    private Realm mDefaultRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRealms();
        EventServiceComponent.Initializer.init().inject(this);

        // The check keeps this activity from being registered twice, which would subscribe
        // onEventMainThread more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_announcements);
        // The theme keeps the colour as a wider number, so it is cast to an int colour here.
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String firstname = bundle.getString(INTENT_PARAM_NAME);
            if (firstname != null) {
                final TextView firstnameView = (TextView) findViewById(R.id.firstname);
                firstnameView.setText(firstname);
            }
        }

        // The adapter must exist before initLayout, which attaches it to the list view.
        mMessageAdapter = new MessageAdapter(this, mMessageItemList);
        initLayout();
    }

    private void initLayout() {
        final View backButton = findViewById(R.id.left_action_button);
        // The 300 ms debounce drops repeated taps, so onBackPressed runs once per burst.
        backButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                //hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = AnnouncementsActivity.this.getCurrentFocus();
                // Only a focused view has a window token to hide the keyboard from; with no focus,
                // the screen just goes back.
                if (focusedView != null) {
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                AnnouncementsActivity.this.onBackPressed();
            }
        });

        final EditText inputMessage = (EditText) findViewById(R.id.message_input);
        final View submitButton = findViewById(R.id.message_submit_button);
        submitButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                // Silent button click
            }

        });

        mMessageListView = (ConversationPagingListView) findViewById(R.id.message_list);
        // Starts true so the list will ask for the first page.
        mMessageListView.setHasMoreItems(mHasMoreMessages);
        mMessageListView.setAdapter(mMessageAdapter);

        // The loading view is shown only when online and is dismissed in both branches of the
        // network callback.
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            mHaveInternet = true;
            showLoadingView();
        } else {
            mHaveInternet = false;
        }

        mMessageListView.setPagingableListener(new ConversationPagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                if (AnnouncementsActivity.this.mHasMoreMessages) {
                    // Posting runs the load after the list view's own callback has returned, not
                    // inside it.
                    new Handler().post(new Runnable() {
                        public void run() {
                            if (mHaveInternet) {
                                // false appends the next page at mCurrentQueryOffset rather than
                                // reloading from zero.
                                syncAnnoucementsDataAndUpdateLayout(false);
                            } else {
                                updateLayoutFromDb(false);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The offline path loads no rows and only switches paging off, so the list stops asking for
     * more.
     */
    private void updateLayoutFromDb(boolean clearPrevious) {
        mHasMoreMessages = false;
        mMessageListView.setHasMoreItems(false);
    }

    private void updateListLayout(List<Announcement> announcements, boolean clearPrevious) {
        // For example, a reload returning 12 items resets the offset to 0, and prepareListData
        // then sets it to 12.
        if (clearPrevious) {
            mCurrentQueryOffset = 0;
            mMessageAdapter.clear();
        }

        prepareListData(announcements);

        refreshListLayout(announcements.size());
    }

    private void prepareListData(List<Announcement> announcements) {
        // A page with fewer than 20 entries counts as the last: 20 keeps paging on, 7 turns it
        // off.
        if (announcements.size() < 20) {
            mHasMoreMessages = false;
            mMessageListView.setHasMoreItems(false);
        }

        // For example, an offset of 40 plus a page of 7 becomes 47, the offset of the next
        // request.
        mCurrentQueryOffset += announcements.size();

        mMessageItemList.addAll(MessageItem.convertFromAnnouncementList(announcements));
    }

    private void refreshListLayout(int newItemCount) {
        // necessary to stay on the same ListView item, when adding new items
        mRetainedScrollIndex = mMessageListView.getFirstVisiblePosition() + newItemCount +
                mMessageListView.getHeaderViewsCount();
        View v = mMessageListView.getChildAt(mMessageListView.getHeaderViewsCount());
        // getChildAt returns null when fewer children are laid out, and the offset then falls back
        // to 0.
        mRetainedScrollFirstItemOffsetY = (v == null) ? 0 : v.getTop();

        // Notifying after the append shows the new rows, and clearing the loading flag lets the
        // list request again.
        mMessageAdapter.notifyDataSetChanged();
        mMessageListView.setIsLoading(false);
        mMessageListView.setVisibility(View.VISIBLE);
    }

    private void syncAnnoucementsDataAndUpdateLayout(final boolean clearPrevious) {
        Logger.d("start syncAnnoucementsDataAndUpdateLayout");
        mEventService.
                getAnnouncementsClearAndSave(TelratixApplication.getEventId(), clearPrevious ? 0 : mCurrentQueryOffset, new RestCallback<List<Announcement>>() {
                    @Override
                    public void success(List<Announcement> model, Response response) {
                        updateListLayout(model, clearPrevious);
                        dismissLoadingView();
                    }

                    @Override
                    public void failure(RestError error) {
                        Logger.e("getAnnouncementsClearAndSave error" + error);
                        toast(error);
                        // Failure leaves mHasMoreMessages and the offset unchanged, so the next
                        // load-more retries the same page.
                        mMessageListView.setIsLoading(false);
                        dismissLoadingView();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRealms();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The read marking runs after the realm is closed and the bus unregistered, and relies
        // only on items the adapter still holds.
        if (mUserService.isLogin()) {
            setMessageListReadedAsync();
        }
    }

    private void setMessageListReadedAsync() {
        // With an empty adapter nothing is sent and no event is posted.
        if (mMessageAdapter.getCount() > 0) {
            mUserService.setMessageHeadlineReadedBySourceId(mMessageAdapter.
                    getItem((mMessageAdapter.getCount() - 1)).getMessageId(), new RestCallback<SimpleStringResultResponse>() {
                @Override
                public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                    Logger.d("setMessageHeadlineReaded succeed");
                    // MessageUpdatedEvent is posted only once the server accepts the read marking.
                    EventBus.getDefault().post(new MessageUpdatedEvent());
                }

                @Override
                public void failure(RestError error) {
                    Logger.e("setMessageHeadlineReaded failed" + error);
                    // The error is toasted only if the device was online when the layout was
                    // built.
                    if(mHaveInternet){
                        toast(error);    
                    }
                }
            });
            // Posted straight after the request is sent, without waiting for the server's reply.
            EventBus.getDefault().post(new MessageHeadlineReadedEvent(true));
        }
    }

    private void initRealms() {
        // The null check stops a second call from fetching another realm over the first.
        if (mDefaultRealm == null) {
            mDefaultRealm = DbHandler.getInstance().getDefaultRealm();
        }
    }

    private void closeRealms() {
        if (mDefaultRealm != null) {
            mDefaultRealm.close();
        }
    }

    /**
     * EventBus delivers this on the main thread; it reloads from offset 0 and clears the adapter
     * before adding the new page.
     */
    public void onEventMainThread(ReceivedAnnouncementEvent receivedAnnouncementEvent) {
        syncAnnoucementsDataAndUpdateLayout(true);
    }

}
