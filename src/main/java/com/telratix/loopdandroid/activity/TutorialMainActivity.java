/*
 * Runs a guided tutorial over a copy of the main screen, with three steps tracked by
 * mStep1Completed, mStep2Completed and mStep3Completed. Tapping the menu tab completes step 1 and
 * opens a menu fragment on the back stack. Outside code then calls setStep2Completed: guest mode
 * ends the tutorial a second later, and otherwise the menu is popped and a swipe-up hint appears.
 * Expanding the sliding panel completes step 3. Progress shows on two seek bars kept in step, one
 * of them hidden by theme, and content fragments live in static fields shared across instances.
 * Skipping or finishing records the tutorial as done and opens MainActivity.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.agenda.AgendaFragment;
import com.telratix.loopdandroid.announcement.AnnouncementsFragment;
import com.telratix.loopdandroid.base.ActionBarActivity;
import com.telratix.loopdandroid.event.EventInfoFragment;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.MenuFragment;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.TutorialContactsFragment;
import com.telratix.loopdandroid.fragment.TutorialDiscoverFragment;
import com.telratix.loopdandroid.fragment.TutorialMenuFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.ViewUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.messages.MessagesFragment;
import com.telratix.loopdandroid.util.TutorialManager;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.view.LetterSpacingTextView;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class TutorialMainActivity extends ActionBarActivity implements TutorialMenuFragment.OnMenuItemSelectListener {
    static final String TAG = "TutorialMainActivity";

    /**
     * Read from the launch intent in onCreate. In guest mode the tutorial ends at step 2 and never
     * offers the swipe-up step.
     */
    private boolean mIsGuestMode = false;

    /**
     * Extra key written by getCallingIntent and read back in onCreate.
     */
    private static final String INTENT_PARAM_IS_GUEST_MODE = "INTENT_PARAM_IS_GUEST_MODE";
    /**
     * Bundle key used by onSaveInstanceState and onCreate to keep mCurrentIndex across recreation.
     */
    private static final String ARG_CURRENT_INDEX = "currentIndex";

    /**
     * Assigned by the generated binder when ButterKnife.bind runs in onCreate, so it is null
     * before that call.
     */
    @Bind(R.id.menu_tab_button_menu) Button mMenuTabButton;
    @Bind(R.id.menu_tab_layout) LinearLayout mMenuTabLayout;

    /**
     * Looked up in initViews. hideMenuButton and showMenuButton do nothing while it is null.
     */
    private Button mMenuButton;
    private ImageView mMenuButtonIndicatorShadow;
    private SlidingUpPanelLayout mSlidingLayout;
    /**
     * True between onStart and onStop.
     */
    private boolean mIsActivityActive = false;
    /**
     * Position 0 to 6 of the content fragment. It picks the fragment in replaceContentFragment and
     * the preview target in saveCurrentFragmentPreviewImage. init resets it to 0, and only a
     * restored bundle sets anything else.
     */
    private int mCurrentIndex = 0;


    /**
     * Static, so shared by every instance and by the static getters. init creates each one only
     * while it is null, so they outlive a recreated activity; sMenuFragment is the exception and
     * is rebuilt on every init.
     */
    private static AnnouncementsFragment sAnnouncementsFragment;
    private static EventInfoFragment sEventInfoFragment;
    private static TutorialMenuFragment sMenuFragment;
    private static AgendaFragment sAgendaFragment;
    private static TutorialContactsFragment sContactsFragment;
    private static MessagesFragment sMessagesFragment;
    private static NotesFragment sNotesFragment;
    private static GamesFragment sGamesFragment;

    private Button mSkipTutorialButton;
    private LetterSpacingTextView mSkipTutorialTextView;
    /**
     * Two bars for the two themes. Every progress and drawable change is applied to both, so
     * whichever bar is visible shows the same state.
     */
    private SeekBar mTutorialSeekBar;
    private SeekBar mTutorialSeekBarBlack;

    /**
     * Steps complete strictly in order. Each setter requires the earlier flags set and the later
     * ones clear, so a repeated or out-of-order call does nothing.
     */
    private boolean mStep1Completed = false;
    private boolean mStep2Completed = false;
    private boolean mStep3Completed = false;

    /**
     * Handles returned by the tooltip layout, kept so a step can hide them. mToolTipSwipeUp stays
     * null until step 2 completes outside guest mode, which is why the panel listener checks it
     * for null.
     */
    private ToolTipView mToolTipTapButton;
    private ToolTipView mToolTipSwipeMenuItem;
    private ToolTipView mToolTipSwipeUp;

    /**
     * Builds the intent that starts this activity. guestMode travels as a boolean extra that
     * onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, boolean guestMode) {
        Intent intent = new Intent(context, TutorialMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_PARAM_IS_GUEST_MODE, guestMode);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Runs only from the untouched state. It moves both bars to 2 and hides the tap hint. The menu
     * tab calls it on every tap, and after the first tap it is a no-op.
     */
    private void setStep1Completed() {
        if(!mStep1Completed && !mStep2Completed && !mStep3Completed){
            mStep1Completed = true;

            mTutorialSeekBar.setProgress(2);
            mTutorialSeekBarBlack.setProgress(2);

            mToolTipTapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Public so code outside this class can report the second step. It removes both menu click
     * listeners so the menu cannot be reopened once this step is done.
     */
    public void setStep2Completed() {
        if(mStep1Completed && !mStep2Completed && !mStep3Completed){
            mStep2Completed = true;
            mMenuTabButton.setOnClickListener(null);
            mMenuButton.setOnClickListener(null);

            mToolTipSwipeMenuItem.setVisibility(View.GONE);

            // Guest mode jumps straight to the full bar (4) and the completed text and drawable,
            // then leaves. Otherwise the bar stops at 3 and a third step follows.
            if(mIsGuestMode){
                mTutorialSeekBar.setProgress(4);
                mTutorialSeekBarBlack.setProgress(4);

                mSkipTutorialButton.setVisibility(View.INVISIBLE);
                mSkipTutorialTextView.setText(getString(R.string.tutorial_completed));
                mTutorialSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tutorial_seek_bar_completed));
                mTutorialSeekBarBlack.setProgressDrawable(getResources().getDrawable(R.drawable.tutorial_seek_bar_completed));

                // The Handler uses the calling thread's looper, which is the UI thread here.
                // finishTutorial runs 1000 ms later, so the completed state stays on screen for
                // one second.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        finishTutorial();
                    }
                }, 1000);
            }else {
                mTutorialSeekBar.setProgress(3);
                mTutorialSeekBarBlack.setProgress(3);

                // The flag is set above before this call, so when onBackPressed pops the menu and
                // calls showMenuButton, sliding gets enabled for step 3.
                onBackPressed();
                initToolTipSwipeUp();
            }
        }
    }

    /**
     * Requires steps 1 and 2. It locks the panel by disabling sliding, hides the skip button and
     * shows the completed state at progress 4.
     */
    private void setStep3Completed() {
        if(mStep1Completed && mStep2Completed && !mStep3Completed) {
            mSlidingLayout.setSlidingEnabled(false);

            mStep3Completed = true;
            mSkipTutorialButton.setVisibility(View.INVISIBLE);
            mSkipTutorialTextView.setText(getString(R.string.tutorial_completed));

            mTutorialSeekBar.setProgress(4);
            mTutorialSeekBarBlack.setProgress(4);
            mTutorialSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tutorial_seek_bar_completed));
            mTutorialSeekBarBlack.setProgressDrawable(getResources().getDrawable(R.drawable.tutorial_seek_bar_completed));
        }
    }

    /**
     * Shared exit for the skip button and the guest-mode timer. It records the basic tutorial as
     * finished, starts MainActivity, and calls finish so this screen is not left behind it.
     */
    public void finishTutorial() {
        TutorialManager.getInstance(TelratixApplication.getAppContext()).finishBasicTutorial();
        Intent mainActivityIntent = new Intent(TutorialMainActivity.this, MainActivity.class);
        startActivity(mainActivityIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v("onCreate");

        // Without extras mIsGuestMode keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsGuestMode = extras.getBoolean(INTENT_PARAM_IS_GUEST_MODE);
        }

        setContentView(R.layout.activity_tutorial_main);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());

        // Must follow setContentView and precede initViews and initToolTipTapButton, which both
        // use mMenuTabButton.
        ButterKnife.bind(this);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), this,
                R.id.skip_tutorial_text, R.id.skip_tutorial);
        updateMenuButonsThemeColor();

        mTutorialSeekBar = (SeekBar) findViewById(R.id.progress_seek_bar);
        mTutorialSeekBarBlack = (SeekBar) findViewById(R.id.progress_seek_bar_black);

        // Under the LIGHT theme the black bar replaces the default one. Any other theme keeps the
        // visibility set in the layout.
        if(TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")) {
            mTutorialSeekBar.setVisibility(View.GONE);
            mTutorialSeekBarBlack.setVisibility(View.VISIBLE);
        }

        mSkipTutorialTextView = (LetterSpacingTextView)findViewById(R.id.skip_tutorial_text);
        mSkipTutorialTextView.setSpacing(10.0F);
        mSkipTutorialTextView.setText(TelratixApplication.getResString(R.string.skip_tutorial_button));

        mSkipTutorialButton = (Button)findViewById(R.id.skip_tutorial);
        // Skipping ends the tutorial through the same finishTutorial path as completion.
        mSkipTutorialButton.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                finishTutorial();
            }
        });

        // init must run before replaceContentFragment because that method reads the static
        // fragments init creates.
        init();
        initViews();

        // On a fresh start the index is 0, so the contacts fragment is shown. On recreation the
        // fragment manager restores the fragments itself, so only the index is read back.
        if (savedInstanceState == null) {
            replaceContentFragment(mCurrentIndex);
        } else {
            mCurrentIndex = savedInstanceState.getInt(ARG_CURRENT_INDEX);
            Logger.d("Restore mCurrentIndex on onCreate, mCurrentIndex: " + mCurrentIndex);
        }

        // The tap hint is added on every onCreate, including after recreation, when all step flags
        // start out false again.
        initToolTipTapButton();
    }

    /**
     * Applies light or dark backgrounds and text colours to the menu and page-action buttons
     * according to the main theme. Padding is set last, because setting a background resource can
     * replace the view's padding with the drawable's own.
     */
    private void updateMenuButonsThemeColor() {
        Button menuButton = (Button) findViewById(R.id.menu_tab_button_menu);

        Button pageOptionButton = (Button) findViewById(R.id.menu_tab_button_page_action);
        if(TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")) {
            menuButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4_light);
            pageOptionButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4_light);
            menuButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_text_color));
            pageOptionButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_text_color));
        }else{
            menuButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4);
            pageOptionButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4);
            menuButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_text_color));
            pageOptionButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_text_color));
        }
        // 10 dp converted to pixels, and the int cast drops any fraction.
        int buttonPaddingAroundText = (int) GeneralUtil.convertDpToPixel(10, TelratixApplication.getAppContext());

        menuButton.setPadding(buttonPaddingAroundText, buttonPaddingAroundText, buttonPaddingAroundText, buttonPaddingAroundText);
        pageOptionButton.setPadding(buttonPaddingAroundText, buttonPaddingAroundText, buttonPaddingAroundText, buttonPaddingAroundText);
    }

    /**
     * Shows a black hint that drops from the top, anchored to mMenuTabButton. The returned view is
     * kept so setStep1Completed can hide it, so ButterKnife.bind must already have run.
     */
    private void initToolTipTapButton() {
        //get ToolTipLayout
        ToolTipRelativeLayout toolTipRelativeLayout = (ToolTipRelativeLayout) findViewById(R.id.tooltipLayout);

        //instantiate Tooltip
        LayoutInflater inflater = (LayoutInflater) TelratixApplication.getAppContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent; the tooltip layout places the view itself.
        View contentView = inflater.inflate(R.layout.tutorial_tooltip_tap_button,
                null);


        ToolTip toolTip = new ToolTip()
                .withColor( Color.BLACK)
                .withContentView(contentView)
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);

        //show and position tooltip
        mToolTipTapButton = toolTipRelativeLayout.showToolTipForView(toolTip, mMenuTabButton);
    }

    /**
     * Public and called from outside. The anchor is looked up by id across the whole window, so it
     * must already be attached. This must run before setStep2Completed, which hides the stored
     * view.
     */
    public void initToolTipSwipeMenuItem() {
        //get ToolTipLayout
        ToolTipRelativeLayout toolTipRelativeLayout = (ToolTipRelativeLayout) findViewById(R.id.tooltipLayout);

        //instantiate Tooltip
        LayoutInflater inflater = (LayoutInflater) TelratixApplication.getAppContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View contentView = inflater.inflate(R.layout.tutorial_tooltip_horizontal_swipe, null);

        ToolTip toolTip = new ToolTip()
                .withColor( Color.BLACK)
                .withContentView(contentView)
                .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);

        //show and position tooltip
        mToolTipSwipeMenuItem = toolTipRelativeLayout.showToolTipForView(toolTip, findViewById(R.id.menu_pager_tooltip_anchor));
    }

    /**
     * Anchored to the indicator shadow below the menu button. The panel listener hides it while
     * the panel slides and shows it again on collapse.
     */
    private void initToolTipSwipeUp() {
        //get ToolTipLayout
        ToolTipRelativeLayout toolTipRelativeLayout = (ToolTipRelativeLayout) findViewById(R.id.tooltipLayout);

        //instantiate Tooltip
        LayoutInflater inflater = (LayoutInflater) TelratixApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.tutorial_tooltip_swipe_up, null);

        ToolTip toolTip = new ToolTip()
                .withColor( Color.BLACK)
                .withContentView(contentView)
                .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);

        //show and position tooltip
        mToolTipSwipeUp = toolTipRelativeLayout.showToolTipForView(toolTip, mMenuButtonIndicatorShadow);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is stored before super so it goes into the bundle that onCreate receives
        // later.
        outState.putInt(ARG_CURRENT_INDEX, mCurrentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the index to 0 and builds a new menu fragment every time. The content fragments are
     * created only when their static field is null, each with id 0L.
     */
    private void init() {
        mCurrentIndex = 0;
        sMenuFragment = TutorialMenuFragment.newInstance();

        if(sContactsFragment == null) {
            sContactsFragment = TutorialContactsFragment.newInstance();
        }

        if(sMessagesFragment == null) {
            sMessagesFragment = MessagesFragment.Companion.newInstance(0L);
        }

        if(sNotesFragment == null) {
            sNotesFragment = NotesFragment.newInstance(0L);
        }

        if(sEventInfoFragment == null) {
            sEventInfoFragment = EventInfoFragment.Companion.newInstance(
                    0L);
        }

        if(sAnnouncementsFragment == null) {
            sAnnouncementsFragment = AnnouncementsFragment.Companion.newInstance(0L);
        }

        if(sAgendaFragment == null) {
            sAgendaFragment = AgendaFragment.Companion.newInstance(0L);
        }

        if (sGamesFragment == null) {
            sGamesFragment = GamesFragment.newInstance(
                    0L);
        }
    }

    private void initViews() {
        mMenuButton = (Button) findViewById(R.id.tutorial_menu_button);
        mMenuButtonIndicatorShadow = (ImageView) findViewById(R.id.menu_button_indicator_shadow);

        // A tap marks step 1, collapses the panel if it is open, then snapshots the content, hands
        // that snapshot and the index to the menu fragment, and swaps the menu in. The swap goes
        // on the back stack, so Back returns to the content.
        mMenuTabButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                setStep1Completed();

                int openMenuDelayTime = 0;

                // When an expanded panel is being collapsed, the menu opens 200 ms later instead
                // of at once.
                if(hideSlidingPanel()) {
                    openMenuDelayTime = 200;
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        // The snapshot is taken before the replace, while the container still
                        // shows the content fragment.
                        Bitmap bitmapOfCurrentFragment = ViewUtil.getBitmapFromViewWithCompression(findViewById(R.id.content_container), 0.5f);

                        if(sMenuFragment != null) {
                            sMenuFragment.setState(getApplicationContext(), mCurrentIndex, bitmapOfCurrentFragment);
                        }

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content_container, sMenuFragment, "MenuFragment")
                                .addToBackStack(null)
                                .commit();

                        // Fades out the menu controls and locks sliding while the menu is open.
                        hideMenuButton();
                    }
                }, openMenuDelayTime);
            }
        });

        // Slide up Event Discoverer
        mSlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Sliding stays off until step 2. showMenuButton turns it on only after that step, and
        // hideMenuButton and step 3 turn it off.
        mSlidingLayout.setSlidingEnabled(false);

        final RelativeLayout discoverLayout = (RelativeLayout) findViewById(R.id.discover_layout);
        mSlidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                mMenuButtonIndicatorShadow.setVisibility(View.INVISIBLE);
                if(mToolTipSwipeUp != null) {
                    mToolTipSwipeUp.setVisibility(View.INVISIBLE);
                }

                // Near the bottom, alpha follows (offset / 0.15) ^ 0.3. For example, offset 0.075
                // gives 0.5 ^ 0.3 ≈ 0.81, and 0.15 gives 1, so the layout appears quickly and
                // stays opaque above 0.15.
                if(slideOffset <= 0.15){
                    discoverLayout.setAlpha(new Float(Math.pow((slideOffset / 0.15), 0.3)));
                } else {
                    discoverLayout.setAlpha(1.f);
                }

                (findViewById(R.id.draged_menu_button)).setAlpha(slideOffset);
                (findViewById(R.id.tutorial_menu_button)).setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                // Expanding fully is what completes step 3.
                setStep3Completed();

                discoverLayout.setClickable(true);
                // Added under its class simple name so onPanelCollapsed can find and remove it by
                // that tag.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.discover_container, TutorialDiscoverFragment.newInstance(), TutorialDiscoverFragment.class.getSimpleName())
                        .commit();
            }

            // Reverses the expanded state: restores the indicator and the swipe hint and removes
            // the discover fragment if one is attached.
            @Override
            public void onPanelCollapsed(View panel) {


                mMenuButtonIndicatorShadow.setVisibility(View.VISIBLE);
                if(mToolTipSwipeUp != null) {
                    mToolTipSwipeUp.setVisibility(View.VISIBLE);
                }


                discoverLayout.setClickable(false);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TutorialDiscoverFragment.class.getSimpleName());
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        mIsActivityActive = true;
    }

    @Override
    protected void onStop() {
        saveCurrentFragmentPreviewImage();

        super.onStop();

        mIsActivityActive = false;
    }

    /**
     * True only when the fragment tagged "MenuFragment" is a MenuFragment instance and is visible.
     * Any other fragment or no fragment gives false.
     */
    private boolean isMenuShowing() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");
        if (fragment instanceof MenuFragment) {
            MenuFragment menuFragment = (MenuFragment) fragment;
            if (menuFragment != null && menuFragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs from onStop. Unless the menu is up, it snapshots the content and stores it on the
     * fragment at mCurrentIndex under that fragment's class simple name plus "PreviewImage". An
     * index outside 0 to 6 stores nothing, though the snapshot is still taken.
     */
    private void saveCurrentFragmentPreviewImage() {
        if (!isMenuShowing()) {
            Bitmap bitmapOfCurrentFragment = ViewUtil.getBitmapFromViewWithCompression(findViewById(R.id.content_container), 0.5f);

            if (mCurrentIndex == 0) {
                sContactsFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, TutorialContactsFragment.class.getSimpleName() + "PreviewImage" );
            }else if(mCurrentIndex == 1) {
                sMessagesFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, MessagesFragment.class.getSimpleName() + "PreviewImage");
            }else if(mCurrentIndex == 2) {
                sNotesFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, NotesFragment.class.getSimpleName() + "PreviewImage");
            }else if(mCurrentIndex == 3) {
                sEventInfoFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, EventInfoFragment.class.getSimpleName() + "PreviewImage");
            }else if(mCurrentIndex == 4) {
                sAnnouncementsFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, AnnouncementsFragment.class.getSimpleName() + "PreviewImage");
            }else if(mCurrentIndex == 5) {
                sAgendaFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment, AgendaFragment.class.getSimpleName() + "PreviewImage");
            }else if (mCurrentIndex == 6){
                // Uses a fixed key instead of the class simple name.
                sGamesFragment.setContentPreviewBitmap(
                        getApplicationContext(), bitmapOfCurrentFragment,
                        "ScavengerHuntFragmentPreviewImage"
                );
            }
        }
    }

    /**
     * Locks sliding and fades out the menu button, the tab layout and the indicator. Each view is
     * made INVISIBLE when its animation ends, because a view animation alone does not keep the
     * view hidden afterwards.
     */
    private void hideMenuButton() {
        if (mMenuButton != null) {
            mSlidingLayout.setSlidingEnabled(false);

            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_100);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the button's layout space, so surrounding views do not
                    // shift.
                    mMenuButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMenuButton.startAnimation(fadeOut);

            Animation fadeOutContentButton = AnimationUtils.loadAnimation(this, R.anim.fade_out_100);
            fadeOutContentButton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMenuTabLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMenuTabLayout.startAnimation(fadeOutContentButton);

            Animation fadeOutIndicator = AnimationUtils.loadAnimation(this, R.anim.fade_out_100);
            fadeOutIndicator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMenuButtonIndicatorShadow.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            mMenuButtonIndicatorShadow.startAnimation(fadeOutIndicator);
        }
    }

    /**
     * Reverse of hideMenuButton. Each view becomes VISIBLE when its fade starts so the fade can be
     * seen. Sliding comes back only once step 2 is complete.
     */
    private void showMenuButton() {
        if (mMenuButton != null) {
            if (mStep2Completed) {
                mSlidingLayout.setSlidingEnabled(true);
            }

            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_100);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mMenuButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMenuButton.startAnimation(fadeIn);

            Animation fadeInContentButton = AnimationUtils.loadAnimation(this, R.anim.fade_in_100);
            fadeInContentButton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mMenuTabLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMenuTabLayout.startAnimation(fadeInContentButton);
            mMenuButton.startAnimation(fadeIn);

            Animation fadeInIndicator = AnimationUtils.loadAnimation(this, R.anim.fade_in_100);
            fadeInIndicator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mMenuButtonIndicatorShadow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMenuButtonIndicatorShadow.startAnimation(fadeInIndicator);
        }
    }

    /**
     * Collapses the panel only when it is expanded, and returns true in that case. The menu tab
     * uses the result to delay opening the menu.
     */
    public boolean hideSlidingPanel() {
        boolean hidden = false;
        if (mSlidingLayout != null && mSlidingLayout.isPanelExpanded()) {
            mSlidingLayout.collapsePanel();
            hidden = true;
        }
        return hidden;
    }

    @Override
    public void onMenuItemSelect(int position) {
    }

    @Override
    public void onBackPressed() {
        // Bring the menu button back when leaving the menu via the back stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            showMenuButton();
        }
        // super pops the top back stack entry, or finishes the activity when there is none.
        super.onBackPressed();
    }

    /**
     * Maps positions 0 to 6 to the shared fragments and their tags. Any other position leaves
     * fragment null, so nothing is committed. The swap is not added to the back stack.
     */
    private void replaceContentFragment(int menuItemPosition) {
        Fragment fragment = null;
        String tag = "";
        if (menuItemPosition == 0) {
            fragment = sContactsFragment;
            tag = "ContactsFragment";
        }else if (menuItemPosition == 1) {
            fragment = sMessagesFragment;
            tag = MessagesFragment.class.getSimpleName();
        }else if (menuItemPosition == 2) {
            fragment = sNotesFragment;
            tag = NotesFragment.class.getSimpleName();
        }else if (menuItemPosition == 3) {
            fragment = sEventInfoFragment;
            tag = EventInfoFragment.class.getSimpleName();
        }else if (menuItemPosition == 4) {
            fragment = sAnnouncementsFragment;
            tag = AnnouncementsFragment.class.getSimpleName();
        }else if (menuItemPosition == 5) {
            fragment = sAgendaFragment;
            tag = AgendaFragment.class.getSimpleName();
        }else if (menuItemPosition == 6) {
            fragment = sGamesFragment;
            tag = "ScavengerHuntFragment";
        }

        if(fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_container, fragment, tag).commit();
        }
    }

    /**
     * The static getters return the shared instances, which stay null until init runs.
     */
    public static TutorialContactsFragment getContactsFragment() {
        return sContactsFragment;
    }

    public static MessagesFragment getMessagesFragment() {
        return sMessagesFragment;
    }

    public static NotesFragment getNotesFragment() {
        return sNotesFragment;
    }

    public static EventInfoFragment getEventInfoFragment() {
        return sEventInfoFragment;
    }

    public static AnnouncementsFragment getAnnouncementsFragment() {
        return sAnnouncementsFragment;
    }

    public static AgendaFragment getAgendaFragment() {
        return sAgendaFragment;
    }

    public static GamesFragment getGamesFragment() {
        return sGamesFragment;
    }

    /**
     * Lets outside code check whether the second step has already been reported.
     */
    public boolean isStep2Completed() {
        return mStep2Completed;
    }
}
