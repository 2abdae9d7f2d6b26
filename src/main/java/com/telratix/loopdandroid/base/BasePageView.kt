/*
 * Declares the operations a page view offers its callers: a loading indicator with a status
 * listener, toast overloads for errors, REST errors, text and string resources, dialog fragments,
 * runtime permission checks and requests, and overlay and background styling.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.DialogFragment
import android.widget.Toast

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.viewhelper.LoadingHelper

interface BasePageView {

    fun showLoadingView()
    fun dismissLoadingView()
    fun isLoadingViewShowing(): Boolean
    fun setOnLoadingStatusChangeListener(listener: LoadingHelper.OnLoadingStatusChangeListener)

    /**
     * A call with only the message resolves to the one-parameter overloads below, since Kotlin
     * prefers a candidate that needs no default values; these defaults take effect only when a
     * context or duration is also passed.
     */
    fun toast(e: Throwable, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast
    fun toast(restError: RestError, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast
    fun toast(text: String, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast
    fun toast(resId: Int, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast
    fun toast(e: Throwable): Toast
    fun toast(restError: RestError): Toast
    fun toast(text: String): Toast
    fun toast(resId: Int): Toast

    fun showDialogFragment(dialog: DialogFragment, tag: String)
    fun checkPermission(permission: String): Boolean
    fun showPermissionRequestDialog(permission: String, requestCode: Int)

    fun setTopOverlayColor(color: Int)
    fun setBottomOverlayColor(color: Int)

    fun setBackgroundColor(color: Int)
    fun setBackgroundImage(bitmap: Bitmap)

}
