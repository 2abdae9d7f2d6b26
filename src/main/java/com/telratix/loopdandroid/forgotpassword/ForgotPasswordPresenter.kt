/*
 * Actions ForgotPasswordActivity forwards: page resume and a reset-email request.
 */
package com.telratix.loopdandroid.forgotpassword

interface ForgotPasswordPresenter {
    fun onResume()
    fun sendEmail(email: String)
}
