/*
 * Lists what SignUp2Activity sends to its presenter: field edits, email focus loss, submission
 * with credentials chosen by mode, photo updates, Android result callbacks and resume.
 */
package com.telratix.loopdandroid.signup

import android.content.Intent

import com.telratix.loopdandroid.api.model.TwitterUserParams

interface SignUp2Presenter{
    fun onEmailEditTextUnfocused(email: String)
    fun afterFullNameChanged(fullname: String)
    /**
     * The activity passes its own email, password and mode, plus the current text of the three
     * profile fields.
     */
    fun validateAndRegister(email: String?, password: String?, twitterUserParams: TwitterUserParams?,
                            registerMode: Int, fullname: String, title: String, company: String)
    fun updateProfilePicture()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    fun onResume ()
}
