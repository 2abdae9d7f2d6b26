/*
 * Lets a splash screen start its loading given a Context.
 */
package com.telratix.loopdandroid.splash

import android.content.Context

interface SplashPresenter {
    fun loadData(context: Context)
}
