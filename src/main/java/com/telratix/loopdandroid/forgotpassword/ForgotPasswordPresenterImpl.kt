/*
 * Validates the email and sends the password reset through the injected UserService, turning the
 * outcome into view calls. An empty email is reported by toast and no request is made. Otherwise
 * the loading view is shown, and both success and failure show a toast and then dismiss it.
 * onResume logs a Flurry page event.
 */
package com.telratix.loopdandroid.forgotpassword

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse
import com.telratix.loopdandroid.di.conponent.UserServiceComponent
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import javax.inject.Inject

import retrofit.client.Response

class ForgotPasswordPresenterImpl(val forgotPasswordView: ForgotPasswordView) : ForgotPasswordPresenter {

    @Inject
    lateinit var mUserService: UserService

    init {
        // Injection runs in the constructor, so mUserService is set before any sendEmail call;
        // reading the lateinit field earlier would throw.
        UserServiceComponent.Initializer.init().inject(this)
    }

    override fun sendEmail(email: String) {
        // Only zero length is rejected here; whitespace-only input arrives empty because the
        // activity trims it first.
        if (email.length == 0) {
            Logger.d("RequestPasswordReset email is empty")
            forgotPasswordView.toast(R.string.error_reset_password_input_empty)
            return
        }
        forgotPasswordView.showLoadingView()
        mUserService.resetPassword(email, object : RestCallback<SimpleStringResultResponse>() {
            override fun success(simpleStringResultResponse: SimpleStringResultResponse, response: Response) {
                Logger.d("resetPassword succeed")
                forgotPasswordView.toast(R.string.reset_password_email_sent)
                forgotPasswordView.dismissLoadingView()
            }

            override fun failure(restError: RestError) {
                Logger.w("resetPassword error" + restError)
                // The RestError itself is handed to the view, which chooses the message to show.
                forgotPasswordView.toast(restError)
                forgotPasswordView.dismissLoadingView()
            }
        })
    }

    override fun onResume() {
        FlurryAgent.logEvent("ForgotPasswordPage", FlurryParamBuilder().create())
    }
}
