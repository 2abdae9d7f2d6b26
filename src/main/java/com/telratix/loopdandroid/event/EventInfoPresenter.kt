package com.telratix.loopdandroid.event

import android.os.Bundle

import com.telratix.loopdandroid.base.MenuItemPresenter

interface EventInfoPresenter : MenuItemPresenter {

    fun init(args: Bundle?)

    fun onDestroy()

    fun initViews()

    fun loadData()

    /**
     * When isShowLoadingView is true a full-screen loading view is shown; the pull-refresh
     * indicator is dismissed either way.
     */
    fun updateEventAndEventInfoToDb(isShowLoadingView: Boolean)
}
