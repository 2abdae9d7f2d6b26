/*
 * Declares what a speakers screen lets its presenter drive: search bar state, empty-data layout,
 * pull-refresh dismissal, list items and navigation by speaker id.
 */
package com.telratix.loopdandroid.speakers

import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemView

interface SpeakersView : MenuItemView {

    fun openSearchBar()

    fun collapseSearchBar()

    fun hideNoDataLayout()

    fun showNoDataLayout()

    fun navigateToSpeakerDetailPage(speakerId: Long)

    fun dismissPullRefreshLoadingView()

    fun setItems(speakerItems: List<ContactItem>)

}
