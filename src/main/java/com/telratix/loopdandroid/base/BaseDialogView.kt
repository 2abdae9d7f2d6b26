/*
 * Contract for dialog views: loading indicator control with a status listener, runtime permission
 * check and request, and toast overloads for text, string resources, Throwables and RestError
 * values.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.widget.Toast

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.viewhelper.LoadingHelper

interface BaseDialogView {
    fun showLoadingView()

    fun dismissLoadingView()

    fun isLoadingViewShowing(): Boolean

    fun setOnLoadingStatusChangeListener(listener: LoadingHelper.OnLoadingStatusChangeListener)

    fun checkPermission(permission: String): Boolean

    fun showPermissionRequestDialog(
        permission: String,
        requestCode: Int
    )

    /**
     * Kotlin prefers an overload that needs no default values, so toast("x") binds to the
     * one-argument form below; these defaults are used only by calls that pass a context or a
     * named duration, and getAppContext() runs on each such call.
     */
    fun toast(text: String, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast

    fun toast(resId: Int, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast

    fun toast(e: Throwable, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast

    fun toast(restError: RestError, context: Context = TelratixApplication.getAppContext(), duration: Int = Toast.LENGTH_SHORT): Toast

    fun toast(text: String): Toast

    fun toast(resId: Int): Toast

    fun toast(e: Throwable): Toast

    fun toast(restError: RestError): Toast
}
