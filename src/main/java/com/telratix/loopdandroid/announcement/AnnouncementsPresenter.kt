/*
 * Lists the calls AnnouncementsFragment makes on its presenter, including the refresh whose flag
 * says whether a loading view is shown.
 */
package com.telratix.loopdandroid.announcement

import android.os.Bundle

import com.telratix.loopdandroid.base.MenuItemPresenter

interface AnnouncementsPresenter :MenuItemPresenter{
    fun init(args: Bundle?)
    fun initViews()
    fun loadData()
    fun onResume()
    fun onDestroy()
    fun updateAnnouncementsToDb(isShowLoadingView:Boolean)
}
