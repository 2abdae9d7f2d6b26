/*
 * Declares the contacts-screen presenter contract on top of MenuItemPresenter, covering setup,
 * loading and refresh, contact actions, search, export and teardown.
 */
package com.telratix.loopdandroid.contacts

import android.os.Bundle

import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemPresenter

interface ContactsPresenter: MenuItemPresenter {
    fun init(args: Bundle?)
    fun initViews()
    fun loadData()
    fun updateContactsAndRequestsToDb(isShowLoadingView: Boolean)
    fun onResume()
    fun onContactItemClick(contactItem: ContactItem)
    fun deleteContactItem(contactItem: ContactItem)
    fun onRequestBannerClick()
    fun onSearchTextChanged(text: CharSequence)
    fun onExportButtonClick()
    /**
     * Mirrors the Android runtime-permission callback, where grantResults holds one result for
     * each entry in permissions, in the same order.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    fun onDestroy()
}
