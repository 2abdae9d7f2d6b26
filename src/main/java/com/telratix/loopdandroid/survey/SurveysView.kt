/*
 * Lists the callbacks the surveys presenter drives: the survey dialog, the cover image, the
 * pull-refresh indicator and the survey list.
 */
package com.telratix.loopdandroid.survey

import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.Survey

interface SurveysView : MenuItemView {
    fun openSurveyDialog(survey: Survey)
    fun loadEventCoverImage(imageUrl: String?)
    fun dismissPullRefreshLoadingView()
    fun setItems(surveys: List<Survey>)
}
