/*
 * Lets the user view and edit a note about a contact in a dialog that opens and closes with an
 * animated transition from a bitmap. The factory passes the relationship in the arguments and the
 * bitmap through a setter. onCreate injects UserService and builds the transition helper only when
 * a bitmap exists. When the enter animation ends, the note is fetched and shown. Tapping the
 * preview image or the update button saves the edited text, then the exit animation runs and its
 * end listener dismisses the dialog. Back presses use the same exit path, or wait for it if the
 * enter transition is still running.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.NoteUpdatedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.viewhelper.FragmentTransitionHelper;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import retrofit.client.Response;

public class ContactNoteDialogFragment extends BaseDialogFragment {
    public static final String TAG = "ContactNoteDialogFragment";
    private static final String ARG_USER_RELATIONSHIP = "userRelationship";

    /**
     * Set from the arguments in onCreate. Its user info supplies the id for loading, the related
     * user for a new note and the analytics contact id.
     */
    private UserRelationship mUserRelationship;

    /**
     * Holds the first note returned by the load, or a new note created on the first save; every
     * later save updates and sends this same object.
     */
    private ContactNote mContactNote;

    /**
     * Kept only in this field and not in the arguments bundle, so it exists only on the instance
     * built by newInstance.
     */
    private Bitmap mTransitionBitmap;

    /**
     * Null when no bitmap was given. In that case onCreateView returns no view, the exit path does
     * nothing and back simply dismisses.
     */
    private FragmentTransitionHelper mFragmentTransitionHelper;

    private ViewGroup mRootLayout;
    private ImageView mUserProfilePagePreviewImage;
    private EditText mNoteEditText;

    private Animator.AnimatorListener mExitAnimatorListener;
    /**
     * Set when back is pressed during a transition. The enter animation's end handler reads it and
     * starts the exit at once.
     */
    private boolean mIsBackClicked = false;

    @Inject
    UserService mUserService;

    public static ContactNoteDialogFragment newInstance(UserRelationship userRelationship, Bitmap transitionBitmap) {
        ContactNoteDialogFragment contactNoteDialogFragment = new ContactNoteDialogFragment();
        contactNoteDialogFragment.setTransitionBitmap(transitionBitmap);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        contactNoteDialogFragment.setArguments(bundle);
        return contactNoteDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of mUserService, and the first use is after the enter
        // animation.
        UserServiceComponent.Initializer.init().inject(this);
        if (getArguments() != null) {
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_USER_RELATIONSHIP));
        }

        if (mTransitionBitmap != null) {
            initFragmentTransitionHepler(mTransitionBitmap);
        }
        // Built in every case, because save results, back presses and the deferred exit all pass
        // this listener.
        initExitAnimatorListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = (ViewGroup) inflater.inflate(R.layout.dialog_fragment_contact_note, container, false);

        mRootLayout.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor());

        // Applies the secondary theme to the editing layout, the text field and the button, found
        // by their ids.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), mRootLayout,
                R.id.note_editing_layout, R.id.note_text, R.id.update_note_button);

        // Without a transition helper the dialog gets no content view, even though the theming
        // above has already run on the inflated layout.
        if (mFragmentTransitionHelper == null) {
            return null;
        }

        mUserProfilePagePreviewImage = (ImageView) mRootLayout.findViewById(R.id.user_profile_page_preview_image);

        // scale the preview width to keep the bitmap's aspect ratio at a 356dp height
        int transParentImageWidth = (int) ((GeneralUtil.convertDpToPixel(356, getActivity())
                * mTransitionBitmap.getWidth()) / mTransitionBitmap.getHeight());

        // Example: a 720x1280 bitmap at a density factor of 2 gives 356dp = 712px and a width of
        // 712*720/1280 = 400.5, truncated to 400. This is the same width
        // initFragmentTransitionHepler computes.
        mUserProfilePagePreviewImage.setLayoutParams(new FrameLayout.LayoutParams(transParentImageWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mUserProfilePagePreviewImage.setImageBitmap(mTransitionBitmap);

        // Tapping the preview saves, just like the update button. Both listeners are debounced
        // with 300L and ignore taps while the loading view is showing.
        mRootLayout.findViewById(R.id.user_profile_page_preview_image).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                saveNoteAsync();
            }
        });

        // The edit field must be looked up here, because both the load and the save use it.
        mNoteEditText = (EditText) mRootLayout.findViewById(R.id.note_text);
        mRootLayout.findViewById(R.id.update_note_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                saveNoteAsync();
            }
        });

        return mRootLayout;
    }

    /**
     * Called only from the enter animation's end handler, so the edit field and the service are
     * already set.
     */
    private void loadNoteAsync() {
        showLoadingView();
        mUserService.getNotesByUserId(mUserRelationship.getUserInfo().getUserId(),
                new RestCallback<List<ContactNote>>() {
                    @Override
                    public void success(List<ContactNote> contactNotes, Response response) {
                        //If user don't has note on this contact, the noteList size will be 0
                        Logger.d("loadNoteAsync succeed, size: " + contactNotes.size());
                        // An empty list leaves mContactNote null, so the next save creates a new
                        // note. With several notes only the first is used, and a null text leaves
                        // the field as it is.
                        if (contactNotes.size() > 0) {
                            mContactNote = contactNotes.get(0);
                            if (mContactNote.getText() != null) {
                                mNoteEditText.setText(mContactNote.getText());
                            }
                        }

                        dismissLoadingView();
                    }

                    @Override
                    public void failure(RestError restError) {
                        Logger.e("loadNoteAsync error" + restError);
                        // On failure the field keeps whatever the user typed, and mContactNote is
                        // unchanged.
                        toast(restError);
                        dismissLoadingView();
                    }
                });
    }

    /**
     * Reached from the click handlers only when no loading view is showing, and the loading view
     * shown here blocks further taps until a callback dismisses it.
     */
    private void saveNoteAsync() {
        showLoadingView();
        // With no loaded note, a new one is tied to the relationship's user; later saves reuse
        // this object.
        if (mContactNote == null){
            mContactNote = new ContactNote();
            mContactNote.setRelatedUser(mUserRelationship.getUserInfo());
        }
        // The note's text is overwritten before the request, so the object holds the new text even
        // if the save fails.
        mContactNote.setText(mNoteEditText.getText().toString());
        mUserService.updateNote(mContactNote, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("saveNoteAsync succeed");
                // This is posted on the default EventBus only after a successful save.
                EventBus.getDefault().post(new NoteUpdatedEvent(mContactNote));
                toast(R.string.note_saved);
                dismissLoadingView();
                startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("saveNoteAsync error" + restError);
                toast(restError);
                dismissLoadingView();
                // A failed save still closes the dialog after showing the error.
                startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper receives the view only when a transition is in use.
        if (mFragmentTransitionHelper != null) {
            mFragmentTransitionHelper.onViewCreated(view);
        }
    }

    /**
     * Does nothing without a helper. Otherwise it marks a transition as running so that back
     * presses are deferred, hides the soft keyboard using this fragment's window token, and plays
     * the exit animation; the listener's end callback does the dismissing. It needs an attached
     * activity and a created view.
     */
    public void startEndingAnimationAndRemoveFragment(Animator.AnimatorListener endingAnimationListener) {
        if (mFragmentTransitionHelper != null) {
            mFragmentTransitionHelper.setIsDuringTransition(true);
            InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            mFragmentTransitionHelper.startExitAnimation(mTransitionBitmap, endingAnimationListener);
        }
    }

    private void initExitAnimatorListener() {
        mExitAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation can end after the fragment is detached, and then there is nothing
                // to restore or dismiss.
                if (getActivity() == null) {
                    return;
                }
                // Shows the host's map container, if its layout has one, before the dialog closes.
                View mapContainer = getActivity().findViewById(R.id.map_container);
                if (mapContainer != null) {
                    mapContainer.setVisibility(View.VISIBLE);
                }
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    private void initFragmentTransitionHepler(Bitmap transitionBitmap) {
        // The target height is 356dp, and the width keeps the bitmap's aspect ratio using integer
        // math. For example, 720x1280 at density 2 gives 720*712/1280 = 400.
        int toImageHeight = (int) GeneralUtil.convertDpToPixel(356, getActivity());
        int toImageWidth = transitionBitmap.getWidth() * toImageHeight / transitionBitmap.getHeight();

        // Dividing by 0.5f doubles the bitmap height, so the offset is (400dp - 2h) / 2. With
        // density 2 and h = 300 this is (800 - 600) / 2 = 100 pixels. It becomes negative once h
        // is more than 200dp in pixels.
        int toImageOffsetY = (int) ((GeneralUtil.convertDpToPixel(400, getActivity())
                        - transitionBitmap.getHeight() / 0.5f) / 2);

        mFragmentTransitionHelper = new FragmentTransitionHelper(this, transitionBitmap, FragmentTransitionHelper.DEFAULT_SCALE_RATE, toImageWidth, toImageHeight,
                0, toImageOffsetY, 500);
        mFragmentTransitionHelper.setEnterAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marking the transition lets a back press during entry be deferred instead of
                // acted on at once.
                mFragmentTransitionHelper.setIsDuringTransition(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFragmentTransitionHelper.setIsDuringTransition(false);
                // Hides the animated image once entry completes, if the helper created one.
                if (mFragmentTransitionHelper.getTransitionImageView() != null) {
                    mFragmentTransitionHelper.getTransitionImageView().setVisibility(View.GONE);
                }

                // If user clicks back when we enter the fragment, this will play the ending animation right away
                if (mIsBackClicked) {
                    startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                }

                // The note is loaded after any deferred exit has already been started.
                loadNoteAsync();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setTransitionBitmap(Bitmap mTransitionBitmap) {
        this.mTransitionBitmap = mTransitionBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume. This dereferences mUserRelationship, which is set only when
        // arguments were present.
        FlurryAgent.logEvent("NotePage",
                new FlurryParamBuilder()
                .put("contactId", mUserRelationship.getUserInfo().getId())
                .create());

        // Back is handled in the dialog's key listener so the exit animation can play before the
        // dialog is dismissed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back key event is consumed, but only ACTION_DOWN acts, so one press
                // triggers one action; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Without a helper there is no animation, so the dialog closes directly.
                        if (mFragmentTransitionHelper == null) {
                            dismiss();
                        } else if (mFragmentTransitionHelper.isDuringTransition()) {
                            // The exit waits for the enter animation's end handler, which checks
                            // this flag.
                            mIsBackClicked = true;
                        } else {
                            startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                        }
                    }

                    return true;
                }
                return false;
            }
        });
    }
}
