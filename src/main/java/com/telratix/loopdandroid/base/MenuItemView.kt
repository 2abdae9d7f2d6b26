package com.telratix.loopdandroid.base

import android.content.Context
import android.graphics.Bitmap

/**
 * A page that shows a user avatar and caches a content preview bitmap.
 */
interface MenuItemView : ActionBarPageView {

    companion object {
        /**
         * Key under which the app page id argument is passed to menu item pages.
         */
        const val ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID"
    }

    /**
     * initialize avatar image view
     */
    fun initUserAvatar(imageUrl: String?, isLogin: Boolean)

    /**
     * load avatar image from the network
     */
    fun loadAvatarImage(imageUrl: String)

    /**
     * set avatar image view to standard avatar drawable resource
     */
    fun setAvatarImageResource(resId: Int)

    /**
     * callback when menu action button is clicked
     */
    fun onMenuActionButtonClick()

    /**
     * Opens the user's schedule page.
     */
    fun navigateToMySchedulePage()

    /**
     * navigate to current user's profile page
     */
    fun navigateToCurrentUserProfilePage()

    /**
     * get image from memory or storage
     */
    fun getContentPreviewBitmap(appContext: Context, previewImageFilename: String): Bitmap?

    /**
     * set image and save to to storage
     */
    fun setContentPreviewBitmap(appContext: Context, contentPreviewBitmap: Bitmap, previewImageFilename: String)

}
