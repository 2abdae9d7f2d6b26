/*
 * Lets the current user edit their status in a dialog that opens and closes with an animated
 * transition built from a bitmap, which is shown as a profile-page preview. newInstance stores the
 * bitmap. onCreate injects UserService, reads the current user's info and, when a bitmap is set,
 * builds the FragmentTransitionHelper. onCreateView binds views, fills in the current status and
 * wires the update button and the preview to saveAndLeave. saveAndLeave sends the status, posts a
 * UserStatusUpdatedEvent without waiting for the reply and plays the exit animation, whose
 * listener dismisses the dialog. The back key, handled from onResume, dismisses, defers or starts
 * that exit.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.UserStatusUpdatedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.viewhelper.FragmentTransitionHelper;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.client.Response;

public class UserStatusEditDialogFragment extends BaseDialogFragment {
    public final static String TAG = "UserStatusEditDialogFragment";

    private ViewGroup mRootLayout;
    private FragmentTransitionHelper mFragmentTransitionHelper;
    private Animator.AnimatorListener mExitAnimatorListener;
    private UserInfo mCurrentUserInfo;
    /**
     * Held only in this field and not in the arguments, so a fragment recreated by the system has
     * it null, and then has no transition helper.
     */
    private Bitmap mTransitionBitmap;
    private ImageView mUserProfilePagePreviewImage;
    /**
     * Set when back is pressed during the enter animation. The enter listener's onAnimationEnd
     * checks it and starts the exit at once.
     */
    private boolean mIsBackClicked = false;

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that.
     */
    @Bind(R.id.status_text)
    EditText mStatusEditText;

    @Inject
    UserService mUserService;

    public static UserStatusEditDialogFragment newInstance(Bitmap transitionBitmap) {
        UserStatusEditDialogFragment interestEditDialogFragment = new UserStatusEditDialogFragment();
        interestEditDialogFragment.setTransitionBitmap(transitionBitmap);
        return interestEditDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the next line uses mUserService.
        UserServiceComponent.Initializer.init().inject(this);

        mCurrentUserInfo = mUserService.getCurrentUser().getUserInfo();
        // The helper exists only when a bitmap was given, and every later use checks it for null.
        if (mTransitionBitmap != null) initFragmentTransitionHepler(mTransitionBitmap);

        // Built here so the listener exists before any save or back press can pass it to the exit
        // animation.
        initExitAnimatorListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootLayout = (ViewGroup) inflater.inflate(R.layout.dialog_fragment_user_status_edit, container, false);
        mRootLayout.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor());
        // Binding must precede the use of mStatusEditText below.
        ButterKnife.bind(this, mRootLayout);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(),
                mRootLayout, R.id.editing_layout, R.id.status_text, R.id.update_status_button);

        // Without a helper no view is returned. Past this point mTransitionBitmap is therefore
        // non-null, which the width calculation relies on.
        if (mFragmentTransitionHelper == null) return null;

        mUserProfilePagePreviewImage = (ImageView) mRootLayout.findViewById(R.id.user_profile_page_preview_image);

        // size the preview to the bitmap's aspect ratio
        int previewWidth = (int) (GeneralUtil.convertDpToPixel(356f, getActivity()) * mTransitionBitmap.getWidth() / mTransitionBitmap.getHeight());

        // With a 720×1280 bitmap the width is 356 dp in pixels × 720 / 1280, that is 0.5625 of the
        // 356 dp height, while the height fills the parent.
        mUserProfilePagePreviewImage.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        mUserProfilePagePreviewImage.setImageBitmap(mTransitionBitmap);

        // Tapping the preview also saves. The loading check keeps a second save from starting
        // while a loading view is shown.
        mRootLayout.findViewById(R.id.user_profile_page_preview_image).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    saveAndLeave();
                }
            }
        });

        // A null status leaves the field empty.
        if (mCurrentUserInfo.getStatus() != null) {
            mStatusEditText.setText(mCurrentUserInfo.getStatus());
        }

        mRootLayout.findViewById(R.id.update_status_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    saveAndLeave();
                }
            }
        });

        return mRootLayout;
    }

    private void saveAndLeave() {
        // The status is set on mCurrentUserInfo before the request and is not rolled back if the
        // request fails.
        mCurrentUserInfo.setStatus(mStatusEditText.getText().toString());

        // Asynchronous: failure is only logged and shown as a toast, and the dialog closes
        // regardless.
        mUserService.updateUserInfo(mCurrentUserInfo, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("update user status succeed");
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("update user status error" + restError);
                toast(restError);
            }
        });

        // Posted right after the request starts, so subscribers get the new text even if the save
        // later fails.
        EventBus.getDefault().post(new UserStatusUpdatedEvent(mStatusEditText.getText().toString()));

        startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper needs the created view to set up its enter transition.
        if (mFragmentTransitionHelper != null) mFragmentTransitionHelper.onViewCreated(view);
    }

    public void startEndingAnimationAndRemoveFragment(Animator.AnimatorListener endingAnimationListener) {
        if (mFragmentTransitionHelper != null) {
            // Marking the transition makes a back press during exit only set mIsBackClicked
            // instead of starting a second exit.
            mFragmentTransitionHelper.setIsDuringTransition(true);

            // collapse keyboard
            InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs both an attached activity and an existing view for the window token.
            softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            // The listener decides what follows. The save and back paths pass
            // mExitAnimatorListener, which dismisses.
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
                // Dismissal waits for the exit animation to finish, so the animation is not cut
                // off.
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
        // The target height is 356 dp and the width follows the bitmap's aspect, matching the
        // preview sized in onCreateView. At density 3, 356 dp is 1068 px, so a 1080×1920 bitmap
        // gives 1080 × 1068 / 1920 = 600 after integer division.
        int hightAfterAnimation = (int) (GeneralUtil.convertDpToPixel(356f, getActivity()));
        int widthAfterAnimation = transitionBitmap.getWidth() * hightAfterAnimation / transitionBitmap.getHeight();

        // Equals (400 dp − 2 × bitmap height) / 2, truncated to int before halving. At density 3
        // with a height of 1920 this is (1200 − 3840) / 2 = −1320.
        int transitionY = (int) (GeneralUtil.convertDpToPixel(400f, getActivity()) - transitionBitmap.getHeight() / 0.5f) / 2;

        mFragmentTransitionHelper = new FragmentTransitionHelper(this, transitionBitmap, FragmentTransitionHelper.DEFAULT_SCALE_RATE, widthAfterAnimation, hightAfterAnimation, 0, transitionY, 500);

        mFragmentTransitionHelper.setEnterAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the enter transition so the back key defers instead of starting an exit
                // mid-animation.
                mFragmentTransitionHelper.setIsDuringTransition(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFragmentTransitionHelper.setIsDuringTransition(false);
                // Hides the helper's transition image once the enter animation ends, if that image
                // exists.
                if (mFragmentTransitionHelper.getTransitionImageView() != null) mFragmentTransitionHelper.getTransitionImageView().setVisibility(View.GONE);

                // Replays a back press that arrived during the enter animation.
                if (mIsBackClicked) {
                    startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Only has an effect if called before onCreate, where the helper is built. newInstance calls
     * it right after construction.
     */
    public void setTransitionBitmap(Bitmap mTransitionBitmap) {
        this.mTransitionBitmap = mTransitionBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        final FlurryParamBuilder flurryParamBuilder = new FlurryParamBuilder();
        // The event is logged with no parameters.
        FlurryAgent.logEvent("PersonalStatusEditingPage", flurryParamBuilder.create());

        // Set on every resume, replacing the previous listener on the same dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true for both down and up of back stops the dialog's default cancel.
                // Acting only on ACTION_DOWN makes one press trigger once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Without a helper there is no animation to play, so the dialog closes
                        // directly.
                        if (mFragmentTransitionHelper == null) {
                            dismiss();
                        } else if (mFragmentTransitionHelper.isDuringTransition()) { // if user clicking back when transit animation is running
                            mIsBackClicked = true;
                        } else {
                            UserStatusEditDialogFragment.this.startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                        }
                    }
                    return true;
                }

                return false;
            }
        });
    }
}
