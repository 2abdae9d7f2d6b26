package com.telratix.loopdandroid.signup

import android.util.Patterns

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.util.ErrorCodeConverter
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import javax.inject.Inject

import retrofit.client.Response

/**
 * First sign-up step: checks the email's form and, with the server, that it may register, and
 * that both passwords match, before the view moves on to the second step.
 */
class SignUpPresenterImpl(val signUpView: SignUpView) : SignUpPresenter {

    @Inject
    lateinit var eventService: EventService

    init {
        // Injection runs in the constructor, so eventService is set before any input arrives.
        EventServiceComponent.Initializer.init().inject(this)
    }

    override fun checkInputsAndGoNextStep(email: String, password: String, repeatPassword: String) {
        if (!checkEmailFormat(email, true)) {
            return
        }
        if (password.isEmpty()) {
            signUpView.showErrorPassword(TelratixApplication.getResString(R.string.password_empty_hint), true)
            return
        }
        if (password != repeatPassword) {
            signUpView.showErrorRepeatPassword(TelratixApplication.getResString(R.string.passwords_not_match_hint), true)
            return
        }

        // The server has the last word on the email, so the next step opens only after it agrees.
        checkEmailWithServer(email, password, true)
    }

    override fun onEmailEditTextUnfocused(email: String, password: String) {
        // An untouched field is not judged yet.
        if (email.isEmpty()) {
            return
        }
        if (checkEmailFormat(email, false)) {
            checkEmailWithServer(email, password, false)
        }
    }

    override fun onPasswordEditTextUnfocused(password: String) {
        if (password.isEmpty()) {
            signUpView.showErrorPassword(TelratixApplication.getResString(R.string.password_empty_hint))
        }
    }

    override fun afterPasswordChanged(password: String, repeatPassword: String) {
        // The repeat field is judged only once something was typed there.
        if (repeatPassword.isNotEmpty()) {
            checkPasswordsMatch(password, repeatPassword)
        }
    }

    override fun afterRepeatPasswordChanged(password: String, repeatPassword: String) {
        checkPasswordsMatch(password, repeatPassword)
    }

    private fun checkPasswordsMatch(password: String, repeatPassword: String) {
        if (password == repeatPassword) {
            signUpView.showRepeatPasswordHint(TelratixApplication.getResString(R.string.passwords_match_hint))
        } else {
            signUpView.showErrorRepeatPassword(TelratixApplication.getResString(R.string.passwords_not_match_hint))
        }
    }

    /**
     * Returns false, and shows why, for an empty email or one that is not an address.
     */
    private fun checkEmailFormat(email: String, shake: Boolean): Boolean {
        if (email.trim().isEmpty()) {
            signUpView.showErrorEmail(TelratixApplication.getResString(R.string.type_email), shake)
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            signUpView.showErrorEmail(TelratixApplication.getResString(R.string.email_invalid_hint), shake)
            return false
        }
        return true
    }

    /**
     * GET /events/{eventId}/validusers: a taken email, or one the event does not accept, comes back
     * as an error whose text is shown under the field.
     */
    private fun checkEmailWithServer(email: String, password: String, isGoingToNextStep: Boolean) {
        signUpView.showEmailCheckingView()
        eventService.checkIsEmailValidForRegister(email.trim(), object : RestCallback<SimpleStringResultResponse>() {
            override fun success(result: SimpleStringResultResponse?, response: Response) {
                Logger.d("checkIsEmailValidForRegister succeed")
                signUpView.hideEmailCheckingView()
                if (isGoingToNextStep) {
                    signUpView.navigateToSignUpStep2Page(email.trim(), password)
                }
            }

            override fun failure(restError: RestError) {
                Logger.w("checkIsEmailValidForRegister error: " + restError)
                signUpView.showErrorEmail(ErrorCodeConverter.getInstance(TelratixApplication.getAppContext())
                        .convertErrorCode(restError), isGoingToNextStep)
            }
        })
    }

    override fun onResume() {
        FlurryAgent.logEvent("SignUpPage", FlurryParamBuilder().create())
    }
}
