/*
 * Runs an interest editor shown as a dialog that animates in from a bitmap snapshot of the profile
 * page and animates back out to it. onCreate injects UserService, reads the current UserInfo and
 * builds the FragmentTransitionHelper. When the enter animation ends, the stored interests are
 * drawn as removable chips in a FlowLayout. Typing comma-separated text and pressing Done appends
 * it to the UserInfo, saves it through UserService and posts an InterestsUpdatedEvent; deleting a
 * chip does the same with that item removed. Tapping the preview, Done or Back runs the exit
 * animation, whose listener dismisses the dialog.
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.InterestsUpdatedEvent;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import retrofit.client.Response;

public class InterestEditDialogFragment extends BaseDialogFragment {
    public static final String TAG = "InterestEditDialogFragment";

    private EditText mInputEditText;
    private ImageView mUserProfilePagePreviewImage;
    /**
     * Snapshot that drives both animations and the preview; it is set only through
     * setTransitionBitmap and is not kept in arguments, so a fragment rebuilt by the system starts
     * with it null.
     */
    private Bitmap mTransitionBitmap;
    /**
     * Shared UserInfo that add and delete edit in place and then send whole to updateUserInfo.
     */
    private UserInfo mCurrentUserInfo;
    private FlowLayout mInterestsFlowLayout;

    private ViewGroup mRootLayout;

    @Inject
    UserService mUserService;

    private FragmentTransitionHelper mFragmentTransitionHelper;
    private Animator.AnimatorListener mExitAnimatorListener;
    /**
     * Copy of the interests currently drawn as chips; updateInterestItems rebuilds it, and a
     * delete posts it in its event.
     */
    private List<String> mInterestList = new ArrayList<>();


    public static InterestEditDialogFragment newInstance(Bitmap transitionBitmap) {
        InterestEditDialogFragment interestEditDialogFragment = new InterestEditDialogFragment();

        interestEditDialogFragment.setTransitionBitmap(transitionBitmap);
        return interestEditDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the next line, which reads the injected mUserService.
        UserServiceComponent.Initializer.init().inject(this);

        mCurrentUserInfo = mUserService.getCurrentUser().getUserInfo();

        // Without a bitmap no transition helper is made, and onCreateView then returns no view.
        if (mTransitionBitmap != null) {
            initFragmentTransitionHepler(mTransitionBitmap);
        }

        initExitAnimatorListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = (ViewGroup) inflater.inflate(R.layout.dialog_fragment_interest_edit, container, false);
        mRootLayout.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor());

        // init all view themes
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), mRootLayout,
                R.id.editing_layout, R.id.line, R.id.add_tag, R.id.input_text, R.id.done_button);

        // The theme calls above run even when no view is returned; every later step needs
        // mTransitionBitmap, which a non-null helper implies.
        if (mFragmentTransitionHelper == null) {
            return null;
        }

        mUserProfilePagePreviewImage = (ImageView) mRootLayout.findViewById(R.id.user_profile_page_preview_image);

        // Scales the bitmap to the 356 dp height while keeping its aspect ratio: for a 720x1280
        // bitmap and a conversion of 712 px, the width is 720 * 712 / 1280 = 400.5, cast to 400.
        float newImageWidth = mTransitionBitmap.getWidth() * (GeneralUtil.convertDpToPixel(356, getActivity())) / mTransitionBitmap.getHeight();
        ViewGroup.LayoutParams layoutParams =
                new FrameLayout.LayoutParams((int) newImageWidth,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        mUserProfilePagePreviewImage.setLayoutParams(layoutParams);
        mUserProfilePagePreviewImage.setImageBitmap(mTransitionBitmap);

        mInterestsFlowLayout = (FlowLayout) mRootLayout.findViewById(R.id.interests);

        mInputEditText = (EditText) mRootLayout.findViewById(R.id.input_text);

        // Tapping the preview leaves without saving any typed text.
        mRootLayout.findViewById(R.id.user_profile_page_preview_image).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View View) {
                startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
            }
        });

        mRootLayout.findViewById(R.id.done_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View View) {
                // While the loading view is up, the tap is dropped rather than queued.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                // If there is user input, save it.
                if (mInputEditText.getText().length() > 0) {
                    // The save reads the field, so it must run before the field is cleared on the
                    // next line; the save is not awaited, so the exit animation starts at once.
                    saveInputInterestsAsync();
                    mInputEditText.setText("");
                }
                startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
            }
        });

        return mRootLayout;
    }



    /**
     * Splits the field on commas, trims each piece and appends the non-empty ones, so "golf, ,
     * chess " adds "golf" and "chess". No duplicate check is made, so an interest already in the
     * list is added again, and a null list is replaced by a new one.
     */
    private void saveInputInterestsAsync() {
        String[] interestsArray = mInputEditText.getText().toString().split(",");
        List<String> interestList = mCurrentUserInfo.getInterestList();
        if (interestList == null) {
            interestList = new ArrayList<>();
        }

        for (String interestText : interestsArray) {
            interestText = interestText.trim();
            if (interestText.length() > 0) {
                interestList.add(interestText);
            }
        }

        // The event below is posted at once, without waiting for the server; on failure only a
        // toast is shown, and the local UserInfo keeps the added items.
        mCurrentUserInfo.setInterestList(interestList);

        mUserService.updateUserInfo(mCurrentUserInfo, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("saveInterestListAsync succeed");
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("saveInterestListAsync error" + restError);
                toast("Add interest error");
            }
        });

        // update the list
        EventBus.getDefault().post(new InterestsUpdatedEvent(interestList));
    }

    /**
     * Rebuilds the chips from scratch: the cached copy is refreshed and every chip view removed
     * before re-adding. With no activity it stops after clearing, leaving the layout empty,
     * because addInterestItem needs a view context.
     */
    private void updateInterestItems(List<String> interestList) {
        mInterestList.clear();
        mInterestList.addAll(interestList);

        mInterestsFlowLayout.removeAllViews();
        if (getActivity() == null) {
            return;
        }
        for (String aInterest : mInterestList) {
            addInterestItem(aInterest);
        }
    }

    /**
     * Inflates one chip with a delete button, themes it and appends it to the FlowLayout; needs
     * getView() to be non-null.
     */
    private View addInterestItem(String interest) {
        LayoutInflater inflater =
                (LayoutInflater) getView().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the item gets its layout parameters from the FlowLayout when it
        // is added below.
        View newInterestItem = inflater.inflate(R.layout.interest_item, null);
        final TextView InterestTextView = (TextView) newInterestItem.findViewById(R.id.interest_textview);
        ImageView deleteButton = (ImageView) newInterestItem.findViewById(R.id.delete_button);

        InterestTextView.setText(interest);

        // set event listener
        deleteButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View View) {
                // Deletes by the chip's text, so with duplicate entries the first equal string in
                // the list is removed, not necessarily this chip's.
                deleteInterestItem(InterestTextView.getText().toString());
            }
        });

        // init view themes
        ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), newInterestItem,
                InterestTextView, deleteButton);

        // add to flow layout
        mInterestsFlowLayout.addView(newInterestItem);

        return newInterestItem;
    }

    /**
     * Removes one entry, redraws the chips, saves the full UserInfo without waiting for the result
     * and posts the new list.
     */
    private void deleteInterestItem(String interest) {
        List<String> interestList = mCurrentUserInfo.getInterestList();
        interestList.remove(interest);
        mCurrentUserInfo.setInterestList(interestList);

        // This also refreshes mInterestList, which is what the event below sends.
        updateInterestItems(interestList);

        // save the list
        mUserService.updateUserInfo(mCurrentUserInfo, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("deleteInterestListAsync succeed");
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("deleteInterestListAsync error" + restError);
                toast("delete interest error");
            }
        });

        // update the list
        EventBus.getDefault().post(new InterestsUpdatedEvent(mInterestList));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hands the new view to the helper; skipped when no helper exists.
        if (mFragmentTransitionHelper != null) {
            mFragmentTransitionHelper.onViewCreated(view);
        }
    }

    /**
     * Does nothing without a helper. Marking the transition as running makes a Back press during
     * the exit set mIsBackClicked instead of starting a second exit. The keyboard is hidden first,
     * then the exit animation plays, and the given listener decides what happens at its end.
     */
    public void startEndingAnimationAndRemoveFragment(Animator.AnimatorListener endingAnimationListener) {
        if (mFragmentTransitionHelper != null) {
            mFragmentTransitionHelper.setIsDuringTransition(true);
            // hide keyboard
            InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            mFragmentTransitionHelper.startExitAnimation(mTransitionBitmap, endingAnimationListener);
        }
    }

    /**
     * Records a Back press made while an animation runs, so the exit can start once the enter
     * animation ends.
     */
    private boolean mIsBackClicked = false;

    private void initExitAnimatorListener() {
        mExitAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dismissal waits for the exit animation to end.
                InterestEditDialogFragment.this.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * Sets up the helper for a 356 dp tall dialog. The width keeps the bitmap's aspect ratio in
     * integer math. The vertical offset is half the gap between 400 dp and the bitmap height
     * divided by the scale rate: if those come to 800 and 600 px, it is (800 - 600) / 2 = 100 px.
     */
    private void initFragmentTransitionHepler(Bitmap imageBitmap) {
        final int fragmentHeight = (int) (GeneralUtil.convertDpToPixel(356, getActivity()));
        final int imageWidth = imageBitmap.getWidth() * fragmentHeight / imageBitmap.getHeight();

        final float bitmapScaleRate = FragmentTransitionHelper.DEFAULT_SCALE_RATE;
        final int transitionY = (int) ((GeneralUtil.convertDpToPixel(400, getActivity()) - (imageBitmap.getHeight() / bitmapScaleRate)) / 2);
        mFragmentTransitionHelper = new FragmentTransitionHelper(this, imageBitmap, bitmapScaleRate, imageWidth, fragmentHeight,
                0,
                transitionY, 500);

        mFragmentTransitionHelper.setEnterAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the transition so that Back presses in this period are deferred through
                // mIsBackClicked.
                mFragmentTransitionHelper.setIsDuringTransition(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFragmentTransitionHelper.setIsDuringTransition(false);
                if (mFragmentTransitionHelper.getTransitionImageView() != null) {
                    mFragmentTransitionHelper.getTransitionImageView().setVisibility(View.GONE);
                }

                // Runs a Back press that was deferred during the enter animation.
                if (mIsBackClicked) {
                    startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                }

                // Chips are drawn only after the enter animation, and only when there is at least
                // one interest; a null or empty list leaves the layout as inflated.
                if (mCurrentUserInfo.getInterestList() != null && mCurrentUserInfo.getInterestList().size() > 0) {
                    updateInterestItems(mCurrentUserInfo.getInterestList());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void setTransitionBitmap(Bitmap transitionBitmap) {
        mTransitionBitmap = transitionBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        // track page event
        FlurryAgent.logEvent("PersonalInterestsEditingPage", new FlurryParamBuilder().create());

        // Installed on each resume, replacing the listener set before.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With a transition helper, both the down and up events of BACK are consumed, so the
                // dialog's default dismiss never runs. Only ACTION_DOWN starts or defers the exit.
                if (keyCode == KeyEvent.KEYCODE_BACK && mFragmentTransitionHelper != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mFragmentTransitionHelper != null && mFragmentTransitionHelper.isDuringTransition()) {
                            // this back press operation triggered during the transition period
                            mIsBackClicked = true;

                        } else {
                            startEndingAnimationAndRemoveFragment(mExitAnimatorListener);
                        }
                    }
                    return true; // pretend we've processed it
                }

                // Other keys, and Back when there is no helper, reach the dialog's default
                // handling.
                return false; // pass on to be processed as normal
            }
        });
    }
}
