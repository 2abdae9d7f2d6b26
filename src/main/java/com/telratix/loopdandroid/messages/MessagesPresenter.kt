/*
 * Declares what the messages screen asks of its presenter on top of MenuItemPresenter: setup from
 * optional arguments, lifecycle hooks, loading and refreshing headlines, and handling headline
 * clicks, deletions, composing and search-text changes.
 */
package com.telratix.loopdandroid.messages

import android.os.Bundle
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem
import com.telratix.loopdandroid.base.MenuItemPresenter

interface MessagesPresenter : MenuItemPresenter {
    fun init(args: Bundle?)
    fun initViews()
    fun updateMessageHeadlinesToDb(isShowLoadingView: Boolean)
    fun loadData()
    fun onResume()
    fun onDestroy()
    fun deleteMessageHeadlineItem(messageHeadlineItem: MessageHeadlineItem)
    fun onMessageHeadlineItemClick(messageHeadlineItem: MessageHeadlineItem)
    fun composeMessage()

    fun onSearchTextChanged(text: CharSequence)
}
