/*
 * Calls a launch presenter uses to drive LaunchActivity: open the main page with optional auto
 * navigation, the second sign-up step with Twitter data, or the sign-in page, or show the LinkedIn
 * login dialog.
 */
package com.telratix.loopdandroid.launch

import com.telratix.loopdandroid.api.model.TwitterUserParams
import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.fragment.dialogfragment.LinkedinLoginDialogFragment
import com.telratix.loopdandroid.model.AutoNavigation

interface LaunchView : BasePageView {

    fun navigateToMainPage(autoNavigation: AutoNavigation?)
    fun navigateToSignUpStep2PageForTwitterLogin(twitterUserParams: TwitterUserParams)
    fun navigateToSignInPage()
    fun showLinkedinLoginDialog(listener: LinkedinLoginDialogFragment.LinkedinLoginListener)
}
