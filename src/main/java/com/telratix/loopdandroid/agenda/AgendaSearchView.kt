/*
 * Defines what the agenda search presenter asks of its screen: set up and replace the session
 * list, switch the empty-result layout on or off, and open a session's detail page.
 */
package com.telratix.loopdandroid.agenda

import com.telratix.loopdandroid.base.BaseDialogView
import com.telratix.loopdandroid.model.Session
import com.telratix.loopdandroid.model.Timezone

/**
 * View interface for agenda search
 */
interface AgendaSearchView:BaseDialogView{
    fun initListAdapter(sessions: MutableList<Session>, timezone: Timezone,
                        isLogin: Boolean, isMySchedule: Boolean)
    fun setItems(sessions: List<Session>)
    fun navigateToSessionDetailPage(sessionId: Long)
    fun hideNoDataLayout()
    fun showNoDataLayout()
}
