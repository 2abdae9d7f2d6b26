/*
 * Runs the first sign-up screen. It themes its views from the app config, then forwards clicks,
 * focus loss and text changes on the email, password and repeat-password fields to a
 * SignUpPresenter. It also implements SignUpView, which the presenter calls back to show hints,
 * red errors with a shake, a spinner during the email check, or the next step. The presenter is
 * created only after the listeners are installed, and the hint colour chosen in initTheme is
 * shared by the normal-hint methods.
 */
package com.telratix.loopdandroid.signup

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.orhanobut.logger.Logger

class SignUpActivity : BaseActivity(), SignUpView {

    /**
     * Assigned at the end of onCreate, after initViews has installed the listeners; the listeners
     * read it only when they fire, so it must be set before any user event reaches them.
     */
    private lateinit var presenter: SignUpPresenter

    /**
     * Normal hint colour, set by initTheme from the login theme and 0 until then; error hints use
     * Color.RED instead.
     */
    private var hintTextColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("onCreate")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign_up)

        initTheme()
        initViews()

        presenter = SignUpPresenterImpl(this)
    }

    private fun initTheme() {

        setBackgroundColor(TelratixApplication.getAppConfigs().theme.loginPrimaryColor.toInt())

        // Views that follow the login theme
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.loginTheme, this,
                R.id.emailHintText, R.id.emailEditText, R.id.emailBar, R.id.emailCheckingView, R.id.passwordHintText, R.id.passwordEditText, R.id.passwordBar,
                R.id.repeatPasswordHintText, R.id.repeatPasswordEditText, R.id.repeatPasswordBar, R.id.nextStepButton)

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_LOGIN_PAGES,
                TelratixApplication.getImageAssetsHelper(),
                this)

        // The logo is replaced only when the helper holds a bitmap; otherwise the layout's own
        // image stays, and the as? cast skips the call if the view is missing or not an ImageView.
        if (TelratixApplication.getImageAssetsHelper().logoImageBitmap != null) {
            (findViewById<View>(R.id.logoImageView) as? ImageView)?.setImageBitmap(TelratixApplication.getImageAssetsHelper().logoImageBitmap)
        }

        // Only the exact string "LIGHT" picks the light colour; any other value, such as "light"
        // or "DARK", falls to the dark colour.
        hintTextColor = if (TelratixApplication.getAppConfigs().theme.loginTheme == "LIGHT") {
            ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_launch_text_color)
        } else {
            ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_launch_text_color)
        }
    }

    private fun initViews() {
        // All three fields are read at click time; while showEmailCheckingView has set isClickable
        // to false, clicks do not reach this listener.
        findViewById<Button>(R.id.nextStepButton).setOnClickListener {
            presenter.checkInputsAndGoNextStep(findViewById<EditText>(R.id.emailEditText).text.toString(),
                    findViewById<EditText>(R.id.passwordEditText).text.toString(),
                    findViewById<EditText>(R.id.repeatPasswordEditText).text.toString())
        }

        // Acts only on focus loss: it hides the email hint first, then passes the email and the
        // current password, so the presenter can show the hint again.
        findViewById<EditText>(R.id.emailEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                findViewById<TextView>(R.id.emailHintText).visibility = View.GONE
                presenter.onEmailEditTextUnfocused(findViewById<EditText>(R.id.emailEditText).text.toString(),
                        findViewById<EditText>(R.id.passwordEditText).text.toString())
            }
        }

        findViewById<EditText>(R.id.passwordEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.onPasswordEditTextUnfocused(findViewById<EditText>(R.id.passwordEditText).text.toString())
            }
        }

        // Hides the email hint once the field holds any text; clearing the field back to empty
        // does not bring the hint back.
        findViewById<EditText>(R.id.emailEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    findViewById<TextView>(R.id.emailHintText).visibility = View.GONE
                }
            }
        })

        // Sends the new password along with the current repeat value, but only when non-empty, so
        // deleting down to empty sends nothing.
        findViewById<EditText>(R.id.passwordEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    presenter.afterPasswordChanged(editable.toString(), findViewById<EditText>(R.id.repeatPasswordEditText).text.toString())
                }
            }
        })

        // Argument order is (password, repeat), the same as afterPasswordChanged, even though the
        // edited field here is the repeat one.
        findViewById<EditText>(R.id.repeatPasswordEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    presenter.afterRepeatPasswordChanged(findViewById<EditText>(R.id.passwordEditText).text.toString(), editable.toString())
                }
            }
        })
    }

    /**
     * Showing the email hint also ends any email check, which hides the spinner and makes the
     * next-step button clickable again.
     */
    override fun showEmailHint(hintText: String) {
        setHintView(findViewById(R.id.emailHintText), hintText, hintTextColor, View.VISIBLE)
        hideEmailCheckingView()
    }

    override fun showPasswordHint(hintText: String) {
        setHintView(findViewById(R.id.passwordHintText), hintText, hintTextColor, View.VISIBLE)
    }

    override fun showRepeatPasswordHint(hintText: String) {
        setHintView(findViewById(R.id.repeatPasswordHintText), hintText, hintTextColor, View.VISIBLE)
    }

    /**
     * Blocks the next-step button while the email is being checked; hideEmailCheckingView undoes
     * all three steps.
     */
    override fun showEmailCheckingView() {
        findViewById<ImageView>(R.id.emailCheckingView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.emailCheckingView).startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.loading_rotate))
        findViewById<Button>(R.id.nextStepButton).isClickable = false
    }

    override fun hideEmailCheckingView() {
        findViewById<ImageView>(R.id.emailCheckingView).clearAnimation()
        findViewById<ImageView>(R.id.emailCheckingView).visibility = View.GONE
        findViewById<Button>(R.id.nextStepButton).isClickable = true
    }

    /**
     * Shakes both the field and its underline bar; a null hint leaves the current hint text and
     * colour unchanged, and the email check is ended in every case.
     */
    override fun showErrorEmail(hintText: String?, shake: Boolean) {
        if (shake) {
            showError(findViewById<EditText>(R.id.emailEditText))
            showError(findViewById<View>(R.id.emailBar))
        }

        hintText?.let {
            setHintView(findViewById(R.id.emailHintText), it, Color.RED, View.VISIBLE)
        }

        hideEmailCheckingView()
    }

    /**
     * Unlike the email variant, this leaves the checking view and the button state alone.
     */
    override fun showErrorPassword(hintText: String?, shake: Boolean) {
        if (shake) {
            showError(findViewById<EditText>(R.id.passwordEditText))
            showError(findViewById<View>(R.id.passwordBar))
        }

        hintText?.let {
            setHintView(findViewById(R.id.passwordHintText), it, Color.RED, View.VISIBLE)
        }
    }

    override fun showErrorRepeatPassword(hintText: String?, shake: Boolean) {
        if (shake) {
            showError(findViewById<EditText>(R.id.repeatPasswordEditText))
            showError(findViewById<View>(R.id.repeatPasswordBar))
        }

        hintText?.let {
            setHintView(findViewById(R.id.repeatPasswordHintText), it, Color.RED, View.VISIBLE)
        }
    }

    /**
     * Hides the keyboard before opening the second step; finish is not called, so going back
     * returns to this screen with its fields intact.
     */
    override fun navigateToSignUpStep2Page(email: String, password: String) {
        GeneralUtil.hideSoftKeyboard(this)

        val intent = SignUp2Activity.getCallingIntent(this, email, password)
        startActivity(intent)
    }

    /**
     * Each null argument leaves that property as it is, e.g. setHintView(v, color = Color.RED)
     * only recolours v.
     */
    private fun setHintView(hintView: TextView, text: String? = null, color: Int? = null, visibility: Int? = null) {
        text?.let {
            hintView.text = text
        }
        color?.let {
            hintView.setTextColor(color)
        }
        visibility?.let {
            hintView.visibility = visibility
        }
    }

    /**
     * Loads view_shake again on every call and replaces any animation already running on the view.
     */
    private fun showError(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_shake))
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
