/*
 * Adds the splash screen's two outcomes, continue or retry, to BasePageView.
 */
package com.telratix.loopdandroid.splash

import com.telratix.loopdandroid.base.BasePageView

interface SplashView : BasePageView {
    fun navigateToLaunchPage()
    fun showRetryDialog()
}
