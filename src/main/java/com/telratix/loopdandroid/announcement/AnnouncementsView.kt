/*
 * Screen contract the announcements presenter drives: list items, event cover image, and ending
 * the pull-to-refresh spinner.
 */
package com.telratix.loopdandroid.announcement

import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.Announcement

interface AnnouncementsView : MenuItemView {

    fun setItems(announcements: List<Announcement>)

    fun loadEventCoverImage(imageUrl: String?)

    fun dismissPullRefreshLoadingView()
}
