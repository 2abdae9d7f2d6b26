/*
 * Lists the calls the schedule screen makes into its presenter, covering setup, loading, date
 * selection and lifecycle events.
 */
package com.telratix.loopdandroid.myschedule

import android.os.Bundle

interface MySchedulePresenter {
	fun init(args: Bundle?)

	fun initViews()

	fun loadData()

	fun onDateSelected(index: Int)

	fun onResume()

	fun onDestroy()

	fun updateEventDatesToDb(isShowLoadingView: Boolean)
}
