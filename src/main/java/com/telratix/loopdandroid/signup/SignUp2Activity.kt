/*
 * Runs the second sign-up step, where the user enters full name, title and company, plus an email
 * in Twitter mode, and passes them to SignUp2PresenterImpl. The activity is the passive view:
 * getCallingIntent packs either email and password or wrapped Twitter params with a mode flag, and
 * onCreate unpacks them before theming and wiring the views. Clicks, text changes and email focus
 * loss go to the presenter. The presenter calls back through SignUp2View to show hints, errors,
 * the email-check spinner, the image pick and crop pages, or to move on. Activity results,
 * permission results and onResume are forwarded to the presenter unchanged.
 */
package com.telratix.loopdandroid.signup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.model.TwitterUserParams
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.UserInfo
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.soundcloud.android.crop.Crop

import kotlinx.android.synthetic.main.activity_sign_up2.*

import org.parceler.Parcels

class SignUp2Activity : BaseActivity(), SignUp2View {
    private var email: String? = null
    private var password: String? = null
    /**
     * Set once in initTheme to the light or dark launch text color, and used by showEmailHint for
     * non-error hints.
     */
    private var hintTextColor: Int = 0
    /**
     * Holds REGISTRATION_MODE_REGULAR or REGISTRATION_MODE_TWITTER and decides which of
     * email/password or twitterUserParams is filled and sent to the presenter.
     */
    private var registrationMode = REGISTRATION_MODE_REGULAR

    private lateinit var presenter: SignUp2Presenter
    private var twitterUserParams: TwitterUserParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up2)

        val bundle = intent.extras
        // Bundle.getInt returns 0 when the key is absent, so a missing mode reads as
        // REGISTRATION_MODE_REGULAR.
        registrationMode = bundle.getInt(INTENT_PARAM_REGISTRATION_MODE)
        if(registrationMode == REGISTRATION_MODE_REGULAR) {
            email = bundle.getString(INTENT_PARAM_EMAIL)
            password = bundle.getString(INTENT_PARAM_PASSWORD)
        }else if(registrationMode == REGISTRATION_MODE_TWITTER){
            twitterUserParams = Parcels.unwrap(bundle.getParcelable(INTENT_PARAM_TWITTER_USER_PARAMS))
        }

        // Views are wired before the presenter is assigned. Twitter autofill sets field text
        // before the text watchers are attached, so the lateinit presenter is not touched during
        // setup.
        initTheme()

        initViews()

        presenter = SignUp2PresenterImpl(this)
    }

    companion object {
        const val REGISTRATION_MODE_REGULAR = 0
        const val REGISTRATION_MODE_TWITTER = 1

        private const val INTENT_PARAM_EMAIL = "INTENT_PARAM_EMAIL"
        private const val INTENT_PARAM_PASSWORD = "INTENT_PARAM_PASSWORD"
        private const val INTENT_PARAM_REGISTRATION_MODE = "INTENT_PARAM_REGISTRATION_MODE"
        private const val INTENT_PARAM_TWITTER_USER_PARAMS = "INTENT_PARAM_TWITTER_USER_PARAMS"


        /**
         * Non-null twitterUserParams selects Twitter mode, and email and password are then
         * ignored. Otherwise regular mode stores email and password, even if they are null. With
         * isClearUp set, the task is cleared and this activity starts a new task as its root.
         */
        fun getCallingIntent(context: Context, email: String? = null, password: String? = null,
                             twitterUserParams: TwitterUserParams? = null, isClearUp: Boolean = false): Intent {
            val intent = Intent(context, SignUp2Activity::class.java)
            val bundle = Bundle()
            if(twitterUserParams != null){
                bundle.putInt(INTENT_PARAM_REGISTRATION_MODE, REGISTRATION_MODE_TWITTER)
                bundle.putParcelable(INTENT_PARAM_TWITTER_USER_PARAMS, Parcels.wrap(twitterUserParams))
            }else {
                bundle.putInt(INTENT_PARAM_REGISTRATION_MODE, REGISTRATION_MODE_REGULAR)
                bundle.putString(INTENT_PARAM_EMAIL, email)
                bundle.putString(INTENT_PARAM_PASSWORD, password)
            }
            intent.putExtras(bundle)

            if (isClearUp) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            return intent
        }
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.loginPrimaryColor.toInt())
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.loginTheme, this,
                R.id.heading, R.id.fullnameEditText, R.id.fullnameBar,
                R.id.fullnameHintImageView, R.id.companyHintText, R.id.companyBar, R.id.companyHintImageView,
                R.id.titleHintText, R.id.titleBar, R.id.titleHintImageView, R.id.termsOfServicePrefixText,
                R.id.termsOfServiceText, R.id.emailEditText, R.id.emailBar, R.id.emailHintText, R.id.emailHintImageView)
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_LOGIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)

        // The logo is set only when a bitmap is loaded and the layout has an ImageView with that
        // id. The safe cast yields null otherwise.
        if(TelratixApplication.getImageAssetsHelper().logoImageBitmap != null){
            if (findViewById(R.id.logoImageView) as? ImageView != null){
                (findViewById(R.id.logoImageView) as ImageView).setImageBitmap(TelratixApplication.getImageAssetsHelper().logoImageBitmap)
            }
        }

        // Any theme value other than "LIGHT" uses the dark launch text color.
        hintTextColor = if (TelratixApplication.getAppConfigs().theme.loginTheme == "LIGHT")
            ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.light_launch_text_color)
        else
            ContextCompat.getColor(TelratixApplication.getAppContext(), R.color.dark_launch_text_color)
    }

    private fun initViews() {
        if(registrationMode == REGISTRATION_MODE_TWITTER){
            // In Twitter mode twitterUserParams must be non-null; onCreate sets it from the intent
            // for that mode.
            val userInfo = twitterUserParams!!.userInfo
            initTwitterModeViews(userInfo)
        }

        // OR-ing keeps the existing paint flags and only adds underlining.
        termsOfServiceText.paintFlags = termsOfServiceText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        termsOfServiceText.setOnClickListener {
            openTermsOfServiceWebsite()
        }
        nextStepButton.setOnClickListener {
            // While the loading view shows, taps are ignored, so one submission can't be started
            // twice.
            if (!isLoadingViewShowing()) {
                // In Twitter mode the email comes from the editable field, possibly prefilled from
                // Twitter. In regular mode it stays as passed in the intent.
                if(registrationMode == REGISTRATION_MODE_TWITTER)
                    email = emailEditText.text.toString()
                presenter.validateAndRegister(email, password, twitterUserParams, registrationMode,
                        fullnameEditText.text.toString(), titleEditText.text.toString(),
                        companyEditText.text.toString())

            }
        }
        addPhotoButton.setOnClickListener {
            if (!isLoadingViewShowing()) {
                presenter.updateProfilePicture()
            }
        }
        fullnameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.afterFullNameChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Losing focus hides any email hint and asks the presenter to check the address. The
        // presenter then answers through showEmailCheckingView, showEmailHint or showErrorEmail.
        emailEditText.onFocusChangeListener = object: View.OnFocusChangeListener{
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if(!hasFocus){
                    emailHintText.visibility = View.GONE
                    presenter.onEmailEditTextUnfocused(emailEditText.text.toString())
                }
            }
        }
        emailEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Typing any character hides the email hint; clearing the field does not bring it
                // back.
                if(s!!.isNotEmpty()){
                    emailHintText.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initTwitterModeViews(userInfo: UserInfo){
        // In the shown code the email field and its bar are made visible only here, that is, only
        // in Twitter mode.
        emailFieldLayout.visibility = View.VISIBLE
        emailBar.visibility = View.VISIBLE

        autoFillUserData(userInfo)
    }

    private fun autoFillUserData(userInfo: UserInfo){
        // Null or empty values from Twitter leave the matching field as it is.
        if(!userInfo.email.isNullOrEmpty()) emailEditText.setText(userInfo.email)
        if(!userInfo.fullName.isNullOrEmpty()) fullnameEditText.setText(userInfo.fullName)
        if(!userInfo.organization.isNullOrEmpty()) companyEditText.setText(userInfo.organization)
        if(!userInfo.title.isNullOrEmpty()) titleEditText.setText(userInfo.title)

        // The avatar is loaded by URL with Glide only when one is given. The add-photo image is
        // then blanked, as in updateProfileImageView.
        if(avatarImageView != null && !userInfo.avatar.isNullOrEmpty()){
            Glide
                    .with(this)
                    .load(userInfo.avatar)
                    .crossFade()
                    .into(avatarImageView)
            addPhotoButton.setImageResource(android.R.color.transparent)
        }
    }

    override fun openTermsOfServiceWebsite() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_of_service_link)))
        startActivity(browserIntent)
    }

    override fun updateProfileImageView(bitmap: Bitmap) {
        avatarImageView.setImageBitmap(bitmap)
        addPhotoButton.setImageResource(android.R.color.transparent)
    }

    override fun navigateToMainPage() {
        val intent = MainActivity.getCallingIntent(this, null, true)
        startActivity(intent)
    }

    override fun showImageCropPage(selectedImageUri: Uri, outputUri: Uri) {
        // Crops to a square and writes the result to outputUri. The crop result comes back through
        // onActivityResult to the presenter.
        Crop(selectedImageUri).output(outputUri).asSquare().start(this)
    }

    /**
     * Builds a chooser whose main entry is a gallery GET_CONTENT for images. Each installed camera
     * app gets one explicit capture intent that writes to outputFileUri; two camera apps give two
     * extra entries. The pick returns under requestCode via onActivityResult.
     */
    override fun showPickImagePage(outputFileUri: Uri, requestCode: Int) {
        val cameraIntents = ArrayList<Parcelable>()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = packageManager
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.`package` = packageName
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            cameraIntents.add(intent)
        }

        val galleryIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        val chooserIntent = Intent.createChooser(galleryIntent, "Select Source")

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())

        startActivityForResult(chooserIntent, requestCode)
    }

    /**
     * The presenter matches requestCode to tell the pick result from the crop result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Next is made unclickable while the email check spins. The hide method restores it, and
     * showEmailHint and showErrorEmail both end by hiding.
     */
    override fun showEmailCheckingView(){
        emailCheckingView.visibility = View.VISIBLE
        emailCheckingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate))
        nextStepButton.isClickable = false
    }
    override fun hideEmailCheckingView() {
        emailCheckingView.clearAnimation()
        emailCheckingView.visibility = View.GONE
        nextStepButton.isClickable = true
    }
    override fun showEmailHint(hintText: String){
        setHintView(emailHintText, hintText, hintTextColor, View.VISIBLE)
        hideEmailCheckingView()
    }
    override fun hideFullNameHint(){
        fullnameHintText.text = ""
        fullnameHintText.visibility = View.GONE
    }

    /**
     * shake animates both the field and its bar. A null hintText leaves the current hint text and
     * color as they were.
     */
    override fun showErrorEmail(hintText: String?, shake: Boolean){
        if(shake){
            showError(emailEditText)
            showError(emailBar)
        }
        hintText?.let{
            setHintView(emailHintText, it, Color.RED, View.VISIBLE)
        }
        hideEmailCheckingView()
    }

    override fun showErrorFullName(hintText: String?, shake: Boolean) {
        if(shake){
            showError(fullnameEditText)
            showError(fullnameBar)
        }
        hintText?.let{
            setHintView(fullnameHintText, it, Color.RED, View.VISIBLE)
        }
    }

    private fun showError(view: View){
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_shake))
    }
    /**
     * Each null argument leaves that property of hintView unchanged.
     */
    private fun setHintView(hintView: TextView, text: String? = null, color: Int? = null, visibility: Int? = null){
        text?.let {
            hintView.text = it
        }
        color?.let{
            hintView.setTextColor(it)
        }
        visibility?.let {
            hintView.visibility = it
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
