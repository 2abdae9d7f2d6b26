/*
 * Declares the contract a main-screen presenter offers its view: setup from an Intent with release
 * for teardown, several nullable Realm getters, tutorial and survey checks, menu and
 * content-fragment switching, and forwarding of permission results.
 */
package com.telratix.loopdandroid.main

import android.content.Intent
import android.view.View

import io.realm.Realm

interface MainPresenter {

    fun init(intent: Intent)
    fun release()

    /**
     * Each Realm getter may return null, so callers must handle its absence.
     */
    fun getUserRealm(): Realm?
    fun getDefaultRealm(): Realm?
    fun getMessagesRealm(): Realm?
    fun getContactsRealm(): Realm?
    fun getSpeakersRealm(): Realm?

    fun checkIfNeedToGoToBasicTutorialPage(): Boolean
    fun checkSurveyDialog()

    fun confirmEventIsLoadedThenReplaceContentFragment()

    fun onMenuTabActionButtonClick()
    fun showMenuPage()
    fun saveCurrentFragmentPreviewImage(currentView: View?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
