/*
 * Handles the sign-in screen's actions by calling back into the SignInView it is built with and,
 * for login, into an injected UserService. Password login checks the input, shows the loading view
 * and sends the request with the event and installation ids; either outcome ends by dismissing the
 * loading view. Guest login opens the main page unless a tutorial is shown first.
 */
package com.telratix.loopdandroid.signin

import android.content.Context
import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.di.conponent.UserServiceComponent
import com.telratix.loopdandroid.model.User
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.telratix.loopdandroid.util.TutorialManager
import com.orhanobut.logger.Logger
import javax.inject.Inject
import retrofit.client.Response

class SignInPresenterImpl(val signInView: SignInView) : SignInPresenter {
    @Inject
    lateinit var userService: UserService

    /**
     * Fills userService during construction, so it is set before login can use it.
     */
    init {
        UserServiceComponent.Initializer.init().inject(this)
    }

    override fun onForgotPasswordButtonClick(){
        signInView.navigateToForgotPasswordPage()
    }

    override fun login(account: String, password: String) {
        // The predicate trims every leading or trailing character at or below a space, control
        // characters included, so "  " counts as empty; the untrimmed values are the ones sent.
        if (account.trim({ it <= ' ' }).length > 0 && password.trim({ it <= ' ' }).length > 0) {
            loginAsync(account, password)
        }
        else{
        	// With the password UI turned off, the request is sent anyway, even with an empty
        	// account or password, and no toast is shown.
        	if (!TelratixApplication.getAppConfigs().enablePasswordUI) {
        		loginAsync(account, password)
        		return
        	}
        	
            signInView.toast(R.string.account_and_password_cannot_empty)
        }
    }

    private fun loginAsync(email: String, password: String) {
        signInView.showLoadingView()

        val telratixInstallationId = TelratixApplication.getInstallationId()

        userService.login(email, password, TelratixApplication.getEventId(), telratixInstallationId, object : RestCallback<User>() {
            override fun success(user: User, response: Response) {
                Logger.i("Login succeeded")
                // On success, tutorials are marked finished and earlier user state is cleared
                // before the main page opens as a single task.
                TutorialManager.getInstance(TelratixApplication.getAppContext()).setAllFinished()
                TelratixApplication.clearUserState()
                signInView.navigateToMainPage(isSingleTask = true)
                signInView.dismissLoadingView()
            }

            override fun failure(restError: RestError) {
                Logger.e("Login failed: " + restError)
                signInView.toast(restError)
                signInView.dismissLoadingView()
            }
        })
    }

    override fun onRegisterButtonClick(){
        signInView.navigateToSignUpPage()
    }

    override fun onGuestLoginButtonClick(context: Context) {
        val isGoingToTutorial = TutorialManager.getInstance(TelratixApplication.getAppContext()).showBasicTutorialIfNeeded(context,true)
        if (!isGoingToTutorial) {
            signInView.navigateToMainPage()
        }
    }

    override fun onResume() {
        FlurryAgent.logEvent("LoginPage", FlurryParamBuilder().create())
    }
}
