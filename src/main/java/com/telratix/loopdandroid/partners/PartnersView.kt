/*
 * Lists what the presenter asks of the partners screen: stop the pull spinner, toggle the empty
 * state, replace items, open details, and open or close search.
 */
package com.telratix.loopdandroid.partners

import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.Partner

interface PartnersView : MenuItemView {
    fun dismissPullRefreshLoadingView()

    fun showNoDataLayout()

    fun hideNoDataLayout()

    fun setItems(partners: List<Partner>)

    fun navigateToPartnerDetailPage(partner: Partner)

    fun openSearchBar()

    fun collapseSearchBar()
}
