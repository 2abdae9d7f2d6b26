/*
 * Declares the agenda page's view contract: show event dates for a timezone with an optional
 * selected index that defaults to -1, then open search, session details or the cover image.
 */
package com.telratix.loopdandroid.agenda

import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Timezone

interface AgendaView : MenuItemView{
    fun setItems(timezone: Timezone, eventDates: List<EventDate>,
                                                      selectedDateIndex: Int = -1)
    fun setSelectedDateIndex(index: Int)
    fun openSearchPage(appPageId: Long, timezone:Timezone,isLogin:Boolean)
    fun navigateToSessionDetailPage(sessionId: Long)
    fun loadEventCoverImage(imageUrl: String?)
}
