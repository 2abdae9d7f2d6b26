/*
 * Shows a one-to-one message thread with a single other user and lets the current user send
 * messages to them. onCreate works out who the other user is from local Realm stores. onCreateView
 * wires the header, the send button and a paging list whose load-more callback fetches pages from
 * the server, or reads the local database once when offline. mMessageItemList is shared with the
 * adapter and grows as pages load and as messages are sent or received, while mCurrentQueryOffset
 * counts those messages so each server page starts after them. Incoming messages arrive through
 * EventBus, and destroying the fragment marks the thread read.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.adapter.MessageAdapter;
import com.telratix.loopdandroid.adapter.item.MessageItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.MessageHeadlineReadedEvent;
import com.telratix.loopdandroid.eventbus.MessageUpdatedEvent;
import com.telratix.loopdandroid.eventbus.ReceivedMessageEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.AutoNavigation;
import com.telratix.loopdandroid.model.InstantMessage;
import com.telratix.loopdandroid.model.MenuItem;
import com.telratix.loopdandroid.model.Message;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.view.ConversationPagingListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class ConversationFragment extends BaseFragment {

  public static final String TAG = "ConversationFragment";

  /**
   * Bundle key under which newInstance stores the other user's id and onCreate reads it back.
   */
  private static final String ARG_USER_ID = "ARG_USER_ID";

  /**
   * Filled by the injection call in onCreate, so it is null until onCreate has run; every lookup,
   * send and fetch goes through it.
   */
  @Inject
  UserService mUserService;

  /**
   * Built over mMessageItemList, so adding to that list and then calling notifyDataSetChanged is
   * how loaded pages reach the screen.
   */
  private MessageAdapter mMessageAdapter;
  private List<MessageItem> mMessageItemList = new ArrayList<>();
  /**
   * The other party in the thread, set in onCreate only when arguments are present, and read by
   * the view setup, sending, paging and event handling.
   */
  private UserInfo mConversationWithUserInfo;
  private ConversationPagingListView mMessageListView;

  /**
   * Starts true and only ever becomes false, after a short page or an offline load; once false the
   * load-more listener does nothing.
   */
  private boolean mHasMoreMessages = true;

  /**
   * Captured once in onCreateView; it chooses between server paging and the local database, and
   * decides whether a read-marking failure shows a toast.
   */
  private boolean mHaveInternet;

  /**
   * Number of messages in the list; the next server request starts here. For example, after two
   * full pages of 20 it is 40, and a message sent or received after them makes it 41.
   */
  private int mCurrentQueryOffset = 0;

  /**
   * Saved in refreshListLayout and restored right after the adapter refresh, shifted by the number
   * of rows just loaded.
   */
  private int mRetainedScrollIndex;
  private int mRetainedScrollFirstItemOffsetY;

  /**
   * @param userId the user id of target user to have conversation
   */
  public static ConversationFragment newInstance(long userId) {
    // Passing the id through fragment arguments lets the framework recreate the fragment for the
    // same user.
    ConversationFragment fragment = new ConversationFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }

  public ConversationFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come first, because every lookup below uses mUserService.
    UserServiceComponent.Initializer.init().inject(this);

    // Registration lets onEventMainThread receive ReceivedMessageEvent; the isRegistered check
    // avoids registering the same instance twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    UserInfo userInfo;
    if (getArguments() != null) {
      long userId = getArguments().getLong(ARG_USER_ID);

      // Lookup falls through messages, then contacts, then speakers; if none knows the user, a
      // bare UserInfo holding only the id is used, so the field is never null once arguments
      // exist.
      userInfo =
          mUserService.findUserInfoByIdFromDB(DbHandler.getInstance().getMessagesRealm(), userId);
      if (userInfo == null) {
        userInfo = mUserService.findUserInfoByIdFromDB(DbHandler.getInstance().getContactsRealm(), userId);
      }
      if (userInfo == null) {
        Speaker speaker = mUserService.findSpeakerByUserIdFromDB(DbHandler.getInstance().getSpeakersRealm(), userId);
        if (speaker != null) {
          userInfo = convertSpeakerToUserInfo(speaker);
        } else {
          userInfo = new UserInfo();
          userInfo.setUserId(userId);
        }
      }

      mConversationWithUserInfo = userInfo;
    }

    // The adapter is handed mMessageItemList, which prepareListData later fills.
    mMessageAdapter = new MessageAdapter(getActivity(), mMessageItemList);
  }

  /**
   * Copies only the name, avatar and user id; every other UserInfo field stays at its default.
   */
  private UserInfo convertSpeakerToUserInfo(Speaker speaker) {
    UserInfo userInfo = new UserInfo();
    userInfo.setFirstname(speaker.getFirstname());
    userInfo.setLastname(speaker.getLastname());
    userInfo.setAvatar(speaker.getAvatar());
    userInfo.setUserId(speaker.getUserId());

    return userInfo;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregistering first stops further ReceivedMessageEvent deliveries to a fragment that is
    // going away.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    // The thread is marked read as the fragment is destroyed; setMessageHeadlineReadedAsync skips
    // this when the adapter is empty.
    setMessageHeadlineReadedAsync();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_conversation, container, false);

    ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES,
        TelratixApplication.getImageAssetsHelper(), this);

    ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
        R.id.back_button,
        R.id.firstname, R.id.lastname,
        R.id.line1,
        R.id.message_input,
        R.id.message_submit_button);
    // The 300 ms debounce stops a double tap from going back twice, and the soft keyboard is
    // hidden before leaving so it does not stay open.
    rootView.findViewById(R.id.back_button).setOnClickListener(new DebouncedOnClickListener(300) {
      @Override
      public void onDebouncedClick(View v) {
        InputMethodManager softKeyboard =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        getActivity().onBackPressed();
      }
    });

    String firstName = mConversationWithUserInfo.getFirstname();
    String lastName = mConversationWithUserInfo.getLastname();
    // A null or empty name leaves the layout's default text in place.
    if (firstName != null && firstName.length() > 0) {
      ((TextView) rootView.findViewById(R.id.firstname)).setText(firstName);
    }
    if (lastName != null && lastName.length() > 0) {
      ((TextView) rootView.findViewById(R.id.lastname)).setText(lastName);
    }
    // Fills in any row that has no author avatar; with an empty list this only triggers a refresh.
    if (mConversationWithUserInfo.getAvatar() != null) {
      updateAvatars(mConversationWithUserInfo.getAvatar());
    }

    final EditText messageInput = (EditText) rootView.findViewById(R.id.message_input);
    rootView.findViewById(R.id.message_submit_button).setOnClickListener(new DebouncedOnClickListener(300) {
      @Override
      public void onDebouncedClick(View v) {
        // Sending is ignored while the loading overlay from the first page load is showing.
        if (isLoadingViewShowing()) {
          Logger.d("Is loading... ignore action");
          return;
        }

        String messageText = messageInput.getText().toString();
        if (messageText.length() == 0) {
          toast("Please type message");
        } else if (mConversationWithUserInfo == null) {
          Logger.e("Not yet to load the user conversation with");
        } else {
          // The row is added at once, before the server replies; a failed send only logs and shows
          // a toast, and the row stays.
          messageInput.setText("");
          Message newMessage = new Message();
          Date sentTime = Calendar.getInstance().getTime();
          newMessage.setSentTime(sentTime);
          newMessage.setText(messageText);
          newMessage.setAuthorId(mUserService.getCurrentUser().getId());
          newMessage.setRecipientId(mConversationWithUserInfo.getUserId());
          newMessage.setCreated(new Date());
          MessageItem newMessageItem = MessageItem.convertFromMessage(newMessage,
              mUserService.getCurrentUser().getUserInfo(), mConversationWithUserInfo);
          // Reuses the Message's timestamp so the row shows the same time that was recorded for
          // the send.
          newMessageItem.setSentTime(sentTime);
          mMessageAdapter.addMessageItem(newMessageItem);
          // Keeps the offset equal to the number of messages held, e.g. 20 after one page becomes
          // 21.
          mCurrentQueryOffset++;

          mUserService.sendMassage(mConversationWithUserInfo.getUserId(), messageText,
              new RestCallback<SimpleStringResultResponse>() {
                @Override
                public void success(SimpleStringResultResponse simpleStringResultResponse,
                    Response response) {
                  Logger.d("sendMassage succeed");
                }

                @Override
                public void failure(RestError restError) {
                  Logger.e("sendMassage failed" + restError);
                  toast(restError);
                }
              });
        }
      }
    });


    mMessageListView = (ConversationPagingListView) rootView.findViewById(R.id.message_list);
    // Tells the list whether to offer load-more before any data has arrived.
    mMessageListView.setHasMoreItems(mHasMoreMessages);
    mMessageListView.setAdapter(mMessageAdapter);

    // Connectivity is checked only here; the overlay is shown only when a server load will follow.
    if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
      mHaveInternet = true;
      showLoadingView(); // dismissed when the messages request finishes
    } else {
      mHaveInternet = false;
    }

    mMessageListView.setPagingableListener(new ConversationPagingListView.Pagingable() {
      @Override
      public void onLoadMoreItems() {
        if (mHasMoreMessages) {
          // Posting to a Handler runs the load after the list's current callback returns instead
          // of inside it.
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              if (mHaveInternet) {
                syncMessagesDataAndUpdateLayout();
              } else {
                /**
                 * When there is no internet we assume we don't have more item
                 */
                updateLayoutFromDb();
              }
            }
          });
        }
      }
    });

    return rootView;
  }

  /**
   * Update layout when there is no internet
   */
  private void updateLayoutFromDb() {
    // Messages are read from the activity's Realm only when it is a ConversationActivity; paging
    // is switched off in either case.
    if (getActivity() != null && getActivity() instanceof ConversationActivity) {
      ConversationActivity conversationActivity = (ConversationActivity) getActivity();
      Realm messageRealm = conversationActivity.getUserRealm();
      updateListLayout(mUserService.getUserMessagesFromDB(messageRealm, mUserService.getCurrentUser().getId(), mConversationWithUserInfo.getUserId()));
    }
    // Offline loading is one-shot: the stored thread is loaded in one call and paging stops.
    mHasMoreMessages = false;
    mMessageListView.setHasMoreItems(false);
  }

  private void updateListLayout(List<Message> newMessages) {
    prepareListData(newMessages);
    refreshListLayout(newMessages.size());
  }

  private void prepareListData(List<Message> newMessages) {
    // fewer than a full page means there is nothing more to load
    if (newMessages.size() < 20) {
      mHasMoreMessages = false;
      mMessageListView.setHasMoreItems(false);
    }

    // Example: an offset of 40 plus a page of 20 gives 60 for the next request.
    mCurrentQueryOffset = mCurrentQueryOffset + newMessages.size();
    mMessageItemList.addAll(MessageItem.convertFromMessageList(newMessages,
        mUserService.getCurrentUser().getUserInfo(), mConversationWithUserInfo
    ));
  }

  private void refreshListLayout(int newConversationSize) {
    // need to count header views to keep the scroll position
    mRetainedScrollIndex =
        mMessageListView.getFirstVisiblePosition()+ newConversationSize
            + mMessageListView.getHeaderViewsCount();
    // calculate offset of top item in view
    View v = mMessageListView.getChildAt(mMessageListView.getHeaderViewsCount());
    mRetainedScrollFirstItemOffsetY = (v == null) ? 0 : v.getTop();

    mMessageAdapter.notifyDataSetChanged();
    mMessageListView.setSelectionFromTop(mRetainedScrollIndex, mRetainedScrollFirstItemOffsetY);
    // Clearing the list's loading flag lets the next load-more fire.
    mMessageListView.setIsLoading(false);
    mMessageListView.setVisibility(View.VISIBLE);

  }



  /**
   * Load the next page of conversation messages from the server and update the list
   */
  private void syncMessagesDataAndUpdateLayout() {
    Logger.d("start loadConversationDataAsync");
    // The request starts at mCurrentQueryOffset, which is advanced only when the page arrives in
    // updateListLayout.
    mUserService.getMessagesAndSave(mConversationWithUserInfo.getUserId(),
        mCurrentQueryOffset, new RestCallback<List<Message>>() {
          @Override
          public void success(List<Message> conversation, Response response) {
            // A response that arrives after the fragment has detached is dropped without touching
            // the view.
            if (getActivity() == null) {
              Logger.e("getActivity null after loadConversationDataAsync");
              return;
            }
            updateListLayout(conversation);
            dismissLoadingView();

          }

          @Override
          public void failure(RestError restError) {
            Logger.e("loadConversationWithAsync error" + restError);
            toast(restError);
            // On failure the offset is left unchanged, so the next load-more asks for the same
            // page again.
            mMessageListView.setIsLoading(false);
            dismissLoadingView();
          }
        }
    );

  }

  /**
   * Mark the conversation as read on the server and notify listeners
   */
  private void setMessageHeadlineReadedAsync() {

    // Nothing is marked when the adapter has no rows.
    if (mMessageAdapter.getCount() <= 0) {
      return;
    }
    mUserService.setMessageHeadlineReaded(mConversationWithUserInfo.getUserId(),
        new RestCallback<SimpleStringResultResponse>() {
          @Override
          public void success(SimpleStringResultResponse simpleStringResultResponse,
              Response response) {
            Logger.d("setMessageHeadlineReaded succeed");

            // MessageUpdatedEvent goes out only after the server has accepted the change.
            EventBus.getDefault().post(new MessageUpdatedEvent());
          }

          @Override
          public void failure(RestError restError) {
            Logger.e("setMessageHeadlineReaded failed" + restError);
            if(mHaveInternet){ // Only show toast when there is internet
              toast(restError);
            }
          }
        }
    );

    // MessageHeadlineReadedEvent is posted right away without waiting for the server, so listeners
    // are updated even when the request fails.
    EventBus.getDefault().post(
        new MessageHeadlineReadedEvent(mConversationWithUserInfo.getUserId()));
  }

  /**
   * Update avatars when we have photo
   */
  private void updateAvatars(String image) {

    // Only rows without an avatar are filled; existing avatars are kept.
    for (MessageItem aMessageItem : mMessageItemList) {
      if (aMessageItem.getAuthorAvatarImageUrl() == null) {
        aMessageItem.setAuthorAvatarImageUrl(image);
      }
    }
    mMessageAdapter.notifyDataSetChanged();
  }


  /**
   * On incoming message, add it to the conversation or show a notice
   */
  public void onEventMainThread(ReceivedMessageEvent receivedMessageEvent) {
    // Events that arrive while the fragment is detached are ignored.
    if (getActivity() == null) {
      return;
    }
    final InstantMessage instantMessage = receivedMessageEvent.getInstantMessage();
    if (instantMessage == null) {
      return;
    }
    String displayCroutonText = instantMessage.getSenderName() + ": " + instantMessage.getText();

    // limit text show on message
    if (displayCroutonText.length() > 50) {
      displayCroutonText = displayCroutonText.substring(0, 49) + "...";
    }

    // Only messages from the other party are added to this thread; a message from anyone else gets
    // a tappable notice instead.
    if (mConversationWithUserInfo.getUserId() == instantMessage.getSenderId()) {
      MessageItem aMessageItem = new MessageItem();
      if (mConversationWithUserInfo.getAvatar() != null) {
        aMessageItem.setAuthorAvatarImageUrl(mConversationWithUserInfo.getAvatar());
      }
      aMessageItem.setText(instantMessage.getText());
      aMessageItem.setSentTime(Calendar.getInstance().getTime());
      aMessageItem.setOutgoingMessage(false);
      mMessageAdapter.addMessageItem(aMessageItem);
      mCurrentQueryOffset++;
      // The notice is shown only when the user has scrolled away from the bottom and may not see
      // the new row.
      if (!mMessageListView.isScrollToBottom()) {
        Crouton.makeText(getActivity(), displayCroutonText, Style.CONFIRM).show();
      }
    } else {
      // The new incoming message is another user !!
      if (getActivity() != null) {
        Crouton crouton = Crouton.makeText(getActivity(), displayCroutonText, Style.CONFIRM);
        crouton.setOnClickListener(new DebouncedOnClickListener(500) {
          @Override
          public void onDebouncedClick(View v) {

            // Tapping the notice opens the main screen on the messages section with this message
            // attached.
            AutoNavigation autoNavigation = new AutoNavigation();
            autoNavigation.setMenuItemType(MenuItem.TYPE.MESSAGES);
            autoNavigation.setInstantMessage(instantMessage);
            Intent intent =
                MainActivity.Companion.getCallingIntent(TelratixApplication.getAppContext(), autoNavigation, true);

            startActivity(intent);
          }
        });

        crouton.show();
      }
    }
  }


}
