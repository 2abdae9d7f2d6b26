/*
 * Shows a card with a note about the user in a relationship; the note is loaded from the user
 * service and kept up to date through NoteUpdatedEvent. The relationship comes in through the
 * arguments. onCreate injects mUserService and registers on the event bus, and onCreateView wires
 * taps to the note dialog and starts loadNoteAsync. On success the first returned note is stored
 * and initLayout shows either its text or a prompt to write one. A later event replaces
 * mContactNote and redraws the card the same way.
 */
package com.telratix.loopdandroid.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.NoteUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.ViewUtil;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import retrofit.client.Response;

public class UserNoteCardFragment extends BaseFragment {

    private static final String ARG_PARAM_USER_RELATIONSHIP = "ARG_PARAM_USER_RELATIONSHIP";

    public static final String TAG = "UserNoteCardFragment";
    private UserRelationship mUserRelationship;
    private UserInfo mUserInfo;

    private TextView mNoteTextView;

    /**
     * Held only in this field, so a fragment recreated by the framework has it null; it is
     * captured as a bitmap for the note dialog's background.
     */
    private View mParentRootView;

    private TextView mNoNoteHintView;

    /**
     * Null until a load returns at least one note or an update event arrives; initLayout treats a
     * null note and empty text alike.
     */
    private ContactNote mContactNote;

    /**
     * Filled by the inject call in onCreate, which must run before loadNoteAsync uses it.
     */
    @Inject
    UserService mUserService;

    public static UserNoteCardFragment newInstance(UserRelationship userRelationship, View parentRootView) {
        UserNoteCardFragment fragment = new UserNoteCardFragment();
        fragment.setParentRootView(parentRootView);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAM_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(bundle);
        return fragment;
    }

    public UserNoteCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserServiceComponent.Initializer.init().inject(this);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_RELATIONSHIP));
        }

        // Only the UserInfo is cached; loadNoteAsync reads the user id from the relationship
        // again.
        if (mUserRelationship != null) {
            mUserInfo = mUserRelationship.getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_note_card, container, false);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), rootView,
                R.id.title, R.id.line, R.id.note_text, R.id.no_note_hint);
        ViewThemeHelper.changeViewBackgroundColor(rootView, (int) TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor(), R.id.card);

        // Tapping the card opens the note dialog without the loading check that guards taps on the
        // note text below.
        rootView.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                Bitmap cachedDialogBackgroundBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                showDialogFragment(ContactNoteDialogFragment.newInstance(mUserRelationship, cachedDialogBackgroundBitmap),
                        "ContactNoteDialogFragment");
            }
        });

        mNoteTextView = (TextView) rootView.findViewById(R.id.note_text);
        mNoteTextView.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                // While a load is pending, taps on the note text are dropped with a debug log.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                Bitmap cachedDialogBackgroundBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                showDialogFragment(ContactNoteDialogFragment.newInstance(mUserRelationship, cachedDialogBackgroundBitmap),
                        "ContactNoteDialogFragment");
            }
        });

        mNoNoteHintView = (TextView) rootView.findViewById(R.id.no_note_hint);

        loadNoteAsync();

        return rootView;
    }

    /**
     * Non-empty note text is shown with non-breaking spaces replaced and the hint hidden; a null
     * note, null text or "" clears the text and shows the write-a-note hint.
     */
    private void initLayout() {
        if (mContactNote != null && mContactNote.getText() != null && mContactNote.getText().length() > 0) {
            if (mNoteTextView != null) {
                mNoteTextView.setText(GeneralUtil.replaceNonBreakingSpace(mContactNote.getText()));
            }
            // The hint view has no null check, so this must run after onCreateView has assigned
            // it.
            mNoNoteHintView.setVisibility(View.GONE);
        } else {
            if (mNoteTextView != null) {
                mNoteTextView.setText("");
            }
            mNoNoteHintView.setText(R.string.click_to_write_note);
            mNoNoteHintView.setVisibility(View.VISIBLE);
        }
    }

    private void loadNoteAsync() {
        // The loading view is dismissed on both the success path and the failure path.
        showLoadingView();
        mUserService.getNotesByUserId(
                mUserRelationship.getUserInfo().getUserId(),
                new RestCallback<List<ContactNote>>() {
                    @Override
                    public void success(List<ContactNote> contactNotes, Response response) {
                        Logger.d("loadNoteAsync succeed, size: " + contactNotes.size());

                        // Only the first note is used: three returned notes leave the second and
                        // third ignored, and zero leaves any earlier mContactNote in place.
                        if (contactNotes.size() > 0) {
                            mContactNote = contactNotes.get(0);
                        }

                        initLayout();

                        dismissLoadingView();
                    }

                    @Override
                    public void failure(RestError restError) {
                        Logger.e("loadNoteAsync error" + restError);
                        // On failure the error is shown as a toast and initLayout is not called,
                        // so the card keeps its current contents.
                        toast(restError);

                        dismissLoadingView();
                    }
                });
    }

    private void setParentRootView(View parentRootView) {
        mParentRootView = parentRootView;
    }

    /**
     * Ignored until the note text view exists, so an event arriving before onCreateView leaves
     * mContactNote unchanged.
     */
    public void onEventMainThread(NoteUpdatedEvent noteUpdatedEvent) {
        if (mNoteTextView != null) {
            mContactNote = noteUpdatedEvent.getContactNote();
            initLayout();
        }
    }
}
