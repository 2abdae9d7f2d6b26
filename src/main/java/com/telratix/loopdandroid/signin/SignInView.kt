/*
 * Navigation callbacks the sign-in presenter calls on its screen, next to inherited page methods
 * such as toast and the loading view.
 */
package com.telratix.loopdandroid.signin

import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.model.AutoNavigation

interface SignInView : BasePageView {
    fun navigateToForgotPasswordPage()

    fun navigateToMainPage(autoNavigation: AutoNavigation? = null, isSingleTask: Boolean = false)

    fun navigateToSignUpPage()
}
