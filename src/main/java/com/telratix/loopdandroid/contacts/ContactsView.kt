/*
 * Declares the display operations a contacts screen offers on top of MenuItemView: ending
 * pull-to-refresh, toggling the empty state and the request banner, search bar state, navigation,
 * the contact list and an export dialog.
 */
package com.telratix.loopdandroid.contacts

import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.UserRelationship

interface ContactsView: MenuItemView {
    fun dismissPullRefreshLoadingView()
    fun showNoDataLayout()
    fun hideNoDataLayout()
    fun showRelationshipRequestBanner(count: Int)
    fun hideRelationshipRequestBanner()
    fun navigateToFriendRequestsPage()
    fun openSearchBar()
    fun collapseSearchBar()
    fun navigateToContactProfilePage(userRelationship: UserRelationship)
    fun setItems(contactItems: List<ContactItem>)
    fun showExportDialog()
}
