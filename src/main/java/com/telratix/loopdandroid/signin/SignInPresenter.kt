/*
 * Presenter contract for the sign-in screen: one entry point per button, plus a resume hook.
 */
package com.telratix.loopdandroid.signin

import android.content.Context

interface SignInPresenter {
    fun onForgotPasswordButtonClick()

    fun login(account: String, password: String)

    fun onRegisterButtonClick()

    fun onGuestLoginButtonClick(context: Context)

    fun onResume()
}
