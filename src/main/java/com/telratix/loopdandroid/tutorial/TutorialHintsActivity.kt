/*
 * Shows two swipeable tutorial hint pages and then moves on to the tutorial start page. The
 * guest-mode flag comes in the intent built by getCallingIntent, is kept in isGuestMode and is
 * passed unchanged to the start page. onCreate reads the flag and inflates the layout before
 * theming and wiring the pager, because both of those steps look up views in that layout. The next
 * button and NavigateRunnable both end in navigateToTutorialStartPage.
 */
package com.telratix.loopdandroid.tutorial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.Button

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.TutorialStartActivity
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.viewpagerindicator.CirclePageIndicator

class TutorialHintsActivity : BaseActivity(), TutorialHintsView {

    companion object {

        private val INTENT_PARAM_IS_GUEST_MODE = "INTENT_PARAM_IS_GUEST_MODE"

        /**
         * Builds the only intent this activity reads its guest-mode flag from.
         */
        fun getCallingIntent(context: Context, isGuestMode: Boolean): Intent {
            val intent = Intent(context, TutorialHintsActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(INTENT_PARAM_IS_GUEST_MODE, isGuestMode)
            intent.putExtras(bundle)
            return intent
        }
    }

    private var isGuestMode : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = intent.extras
        // getBoolean gives false when the key is absent.
        isGuestMode = args.getBoolean(INTENT_PARAM_IS_GUEST_MODE)
        setContentView(R.layout.activity_tutorial_hints)
        initTheme()
        initViews()
    }

    fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.loginTheme, this, R.id.tutorial_layout)
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
    }

    fun initViews() {
        (findViewById(R.id.next_button) as Button).setOnClickListener{ navigateToTutorialStartPage() }
        // Each pair holds a drawable id and its caption, and the list order sets the page order.
        val listAdapter = TutorialHintsPagerAdapter(this, listOf(
                Pair(R.drawable.ic_contact_exchange_demo, getString(R.string.contact_exchange_demo_text)),
                Pair(R.drawable.ic_contact_exchange_demo2, getString(R.string.contact_exchange_demo_text2))
        ))
        val pager = findViewById(R.id.pager) as ViewPager
        val pagerIndicator = findViewById(R.id.pager_indicator) as CirclePageIndicator
        pager.adapter = listAdapter
        // The adapter is set first because the indicator reads the pager's adapter when it is
        // attached.
        pagerIndicator.setViewPager(pager)
        // The comparison is exact and case-sensitive: only "DARK" gives white dots, and any other
        // value, "dark" included, gives black.
        pagerIndicator.setFillColor(if (TelratixApplication.getAppConfigs().theme.mainTheme.equals("DARK"))
            Color.WHITE else Color.BLACK)
    }

    /**
     * finish removes the hints from the back stack, so pressing back on the start page does not
     * come back here.
     */
    override fun navigateToTutorialStartPage() {
        val intent = TutorialStartActivity.getCallingIntent(this, isGuestMode)
        startActivity(intent)
        finish()
    }
}
