/*
 * Declares the speakers screen's presenter contract, adding lifecycle, loading, server refresh,
 * item click and search callbacks to MenuItemPresenter.
 */
package com.telratix.loopdandroid.speakers

import android.os.Bundle

import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemPresenter

interface SpeakersPresenter: MenuItemPresenter {
    fun init(args: Bundle?)
    fun initViews()
    fun onDestroy()
    fun loadData()
    fun onResume()
    fun updateSpeakersToDb(isShowLoadingView: Boolean)
    fun onSpeakerItemClick(contactItem: ContactItem)
    fun onSearchTextChanged(text: CharSequence)
}
