/*
 * Shows the sign-in screen and passes each button press to a SignInPresenter, which answers
 * through the navigation methods of SignInView that this activity implements. onCreate sets the
 * layout, applies the login theme and logo from the app configuration, wires up the views and only
 * then builds the presenter. The click listeners read presenter only when clicked, so the later
 * lateinit assignment is done before any of them runs. Each listener checks isLoadingViewShowing
 * first and drops the press while the loading view is up.
 */
package com.telratix.loopdandroid.signin

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.forgotpassword.ForgotPasswordActivity
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.AutoNavigation
import com.telratix.loopdandroid.signup.SignUpActivity
import com.telratix.loopdandroid.util.ViewThemeHelper
import kotlinx.android.synthetic.main.activity_sign_in.*

class SignInActivity : BaseActivity(), SignInView {
    private lateinit var presenter: SignInPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign_in)

        initTheme()

        initViews()

        presenter = SignInPresenterImpl(this)
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.loginPrimaryColor.toInt())

        ViewThemeHelper.setUpImageAssets(
            ViewThemeHelper.THEME_LOGIN_PAGES,
            TelratixApplication.getImageAssetsHelper(),
            this
        )

        // Applies the configured login theme only to the ids listed here; a view added to the
        // layout stays unthemed unless its id is added to this call.
        ViewThemeHelper.initViewThemeById(
            TelratixApplication.getAppConfigs().theme.loginTheme,
            this,
            R.id.themedLight_tabBarLabel,
            R.id.themedLight_secondaryLabel,
            R.id.themedLight_primaryInput,
            R.id.divideLine,
            R.id.themedLight_secondaryLabel_titleLabel,
            R.id.themedLight_secondary_input_titleLabel,
            R.id.themedLight_secondary_input,
            R.id.themedLight_hintLabel
        )

        // The layout's own logo stays unless the assets helper holds a bitmap, and the safe cast
        // leaves it alone if the view is missing or is not an ImageView.
        if (TelratixApplication.getImageAssetsHelper().logoImageBitmap != null) {
            val logoView = findViewById(R.id.editTextsLogo) as? ImageView
            logoView?.setImageBitmap(TelratixApplication.getImageAssetsHelper().logoImageBitmap)
        }

    }

    private fun initViews() {
        // OR-ing the flag keeps any paint flags already set while adding the underline.
        forgotPasswordButton.paintFlags = forgotPasswordButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG


        val eventConfigs = TelratixApplication.getAppConfigs()
        // With no configuration, both buttons keep their layout visibility. When skipping
        // registration is off, the guest button is removed from the layout, while the register
        // button only becomes invisible and so still takes up its space.
        if (eventConfigs != null) {
            if (!eventConfigs.enableSkipRegistration) {
                guestLoginButton.visibility = View.GONE
            }

            if (!eventConfigs.enableRegisterButton) {
                registerButton.visibility = View.INVISIBLE
            }
        }
        // A null configuration falls to the else branch, so the password field and the
        // forgot-password controls are shown by default; both branches clear any typed password.
        if (eventConfigs != null && !eventConfigs.enablePasswordUI) {
            passwordEditText.visibility = View.INVISIBLE
            passwordEditText.setText("")

            //Hide the forgot password button if the password field is disabled
            forgotPasswordButton.visibility = View.INVISIBLE
            forgotPasswordHint.visibility = View.INVISIBLE
        } else {
            passwordEditText.visibility = View.VISIBLE
            passwordEditText.setText("")

            //Show the forgot password button along with the password field
            forgotPasswordButton.visibility = View.VISIBLE
            forgotPasswordHint.visibility = View.VISIBLE
        }

        forgotPasswordButton.setOnClickListener {
            if (!isLoadingViewShowing()) {
                // Ignore any clicks when getting ready to go to the next activity.
                presenter.onForgotPasswordButtonClick()

            }
        }

        loginButton.setOnClickListener {
            if (!isLoadingViewShowing()) {
                // Ignore any clicks when getting ready to go to the next activity.
                (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                val inputAccount = accountEditText.text.toString().toLowerCase()
                val inputPassword = passwordEditText.text.toString()
                presenter.login(inputAccount, inputPassword)
            }
        }

        registerButton.setOnClickListener {
            if (!isLoadingViewShowing()) {
                // Ignore any clicks when getting ready to go to the next activity.
                presenter.onRegisterButtonClick()
            }
        }

        guestLoginButton.setOnClickListener {
            if (!isLoadingViewShowing()) {
                // The activity itself is the Context the presenter needs for the guest path.
                presenter.onGuestLoginButtonClick(this)
            }
        }
    }

    override fun navigateToForgotPasswordPage() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToMainPage(autoNavigation: AutoNavigation?, isSingleTask: Boolean) {
        val intent = MainActivity.getCallingIntent(this, autoNavigation, isSingleTask)
        startActivity(intent)
    }

    override fun navigateToSignUpPage() {
        val intent = Intent(this, SignUpActivity::class.java)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
