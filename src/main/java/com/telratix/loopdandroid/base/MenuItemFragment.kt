/*
 * Base fragment for menu-item pages that sets up the profile avatar and its button according to
 * login state, and starts the schedule and profile activities. It also keeps a content preview
 * bitmap in one field, which the getter fills lazily from storage and the setter replaces while
 * saving a copy asynchronously.
 */
package com.telratix.loopdandroid.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.UserProfileActivity
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.util.StorageUtil
import com.telratix.loopdandroid.myschedule.MyScheduleActivity
import com.telratix.loopdandroid.util.ViewThemeHelper

import de.hdodenhof.circleimageview.CircleImageView

open class MenuItemFragment : ActionBarFragment(), MenuItemView {

    /**
     * Once non-null, this value is returned as is, without reading storage again, even when a
     * different filename is passed.
     */
    private var contentPreviewBitmap: Bitmap? = null

    /**
     * initialize avatar image view
     */
    override fun initUserAvatar(imageUrl: String?, isLogin: Boolean) {
        if (isLogin) {
            if (imageUrl != null) {
                loadAvatarImage(imageUrl)
            } else {
                setAvatarImageResource(R.drawable.default_profile_image)
            }
        } else {
            // Logged-out users see the close icon, tinted black only under the LIGHT main theme.
            setAvatarImageResource(R.drawable.btn_action_panel_close)

            if (TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT") {
                ViewThemeHelper.changeViewColor(
                        Color.BLACK,
                        rootView.findViewById<CircleImageView>(R.id.profileImage)
                )
            }
        }

        // isLogin is captured here, so clicks act on the state passed to this call; when there is
        // no such button, no listener is set.
        rootView.findViewById<View>(R.id.profileImageButton)?.setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                if (isLogin) {
                    navigateToCurrentUserProfilePage()
                } else {
                    activity!!.finish()
                }
            }
        })
    }

    /**
     * load avatar image from the network
     */
    override fun loadAvatarImage(imageUrl: String) {
        // The safe cast yields null when the view is absent or is not an ImageView, and then
        // nothing is loaded.
        val avatarImageView = rootView.findViewById<View>(R.id.profileImage) as? ImageView
        if (avatarImageView != null) {
            // Skips the Glide request while the fragment is detached or its activity is finishing;
            // a failed load shows the default profile image.
            if (activity != null && !activity!!.isFinishing) {
                Glide.with(this)
                        .load(imageUrl)
                        .error(R.drawable.default_profile_image)
                        .crossFade()
                        .into(avatarImageView)
            }
        }
    }

    /**
     * set avatar image view to standard avatar drawable resource
     */
    override fun setAvatarImageResource(resId: Int) {
        (rootView.findViewById<View>(R.id.profileImage) as? ImageView)?.setImageResource(resId)
    }

    override fun onMenuActionButtonClick() {

    }

    override fun navigateToMySchedulePage() {
        // context!! throws if the fragment is not attached.
        startActivity(MyScheduleActivity.getCallingIntent(context!!))
    }

    override fun navigateToCurrentUserProfilePage() {
        startActivity(UserProfileActivity.getCallingIntent(activity))
    }

    /*============ Bitmap Related ==============*/

    /**
     * get image from memory or storage
     */
    override fun getContentPreviewBitmap(appContext: Context, previewImageFilename: String): Bitmap? {
        // Storage is read only while the cache is empty; a null result leaves it empty, so the
        // next call reads storage again.
        if (contentPreviewBitmap == null) {
            val bitmapFromStorage = StorageUtil.loadBitmap(
                    appContext,
                    previewImageFilename
            )

            if (bitmapFromStorage != null) {
                contentPreviewBitmap = bitmapFromStorage
            }
        }
        return contentPreviewBitmap
    }

    /**
     * set image and save to to storage
     */
    override fun setContentPreviewBitmap(appContext: Context, contentPreviewBitmap: Bitmap, previewImageFilename: String) {
        // save bitmap to storage
        StorageUtil.saveBitmapAsync(
                appContext,
                previewImageFilename,
                contentPreviewBitmap
        )

        // The cache updates at once while the save runs asynchronously, so a later get returns
        // this bitmap even before the file is written.
        this.contentPreviewBitmap = contentPreviewBitmap
    }
}
