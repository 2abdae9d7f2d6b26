/*
 * Shows a dialog that edits the private note kept about one contact, and saves it through
 * UserService. It is created with either an existing ContactNote or a UserRelationship. With a
 * relationship, the dialog first fetches the contact's notes and shows the first one. On save, the
 * dialog creates a note if none exists, sends it to the server, and on success posts a
 * NoteUpdatedEvent and closes. Every network call shows the loading view until it finishes, and
 * taps on update are ignored while the loading view is showing.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.NoteUpdatedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import retrofit.client.Response;

public class ContactNoteEditDialogFragment extends BlurDialogFragment {
    public static final String TAG = "ContactNoteEditDialogFragment";

    /**
     * Each factory method stores exactly one of these two keys, so onCreate leaves one of
     * mContactNote and mUserRelationship unset.
     */
    private static final String ARG_PARAM_NOTE = "ARG_PARAM_NOTE";
    private static final String ARG_PARAM_USER_RELATIONSHIP = "ARG_PARAM_USER_RELATIONSHIP";

    private ViewGroup mRootLayout;
    /**
     * Holds the note being edited; it is null until it is passed in, loaded from the server, or
     * created by saveNoteAsync.
     */
    private ContactNote mContactNote;
    private UserRelationship mUserRelationship;

    @Inject UserService mUserService;

    @Bind(R.id.note_text) EditText mNoteEditText;

    public ContactNoteEditDialogFragment() {
        // Required empty public constructor
    }

    public static ContactNoteEditDialogFragment newInstance(ContactNote note) {
        ContactNoteEditDialogFragment fragment = new ContactNoteEditDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_NOTE, Parcels.wrap(note));
        fragment.setArguments(args);
        return fragment;
    }

    public static ContactNoteEditDialogFragment newInstance(UserRelationship userRelationship) {
        ContactNoteEditDialogFragment fragment = new ContactNoteEditDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mUserService here, before onCreateView starts any load or save that uses
        // it.
        UserServiceComponent.Initializer.init().inject(this);

        if (getArguments() != null) {
            mContactNote = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_NOTE));
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_RELATIONSHIP));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootLayout = (ViewGroup) inflater.inflate(R.layout.dialog_fragment_contact_note_edit, container, false);
        // Binding must come before the calls below, because updateNoteLayout writes into
        // mNoteEditText.
        ButterKnife.bind(this, mRootLayout);

        setCloseButtonClickListener(mRootLayout, TAG);

        mRootLayout.findViewById(R.id.update_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                // This check keeps a second save from starting while a load or an earlier save is
                // still pending.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    saveNoteAsync();
                }
            }
        });

        // A note passed in is shown straight away; otherwise the dialog asks the server for the
        // contact's notes.
        if (mContactNote != null) {
            updateNoteLayout();
        } else {
            loadNoteAsync();
        }

        return mRootLayout;
    }

    private void loadNoteAsync() {
        showLoadingView();
        mUserService.getNotesByUserId(mUserRelationship.getUserInfo().getUserId(), new RestCallback<List<ContactNote>>() {
            @Override
            public void success(List<ContactNote> contactNotes, Response response) {
                Logger.d("loadNoteAsync succeed");
                // Only the first returned note is used. On an empty list mContactNote stays null,
                // so a later save creates a new note for this contact.
                if (contactNotes.size() > 0) {
                    mContactNote = contactNotes.get(0);
                    updateNoteLayout();
                }
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("loadNoteAsync error" + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    private void updateNoteLayout() {
        // A note with null text leaves the field as inflated instead of clearing it.
        if (mContactNote.getText() != null) {
            mNoteEditText.setText(mContactNote.getText());
        }
    }

    private void saveNoteAsync() {
        showLoadingView();

        // When there is still no note, one is built here and tied to the relationship's user, so
        // the same save call handles both new and existing notes.
        if (mContactNote == null) {
            mContactNote = new ContactNote();
            mContactNote.setRelatedUser(mUserRelationship.getUserInfo());
        }
        mContactNote.setText(mNoteEditText.getText().toString());

        mUserService.updateNote(mContactNote, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("saveNoteAsync succeed");

                // The event carries the same object that was just saved, so subscribers see the
                // edited text before the dialog closes.
                EventBus.getDefault().post(new NoteUpdatedEvent(mContactNote));

                toast(R.string.note_saved);
                dismissLoadingView();
                dismiss();
            }

            @Override
            public void failure(RestError restError) {
                // On failure the dialog stays open with the typed text, so the user can tap update
                // again.
                Logger.e("saveNoteAsync error" + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        long userId;
        // The contact id for the analytics event comes from the note's related user when there is
        // a note, and otherwise from the relationship's user info.
        if (mContactNote != null) {
            userId = mContactNote.getRelatedUser().getId();
        } else {
            userId = mUserRelationship.getUserInfo().getId();
        }
        FlurryAgent.logEvent("NoteEditingPage",
                new FlurryParamBuilder()
                        .put("contactId", userId)
                        .create());
    }
}
