/*
 * MainActivity runs the main screen: a fragment container for page content, a sliding-up panel
 * that hosts the discover feature, and two menu tab buttons. It does little deciding itself. It
 * creates a MainPresenterImpl in onCreate, passes lifecycle, permission and click events to it,
 * and the presenter calls back through the MainView methods to swap fragments, toggle the buttons
 * and show discover results. The panel's expand and collapse callbacks add and remove the fragment
 * tagged "DiscoverFragment"; onResume reads that same tag. The isActivityPause flag is shared
 * between the lifecycle callbacks and the delayed discover-result dialog.
 */
package com.telratix.loopdandroid.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.fragment.DiscoverFragment
import com.telratix.loopdandroid.fragment.MenuFragment
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.general.util.StorageUtil
import com.telratix.loopdandroid.general.util.ViewUtil
import com.telratix.loopdandroid.model.AutoNavigation
import com.telratix.loopdandroid.model.UserRelationship
import com.telratix.loopdandroid.tutorial.TutorialHintsActivity
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.orhanobut.logger.Logger
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_main.*

import org.parceler.Parcels

class MainActivity : BaseActivity(), MainView {

    companion object {
        /**
         * Builds the launch intent. A non-null autoNavigation is wrapped with Parcels so it
         * travels as a Parcelable under the "autoNavigation" extra. isSingleTask adds NEW_TASK and
         * CLEAR_TASK so the existing task is cleared and this activity becomes its root.
         */
        fun getCallingIntent(context: Context, autoNavigation: AutoNavigation? = null,
                             isSingleTask: Boolean = false): Intent = Intent(context, MainActivity::class.java).apply {
            autoNavigation?.let {
                putExtras(Bundle().apply {
                    putParcelable("autoNavigation", Parcels.wrap(it))
                })
            }
            if (isSingleTask) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        /**
         * Calls StorageUtil.saveBitmapAsync with a null bitmap for each configured page title, the
         * same store that onStop writes previews into. If the app configs or their pages are null,
         * the safe calls make this do nothing.
         */
        fun cleanMenuItemPreviewImages(context: Context) {
            TelratixApplication.getAppConfigs()?.pages?.forEach {
                StorageUtil.saveBitmapAsync(context.applicationContext, it.title, null)
            }
        }
    }

    /**
     * Assigned as the first step of onCreate. The Realm getters below and every callback depend on
     * it, so using them before onCreate throws an UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MainPresenter
    /**
     * Set false in onResume and true in onPause, and read by the delayed block in
     * showDiscoverResultDialog.
     */
    private var isActivityPause: Boolean = false

    val defaultRealm: Realm?
        get() = presenter.getDefaultRealm()
    val userRealm: Realm?
            get() = presenter.getUserRealm()
    val contactsRealm: Realm?
            get() = presenter.getContactsRealm()
    val messagesRealm: Realm?
        get() = presenter.getMessagesRealm()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("onCreate")

        presenter = MainPresenterImpl(this)
        // When this returns true, onCreate stops here and no layout, theme or listeners are set
        // up, so code that touches this instance's views must not run for it.
        if (presenter.checkIfNeedToGoToBasicTutorialPage()) {
            return
        }

        setContentView(R.layout.activity_main)

        initTheme()
        initViews()
        TelratixApplication.resetShowingPopupDialogCount()

        // init(intent) runs before the content fragment is loaded, so the presenter has the launch
        // extras before it picks a fragment.
        presenter.apply {
            init(intent)
            confirmEventIsLoadedThenReplaceContentFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("onDestroy")

        presenter.release()
    }

    /**
     * The tutorial gets the inverse of finishSelfActivity. When finishSelfActivity is true, the
     * task flags clear this activity from the back stack instead of leaving it underneath.
     */
    override fun navigateBasicTutorialPage(finishSelfActivity: Boolean) {
        TutorialHintsActivity.getCallingIntent(this@MainActivity, !finishSelfActivity).apply {
            if (finishSelfActivity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(this)
        }
    }

    private fun initTheme() {
        // The configured primary color is stored as a number and converted with toInt to a color
        // int.
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)

        updateMenuButtonsThemeColor()
    }

    private fun updateMenuButtonsThemeColor() {
        // Only the exact string "LIGHT" selects the light drawables and text color; any other
        // value, including a different case, falls through to the dark styling.
        if (TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT") {
            menuTabMenuButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4_light)
            menuTabActionButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4_light)
            menuTabMenuButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_text_color))
            menuTabActionButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_text_color))
        } else {
            menuTabMenuButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4)
            menuTabActionButton.setBackgroundResource(R.drawable.bg_rounded_button_radius_4)
            menuTabMenuButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_text_color))
            menuTabActionButton.setTextColor(ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_text_color))
        }
        // 10dp is converted to pixels for the current density. The padding is applied after
        // setBackgroundResource because a drawable background can replace a view's padding.
        val padding = GeneralUtil.convertDpToPixel(10f, TelratixApplication.getAppContext()).toInt()
        menuTabMenuButton.setPadding(padding, padding, padding, padding)
        menuTabActionButton.setPadding(padding, padding, padding, padding)
    }

    private fun initViews() {
        // Clicks closer together than 300 ms are debounced so the panel expansion is not triggered
        // twice.
        discoverButton.setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                startDiscover()
            }
        })

        slidingLayout.setPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Over the first 15% of the slide, the discover layout fades in along (offset /
                // 0.15)^0.3, which rises quickly at the start. For example, an offset of 0.0375
                // gives a ratio of 0.25 and an alpha of about 0.66. Beyond 0.15 it stays fully
                // opaque, while the two buttons cross-fade linearly with the offset.
                if (slideOffset <= 0.15) {
                    discoverLayout.alpha = (Math.pow((slideOffset / 0.15), 0.3)).toFloat()
                } else {
                    discoverLayout.alpha = 1f
                }
                dragedDiscoverButton.alpha = slideOffset
                discoverButton.alpha = 1 - slideOffset
            }

            // The layout becomes clickable only when fully expanded. A new DiscoverFragment
            // replaces whatever is in discoverContainer. commitAllowingStateLoss avoids an
            // exception if the callback fires after the state has been saved.
            override fun onPanelExpanded(panel: View) {
                discoverLayout.isClickable = true

                if (!isFinishing) {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.discoverContainer, DiscoverFragment.newInstance(),
                                    "DiscoverFragment").commitAllowingStateLoss()
                }
            }

            // Collapsing removes the fragment found by tag. This matters because onResume uses its
            // absence to decide whether to run the survey check.
            override fun onPanelCollapsed(panel: View) {
                discoverLayout.isClickable = false

                val discoverFragment = supportFragmentManager.findFragmentByTag("DiscoverFragment")
                if (discoverFragment != null && !isFinishing) {
                    supportFragmentManager.beginTransaction().remove(discoverFragment)
                            .commitAllowingStateLoss()
                }
            }

            override fun onPanelAnchored(panel: View) {
            }

            override fun onPanelHidden(panel: View) {
            }
        })

        // The menu buttons use a longer 500 ms debounce before forwarding to the presenter.
        menuTabMenuButton.setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View?) {
                presenter.showMenuPage()
            }
        })

        menuTabActionButton.setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View?) {
                presenter.onMenuTabActionButtonClick()
            }
        })
    }

    /**
     * The isDiscovering guard makes repeated calls a no-op while the panel is already expanded.
     */
    override fun startDiscover() {
        if (!isDiscovering()) {
            slidingLayout.expandPanel()
        }
    }

    /**
     * Likewise, this only collapses the panel when it is expanded, so the collapse callback and
     * fragment removal are not re-triggered.
     */
    override fun stopDiscover() {
        if (isDiscovering()) {
            slidingLayout.collapsePanel()
        }
    }

    /**
     * This only toggles whether the user can drag the panel. startDiscover and stopDiscover can
     * still expand or collapse it in code.
     */
    override fun enableDiscover() {
        slidingLayout.setSlidingEnabled(true)
    }

    override fun disableDiscover() {
        slidingLayout.setSlidingEnabled(false)
    }

    /**
     * Each view is made VISIBLE in onAnimationStart, so it appears as the 100-variant fade-in
     * begins rather than after it ends.
     */
    override fun showDiscoverButtonAndMenuButtons() {
        if (!isFinishing) {
            val fadeIn100Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_100)
            fadeIn100Animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    discoverButton.visibility = Button.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
            discoverButton.startAnimation(fadeIn100Animation)

            val fadeIn100MenuTabLayoutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_100)
            fadeIn100MenuTabLayoutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    menuTabLayout.visibility = LinearLayout.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
            menuTabLayout.startAnimation(fadeIn100MenuTabLayoutAnimation)
        }
    }

    /**
     * Visibility changes only in onAnimationEnd so the fade-out is seen. The discover button
     * becomes GONE and gives up its space, while the menu tab layout becomes INVISIBLE and keeps
     * its place in the layout.
     */
    override fun hideDiscoverButtonAndMenuButtons() {
        if (!isFinishing) {
            val fadeOut100Animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_100)
            fadeOut100Animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    discoverButton.visibility = Button.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            discoverButton.startAnimation(fadeOut100Animation)

            val fadeOut100MenuTabLayoutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_100)
            fadeOut100MenuTabLayoutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    menuTabLayout.visibility = LinearLayout.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            menuTabLayout.startAnimation(fadeOut100MenuTabLayoutAnimation)
        }
    }

    /**
     * The safe call returns false if slidingLayout is null, for example when onCreate returned
     * before setContentView.
     */
    override fun isDiscovering(): Boolean {
        return slidingLayout?.isPanelExpanded ?: false
    }

    /**
     * The panel is collapsed first, and the dialog is posted 400 ms later on the current thread's
     * looper. If the activity is paused when the delay expires, the result is logged and dropped,
     * with no retry.
     */
    override fun showDiscoverResultDialog(totalCount: Int, discoveredUserList: List<UserRelationship>) {
        if (!isFinishing) {
            stopDiscover()
            Handler().postDelayed({
                // skip showing the dialog while the activity is paused
                if (!isActivityPause) {
                    DiscoverListDialogFragment.newInstance(totalCount, discoveredUserList).let {
                        showDialogFragment(it, "DiscoverListDialogFragment")
                    }
                } else {
                    Logger.d("Activity is pause, abort showDiscoverList")
                }
            }, 400)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        Logger.d("onResume")
        isActivityPause = false
        // The survey check is skipped while the discover panel's fragment is attached.
        if (findFragmentByTag("DiscoverFragment") == null) {
            // only check the survey dialog when the DiscoverFragment is not shown
            presenter.checkSurveyDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.d("onPause")
        isActivityPause = true
    }

    override fun onStop() {
        super.onStop()
        Logger.d("onStop")
        // Each time the activity stops, a snapshot of the content container is handed to the
        // presenter to store as the current page's preview.
        presenter.saveCurrentFragmentPreviewImage(container)
    }

    /**
     * This returns true only when a fragment tagged "MenuFragment" exists and is visible. A hidden
     * or absent one yields false.
     */
    override fun isMenuPageShowing(): Boolean {
        val menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment")
        return menuFragment?.isVisible ?: false
    }

    /**
     * The back-stack pop and the explicit removal are both needed because replaceMenuFragment adds
     * the menu in a transaction with a back-stack entry.
     */
    override fun exitMenuPage() {
        val menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment")
        if (menuFragment != null && !isFinishing) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.beginTransaction().remove(menuFragment).commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        // A non-empty back stack means this back press pops an entry, so the discover and menu
        // buttons are faded back in before the default handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            showDiscoverButtonAndMenuButtons()
        }
        super.onBackPressed()
    }

    /**
     * The old fragment is hidden rather than removed, so its state survives. The new one is shown
     * if already attached, or added under the tag otherwise, all in a single transaction. The
     * back-stack entry has no name.
     */
    override fun replaceContentFragment(oldFragment: MenuItemFragment?, newFragment: MenuItemFragment, tag: String, isAddToBackStack: Boolean) {
        if (!isFinishing) {
            var transaction = supportFragmentManager.beginTransaction()
            if (oldFragment != null && oldFragment.isAdded) {
                transaction = transaction.hide(oldFragment)
            }

            if (newFragment.isAdded) {
                transaction = transaction.show(newFragment)
            } else {
                transaction = transaction.add(R.id.container, newFragment, tag)
            }

            if (isAddToBackStack) {
                transaction = transaction.addToBackStack(null)
            }

            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * An already-attached menu is removed in its own committed transaction, then added again under
     * the tag with a back-stack entry, so it always lands on top of the container.
     */
    override fun replaceMenuFragment(menuFragment: MenuFragment, tag: String) {
        if (!isFinishing) {
            if (menuFragment.isAdded) {
                supportFragmentManager.beginTransaction().remove(menuFragment).commitAllowingStateLoss()
            }
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, menuFragment, tag).addToBackStack(null)
                    .commitAllowingStateLoss()
        }
    }

    override fun setMenuActionButtonText(text: String) {
        menuTabActionButton.text = text
    }

    override fun findFragmentByTag(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    override fun checkSurveyDialog() {
        (application as TelratixApplication).checkSurveyDialog(this)
    }

    /**
     * Passes the content container and a 0.5f factor to ViewUtil.getBitmapFromViewWithCompression,
     * and may return null.
     */
    override fun getCurrentViewBitmap(): Bitmap? {
        return ViewUtil.getBitmapFromViewWithCompression(container, 0.5f)
    }

    /**
     * This only delegates to BaseActivity so the MainView contract is met.
     */
    override fun showDialogFragment(dialog: DialogFragment, tag: String) {
        super.showDialogFragment(dialog, tag)
    }
}
