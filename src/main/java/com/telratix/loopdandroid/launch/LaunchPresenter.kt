/*
 * Contract LaunchActivity calls into: startup steps from onCreate, the LinkedIn and Twitter click
 * handlers, and forwarded activity results and resumes. checkPlayServices returns a Boolean that
 * LaunchActivity itself never calls.
 */
package com.telratix.loopdandroid.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity

interface LaunchPresenter {
    fun subscribePubnub()
    fun initGCMAndRegisterDevice(activity: Activity)
    fun checkAutoNavigation(intent: Intent, activity: FragmentActivity)
    /**
     * Starts the Linkedin login.
     */
    fun onLinkedinLoginButtonClick(context: Context)
    fun onTwitterLoginButtonClick(activity: Activity)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume(activity: Activity)
    fun checkPlayServices(activity: Activity): Boolean
}
