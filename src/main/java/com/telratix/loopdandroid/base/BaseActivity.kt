/*
 * Base activity that wraps its context with Calligraphy, ties Flurry sessions to onStart and
 * onStop, and reports resume and pause to TelratixApplication. It owns a LoadingHelper, which is
 * created in onCreate, so loading-view calls need onCreate to have run. The remaining BasePageView
 * methods act on optional views by id and do nothing when those views are absent. The toast
 * overloads funnel into the String and resource versions, and errors are first turned into text by
 * ErrorCodeConverter.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.util.ErrorCodeConverter
import com.telratix.loopdandroid.viewhelper.LoadingHelper

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

open class BaseActivity : FragmentActivity(), BasePageView {

    /**
     * Assigned in onCreate; any use before that throws.
     */
    private lateinit var loadingHelper:LoadingHelper

    /**
     * Wrapping happens before the activity inflates views, so Calligraphy applies to every layout.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingHelper = LoadingHelper(this)
        loadingHelper.onViewCreated()

    }

    override fun onStart() {
        super.onStart()
        FlurryAgent.onStartSession(this)
    }

    override fun onStop() {
        super.onStop()
        FlurryAgent.onEndSession(this)
    }

    override fun onResume() {
        super.onResume()
        TelratixApplication.activityResumed(this)
    }

    override fun onPause() {
        // A visible loading view is hidden before pausing and marked as pending in the helper.
        if (isLoadingViewShowing()) {
            dismissLoadingView()
            loadingHelper.setIsPending()
        }
        super.onPause()
        TelratixApplication.activityPaused()
    }

    override fun showLoadingView() {
        loadingHelper.showLoadingView()
    }

    override fun dismissLoadingView() {
        loadingHelper.dismissLoadingView()
    }

    override fun isLoadingViewShowing(): Boolean {
        return loadingHelper.isShowing
    }

    override fun setOnLoadingStatusChangeListener(listener: LoadingHelper.OnLoadingStatusChangeListener) {
        loadingHelper.setOnLoadingStatusChangeListener(listener)
    }

    override fun setBackgroundColor(color: Int) {
        // Falls back to item_vg when root_view is absent, and does nothing when neither exists.
        val rootView = findViewById<View>(R.id.root_view)?:findViewById<View>(R.id.item_vg)
        rootView?.setBackgroundColor(color)
    }

    override fun setBackgroundImage(bitmap: Bitmap) {
        val imageView = findViewById<View>(R.id.background_image) as? ImageView
        imageView?.setImageBitmap(bitmap)
    }

    /**
     * Removing any fragment with the same tag in the same transaction keeps at most one dialog per
     * tag. commitAllowingStateLoss lets this commit even after the state has been saved.
     */
    override fun showDialogFragment(dialog: DialogFragment, tag: String) {
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.add(dialog, tag)
        ft.commitAllowingStateLoss()
    }

    override fun checkPermission(permission: String): Boolean {
        // Returns true only when the permission is already granted; it never prompts.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result arrives in onRequestPermissionsResult with this requestCode.
     */
    override fun showPermissionRequestDialog(permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }

    override fun setTopOverlayColor(color: Int) {
        // The second stop keeps the RGB but clears alpha, for example 0xFF336699 and 0x00ffffff
        // gives 0x00336699, so the colour fades to transparent from top to bottom.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, color and 0x00ffffff))
        val imageView = findViewById<View>(R.id.topOverlay) as? ImageView
        imageView?.setImageDrawable(gradientDrawable)
    }

    override fun setBottomOverlayColor(color: Int) {
        // Same fade as the top overlay, but running from the bottom up.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color and 0x00ffffff))
        val imageView = findViewById<View>(R.id.bottomOverlay) as? ImageView
        imageView?.setImageDrawable(gradientDrawable)
    }

    /**
     * The toast is shown immediately and also returned, so the caller can cancel it.
     */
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

    /**
     * The error is converted to a message and then shown through the String overload.
     */
    override fun toast(e: Throwable, context: Context, duration: Int): Toast {
        val toastText = ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(e)
        return toast(toastText, context, duration)
    }

    /**
     * A RestError is converted to a message and then shown through the String overload.
     */
    override fun toast(restError: RestError, context: Context, duration: Int): Toast {
        val toastText = ErrorCodeConverter.getInstance(TelratixApplication.getAppContext()).convertErrorCode(restError)
        return toast(toastText, context, duration)
    }

    /**
     * The short overloads pass the application context and LENGTH_SHORT to the full versions.
     */
    override fun toast(text: String): Toast {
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
