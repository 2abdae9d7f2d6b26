/*
 * Declares what SurveysFragment calls on its presenter: setup with arguments, view setup, loading,
 * lifecycle hooks, refresh and survey taps.
 */
package com.telratix.loopdandroid.survey

import android.os.Bundle
import com.telratix.loopdandroid.base.MenuItemPresenter
import com.telratix.loopdandroid.model.Survey

interface SurveysPresenter : MenuItemPresenter {

    fun init(args: Bundle?)

    fun initViews()

    fun loadData()

    fun onDestroy()

    fun onResume()

    /**
     * isShowLoadingView selects the full loading view. The pull-to-refresh path passes false
     * because the swipe spinner is already showing.
     */
    fun updateSurveysToDb(isShowLoadingView: Boolean)

    fun onSurveyClick(survey: Survey)
}
