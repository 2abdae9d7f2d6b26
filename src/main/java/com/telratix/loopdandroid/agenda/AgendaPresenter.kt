/*
 * The calls the agenda fragment makes on its presenter, covering setup, data loading, lifecycle,
 * date selection, refresh and search.
 */
package com.telratix.loopdandroid.agenda

import android.os.Bundle

import com.telratix.loopdandroid.base.MenuItemPresenter

interface AgendaPresenter: MenuItemPresenter {

    fun init(args: Bundle?)

    fun loadData()

    fun onResume()
    fun onDestroy()

    fun initViews()
    fun onDateSelected(index: Int)

    fun updateEventDatesToDb(isShowLoadingView: Boolean)

    fun onSearchButtonClick()
}
