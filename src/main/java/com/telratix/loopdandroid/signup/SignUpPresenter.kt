/*
 * Takes raw field strings from the sign-up screen and decides what the view shows: checks, hints,
 * errors or navigation.
 */
package com.telratix.loopdandroid.signup

interface SignUpPresenter {
    fun checkInputsAndGoNextStep(email: String, password: String, repeatPassword: String)
    fun onEmailEditTextUnfocused(email: String, password: String)
    fun onPasswordEditTextUnfocused(password: String)
    fun afterPasswordChanged(password: String, repeatPassword: String)
    fun afterRepeatPasswordChanged(password: String, repeatPassword: String)

    fun onResume()
}
