/*
 * Contract the search fragment calls into, implemented by AgendaSearchPresenterImpl, which the
 * fragment creates in onCreate.
 */
package com.telratix.loopdandroid.agenda

import android.os.Bundle

import com.telratix.loopdandroid.model.Session

interface AgendaSearchPresenter {
    fun init(args: Bundle?)

    fun loadData()

    fun onDestroy()

    fun onResume()

    fun initViews()

    fun onSessionItemClick(session: Session, position: Int)

    fun onSearchTextChanged(text: CharSequence)
}
