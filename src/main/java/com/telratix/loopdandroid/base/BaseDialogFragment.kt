/*
 * Base dialog fragment that applies a black, title-less style and adds a LoadingHelper-driven
 * loading indicator, a debounced close button, permission helpers and toast shortcuts. The helper
 * is built in onCreate and wired to the view in onViewCreated, so loading calls work only after
 * both. Each onStart raises, and each onStop lowers, an application-wide count of popup dialogs on
 * screen. Throwable and RestError toasts are turned into text by ErrorCodeConverter and then reuse
 * the string overload.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Toast

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.util.ErrorCodeConverter
import com.telratix.loopdandroid.viewhelper.LoadingHelper

open class BaseDialogFragment : DialogFragment(), BaseDialogView {

    /**
     * Built in onCreate; because it is lateinit, any loading call made before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingHelper: LoadingHelper

    /**
     * Never assigned here; a subclass must set it before reading it.
     */
    protected lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        this.loadingHelper = LoadingHelper(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingHelper.onViewCreated()
    }

    override fun onPause() {
        // The indicator is dismissed and the helper marked pending only when one is showing at
        // pause time; otherwise the helper is left untouched.
        if (isLoadingViewShowing()) {
            dismissLoadingView()
            loadingHelper.setIsPending()
        }

        super.onPause()
    }

    override fun showLoadingView() {
        loadingHelper.showLoadingView()
    }

    override fun dismissLoadingView() {
        loadingHelper.dismissLoadingView()
    }

    override fun isLoadingViewShowing(): Boolean {
        return loadingHelper.isShowing()
    }

    override fun setOnLoadingStatusChangeListener(listener: LoadingHelper.OnLoadingStatusChangeListener) {
        loadingHelper.setOnLoadingStatusChangeListener(listener)
    }

    override fun onStart() {
        // The counter goes up before super.onStart and down in onStop, so it stays balanced only
        // while every start is matched by a stop.
        TelratixApplication.increaseShowingPopupDialogCount()
        super.onStart()
    }

    override fun onStop() {
        TelratixApplication.decreaseShowingPopupDialogCount()
        super.onStop()
    }

    protected fun setCloseButtonClickListener(rootLayout: View, logTag: String) {
        val closeButton =
            rootLayout.findViewById<View>(R.id.close_button)
        // A layout without R.id.close_button is logged under the caller's tag and gets no close
        // handler, instead of throwing.
        if (closeButton == null) {
            Log.e(logTag, "get close button null")
        } else {
            // Clicks go through DebouncedOnClickListener with 300 as its interval argument, and
            // only onDebouncedClick dismisses.
            closeButton.setOnClickListener(object : DebouncedOnClickListener(300) {
                override fun onDebouncedClick(v: View) {
                    dismiss()
                }
            })
        }
    }

    override fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun showPermissionRequestDialog(permission: String, requestCode: Int) {
        // The result arrives in the host activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(permission), requestCode
        )
    }

    // Always shown short on the application context
    override fun toast(text: String, context: Context, duration: Int): Toast {
        val toast = Toast.makeText(TelratixApplication.getAppContext(), text, Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }

    override fun toast(resId: Int, context: Context, duration: Int): Toast {
        val toast = Toast.makeText(TelratixApplication.getAppContext(), resId, Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }

    override fun toast(e: Throwable, context: Context, duration: Int): Toast {
        // The converted message is passed to the string overload, so error toasts are displayed
        // the same way as plain text.
        val message = ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(e)
        return toast(message, context, duration)
    }

    override fun toast(restError: RestError, context: Context, duration: Int): Toast {
        val message = ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(restError)
        return toast(message, context, duration)
    }

    override fun toast(text: String): Toast {
        // Passes context and duration explicitly to reach the three-argument overload; a call such
        // as toast("x") binds here.
        return toast(text, TelratixApplication.getAppContext(), Toast.LENGTH_SHORT)
    }

    override fun toast(resId: Int): Toast {
        return toast(resId, TelratixApplication.getAppContext(), Toast.LENGTH_SHORT)
    }

    override fun toast(e: Throwable): Toast {
        return toast(e, TelratixApplication.getAppContext(), Toast.LENGTH_SHORT)
    }

    override fun toast(restError: RestError): Toast {
        return toast(restError, TelratixApplication.getAppContext(), Toast.LENGTH_SHORT)
    }
}
