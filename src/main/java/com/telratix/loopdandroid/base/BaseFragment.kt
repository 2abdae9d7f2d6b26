/*
 * Base fragment for pages: it ties a LoadingHelper indicator to the lifecycle, paints the root
 * view's background and optional gradient overlays, shows dialog fragments by tag, and wraps
 * runtime permissions and toasts. The helper is built in onCreate and wired up in onViewCreated,
 * and a subclass must assign rootView before any background or overlay setter runs. Setters that
 * look up optional views skip any the layout lacks. Throwable and RestError toasts become text
 * through ErrorCodeConverter and then take the string path.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.util.ErrorCodeConverter
import com.telratix.loopdandroid.viewhelper.LoadingHelper

open class BaseFragment : Fragment(), BasePageView {

    private lateinit var loadingHelper: LoadingHelper

    /**
     * Readable from outside but assignable only by subclasses; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingHelper = LoadingHelper(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingHelper.onViewCreated()
    }

    override fun onPause() {
        // The indicator is dismissed and the helper marked pending only when one is showing at
        // pause time.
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

    override fun setBackgroundColor(color: Int) {
        rootView.setBackgroundColor(color)
    }

    override fun setBackgroundImage(bitmap: Bitmap) {
        // The safe cast yields null both when the id is missing and when the view is not an
        // ImageView, and either case leaves the background unchanged.
        val backgroundImage = rootView.findViewById<View>(R.id.background_image) as? ImageView
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(bitmap)
        }
    }

    override fun showDialogFragment(dialog: DialogFragment, tag: String) {
        val ft = activity.supportFragmentManager.beginTransaction()
        // A fragment already under this tag is removed in the same transaction, so at most one
        // dialog per tag stays attached after the commit.
        val prev = activity.supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.add(dialog, tag)
        // commitAllowingStateLoss does not throw once the activity has saved its state, but this
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss()
    }

    override fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun showPermissionRequestDialog(
        permission: String,
        requestCode: Int
    ) {
        // The result arrives in the host activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(permission),
            requestCode
        )
    }

    // Gradient from the color to its fully transparent version
    override fun setTopOverlayColor(color: Int) {
        // The mask keeps the RGB bits and clears alpha, so 0xFF336699 pairs with 0x00336699: solid
        // at the top edge, fully clear at the bottom.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, color and 0xffffff)
        )
        val topOverlay = rootView.findViewById<View>(R.id.topOverlay) as? ImageView
        if (topOverlay != null) {
            topOverlay.setImageDrawable(drawable)
        }
    }

    override fun setBottomOverlayColor(color: Int) {
        // BOTTOM_TOP puts the solid color at the bottom edge, fading upward.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(color, color and 0xffffff)
        )
        // The same drawable is set on up to three overlay views, and any that is missing or not an
        // ImageView is skipped.
        val bottomOverlay = rootView.findViewById<View>(R.id.bottomOverlay) as? ImageView
        if (bottomOverlay != null) {
            bottomOverlay.setImageDrawable(drawable)
        }
        val bottomOverlay1 = rootView.findViewById<View>(R.id.bottomOverlay1) as? ImageView
        if (bottomOverlay1 != null) {
            bottomOverlay1.setImageDrawable(drawable)
        }
        val bottomOverlay2 = rootView.findViewById<View>(R.id.bottomOverlay2) as? ImageView
        if (bottomOverlay2 != null) {
            bottomOverlay2.setImageDrawable(drawable)
        }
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
        // The converted message goes through the string overload, so error toasts display exactly
        // like plain text.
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
