/*
 * Entry screen offering the normal sign-in and LinkedIn or Twitter login. onCreate applies the
 * theme and wires the views, then creates a LaunchPresenterImpl. It then asks that presenter, in
 * order, to subscribe to PubNub, set up GCM device registration and check the launch intent for
 * auto navigation. Sign-in taps open SignInActivity directly, while third-party taps go to the
 * presenter. The presenter answers through the LaunchView methods to open the main page, the
 * second sign-up step or the LinkedIn dialog. Activity results and onResume are forwarded to a
 * presenter that must already exist.
 */
package com.telratix.loopdandroid.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.model.TwitterUserParams
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.fragment.dialogfragment.LinkedinLoginDialogFragment
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.AutoNavigation
import com.telratix.loopdandroid.signin.SignInActivity
import com.telratix.loopdandroid.signup.SignUp2Activity
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

class LaunchActivity : BaseActivity(), LaunchView {

    private lateinit var presenter: LaunchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        initTheme()
        initViews()
        // Created after the views are wired; the listeners read presenter only when tapped, so
        // this order is enough.
        presenter = LaunchPresenterImpl(this)
        presenter.subscribePubnub()
        presenter.initGCMAndRegisterDevice(this)
        presenter.checkAutoNavigation(getIntent(), this)
    }

    private fun initTheme() {
        /* Set theme */
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.loginPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_LOGIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(
                TelratixApplication.getAppConfigs().theme.loginTheme,
                this,
                R.id.enterButton,
                R.id.loginButton,
                R.id.linkedinLoginButton,
                R.id.twitterLoginButton,
                R.id.telratixLogoImage,
                R.id.poweredByTelratixText)

        // Set logo image
        val logoImageBitmap = TelratixApplication.getImageAssetsHelper().getLogoImageBitmap()
        // The logo is swapped only when a bitmap exists; otherwise the image from the layout
        // stays.
        if (logoImageBitmap != null) {
            (findViewById(R.id.logo) as ImageView).setImageBitmap(TelratixApplication.getImageAssetsHelper().getLogoImageBitmap())
        }
    }

    /**
     * The enter button and the login image both open the sign-in page;
     * checkIfNeedToEnable3rdPartyLogin decides which of them is shown. Every handler ignores taps
     * while the loading view is showing, so extra taps during a pending login start nothing new.
     */
    private fun initViews() {
        (findViewById(R.id.enterButton) as Button).setOnClickListener(View.OnClickListener {
            if (!isLoadingViewShowing()) {
                navigateToSignInPage()
            }
        })

        (findViewById(R.id.loginButton) as ImageView).setOnClickListener(View.OnClickListener {
            if (!isLoadingViewShowing()) {
                navigateToSignInPage()
            }
        })

        (findViewById(R.id.linkedinLoginButton) as ImageView).setOnClickListener(View.OnClickListener {
            if (!isLoadingViewShowing()) {
                presenter.onLinkedinLoginButtonClick(this@LaunchActivity)
            }
        })

        (findViewById(R.id.twitterLoginButton) as ImageView).setOnClickListener(View.OnClickListener {
            if (!isLoadingViewShowing()) {
                presenter.onTwitterLoginButtonClick(this@LaunchActivity)
            }
        })

        checkIfNeedToEnable3rdPartyLogin()

        actionPanelFadeIn()
    }

    /**
     * Chooses which entry buttons appear. Nothing is changed when the configs are null or smart
     * login is on. With third-party login enabled, the LinkedIn, Twitter and login images are
     * shown; otherwise only the enter button is. Visibility is only ever set to VISIBLE here, so
     * any button left untouched keeps the visibility set in the layout.
     */
    private fun checkIfNeedToEnable3rdPartyLogin() {
        val eventConfigs = TelratixApplication.getAppConfigs()
        if (eventConfigs == null) {
            return
        }
        // Smart login returns before any button is made visible, even if third-party login is also
        // enabled.
        if (eventConfigs.smartLogin) {
            return
        }
        if (eventConfigs.enableThirdPartyLogin) {
            (findViewById(R.id.linkedinLoginButton) as ImageView).visibility = View.VISIBLE
            (findViewById(R.id.twitterLoginButton) as ImageView).visibility = View.VISIBLE
            (findViewById(R.id.loginButton) as ImageView).visibility = View.VISIBLE
        } else {
            (findViewById(R.id.enterButton) as Button).visibility = View.VISIBLE
        }
    }

    override fun navigateToSignInPage() {
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToMainPage(autoNavigation: AutoNavigation?) {
        // autoNavigation may be null; it is passed through unchanged to MainActivity's intent
        // builder together with the true flag.
        val intent = MainActivity.getCallingIntent(this, autoNavigation, true)
        startActivity(intent)
    }

    override fun navigateToSignUpStep2PageForTwitterLogin(twitterUserParams: TwitterUserParams) {
        // Only the Twitter parameters are supplied; the two nulls and the true flag go to
        // SignUp2Activity.getCallingIntent unchanged.
        val intent = SignUp2Activity.getCallingIntent(this, null, null, twitterUserParams, true)
        startActivity(intent)
    }

    override fun showLinkedinLoginDialog(listener: LinkedinLoginDialogFragment.LinkedinLoginListener) {
        val dialogFragment = LinkedinLoginDialogFragment.newInstance(listener)
        // The dialog is shown under a fixed tag string that matches the fragment's class name.
        showDialogFragment(dialogFragment, "LinkedinLoginDialogFragment")
    }

    /**
     * Fades the action panel from alpha 0 to 1 over 1000 ms, and sets the panel to VISIBLE only
     * when the animation starts.
     */
    private fun actionPanelFadeIn() {
        val actionPanel = findViewById(R.id.actionPanel) as LinearLayout
        val fadeinAnimationSet = AnimatorSet()
        // Glider wraps the alpha animator with linear easing over 1000 ms, which matches the
        // duration set on the set below.
        fadeinAnimationSet.playTogether(Glider.glide(Skill.Linear, 1000f, ObjectAnimator.ofFloat(actionPanel, "alpha", 0f, 1f)))
        fadeinAnimationSet.duration = 1000
        fadeinAnimationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                (findViewById(R.id.actionPanel) as LinearLayout).visibility = View.VISIBLE
            }
        })
        fadeinAnimationSet.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including a null data intent, is passed on after the base handling.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The activity is passed on each resume so the presenter can act on the current screen.
        presenter.onResume(this)
    }
}
