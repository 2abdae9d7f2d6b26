/*
 * Screen where the user enters an email to request a password reset. The activity applies the
 * login theme, wires the input and button, and creates a ForgotPasswordPresenterImpl in onCreate.
 * It hands the trimmed email to that presenter. The presenter answers through the BasePageView
 * methods this activity provides as ForgotPasswordView. onResume forwards to the presenter, so it
 * relies on onCreate having set that field first.
 */
package com.telratix.loopdandroid.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.ActionBarActivity
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.util.ViewThemeHelper

class ForgotPasswordActivity : ActionBarActivity(), ForgotPasswordView {

    private lateinit var presenter: ForgotPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        initTheme()
        initViews()
        // The presenter is created after the views are wired; this works because the click
        // listener reads presenter only when tapped.
        presenter = ForgotPasswordPresenterImpl(this)
    }

    /**
     * Colours the background with the login primary colour from the app configs, then applies the
     * login theme to the listed view ids.
     */
    private fun initTheme() {
        /* Set theme */
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.loginPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_LOGIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(
                TelratixApplication.getAppConfigs().theme.loginTheme,
                this,
                R.id.backButton,
                R.id.emailHintText,
                R.id.emailEditText,
                R.id.emailBar,
                R.id.forgotPasswordDescription,
                R.id.sendEmailButton)

        // Set logo image
        val logoImageBitmap = TelratixApplication.getImageAssetsHelper().getLogoImageBitmap()
        // The logo is replaced only when the assets helper has a bitmap; otherwise the image from
        // the layout stays.
        if (logoImageBitmap != null) {
            // The as? cast with ?. skips the logo when the view is missing or is not an ImageView,
            // instead of throwing.
            val logoImageView = (findViewById(R.id.logoImageView) as? ImageView)
            logoImageView?.setImageBitmap(TelratixApplication.getImageAssetsHelper().getLogoImageBitmap())
        }
    }

    private fun initViews() {
        (findViewById(R.id.emailEditText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Hides the hint label while the field holds any text and shows it again once the
            // field is emptied, so the hint behaves like a placeholder.
            override fun afterTextChanged(s: Editable?) {
                val emailHintText = (findViewById(R.id.emailHintText) as TextView)
                if (s!!.length > 0) {
                    emailHintText.setVisibility(View.GONE)
                } else {
                    emailHintText.setVisibility(View.VISIBLE)
                }
            }
        })

        (findViewById(R.id.sendEmailButton) as Button).setOnClickListener(View.OnClickListener {
            // The keyboard is dismissed before the presenter runs, since the presenter may show a
            // toast or the loading view next.
            GeneralUtil.hideSoftKeyboard(this)
            val email = (findViewById(R.id.emailEditText) as EditText).getText().toString().trim { it <= ' ' }
            presenter.sendEmail(email)
        })
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume so the presenter logs a page view each time the screen comes
        // to the front.
        presenter.onResume()
    }
}
