/*
 * Contract the schedule presenter drives: date lists with their time zone and selected index, the
 * banner image, the selected day and navigation to a session.
 */
package com.telratix.loopdandroid.myschedule

import com.telratix.loopdandroid.base.ActionBarPageView
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Timezone

interface MyScheduleView : ActionBarPageView {

    fun setItems(timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int = -1)

    fun navigateToSessionDetailPage(sessionId: Long)

    fun loadEventCoverImage(imageUrl: String?)

    fun setSelectedDateIndex(index: Int)
}
