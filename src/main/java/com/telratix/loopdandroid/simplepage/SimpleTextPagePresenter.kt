/*
 * Presenter contract: init with the launch extras comes before initViews, then loadData and the
 * lifecycle hooks.
 */
package com.telratix.loopdandroid.simplepage

import android.os.Bundle

interface SimpleTextPagePresenter {

    fun init(args: Bundle?)

    fun initViews()

    fun loadData()

    fun onResume()

    fun onDestroy()
}
