/*
 * Display operations the presenter drives on the sign-up screen. The error methods default to no
 * hint text and no shake, so a bare call changes nothing that this interface itself requires.
 */
package com.telratix.loopdandroid.signup

import com.telratix.loopdandroid.base.BasePageView

interface SignUpView : BasePageView {
    fun showEmailHint(hintText: String)
    fun showPasswordHint(hintText: String)
    fun showRepeatPasswordHint(hintText: String)

    fun showEmailCheckingView()
    fun hideEmailCheckingView()

    fun showErrorEmail(hintText: String? = null, shake: Boolean = false)
    fun showErrorPassword(hintText: String? = null, shake: Boolean = false)
    fun showErrorRepeatPassword(hintText: String? = null, shake: Boolean = false)

    fun navigateToSignUpStep2Page(email: String, password: String)
}
