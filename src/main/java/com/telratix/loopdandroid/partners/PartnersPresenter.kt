/*
 * Lists the calls PartnersFragment makes on its presenter: setup from arguments, data loading,
 * user actions, lifecycle events, and a refresh flagged for the loading view.
 */
package com.telratix.loopdandroid.partners

import android.os.Bundle

import com.telratix.loopdandroid.base.MenuItemPresenter
import com.telratix.loopdandroid.model.Partner

interface PartnersPresenter : MenuItemPresenter {
    fun init(arguments: Bundle?)

    fun initViews()

    fun loadData()

    fun onPartnerItemClick(partner: Partner)

    fun onSearchTextChanged(s: CharSequence)

    fun onResume()

    fun onDestroy()

    fun updatePartnersToDb(showLoadingView: Boolean)
}
