/*
 * Declares the display side of the messages screen, which a presenter drives: showing headline
 * items, toggling the search bar, the empty-data layout and the refresh indicator, and leaving for
 * other pages.
 */
package com.telratix.loopdandroid.messages

import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment
import com.telratix.loopdandroid.model.MessageHeadline
import com.telratix.loopdandroid.model.UserRelationship

interface MessagesView : MenuItemView {
    fun setItems(messageHeadlineItems: List<MessageHeadlineItem>)
    fun openSearchBar()
    fun collapseSearchBar()
    /**
     * The caller supplies the listener that receives the dialog's selection.
     */
    fun showSelectContactsDialog(onSelectListener: SelectingContactDialogFragment.OnContactSelectListener)
    /**
     * Conversations open from a user relationship, while announcements below open from a whole
     * headline.
     */
    fun navigateToConversationPage(userRelationship: UserRelationship)
    fun navigateToAnnouncementPage(messageHeadline: MessageHeadline)
    fun dismissPullRefreshLoadingView()
    fun showNoDataLayout()
    fun hideNoDataLayout()
}
