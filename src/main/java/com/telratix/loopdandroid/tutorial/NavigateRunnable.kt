/*
 * Runnable that, when run, sends the tutorial hints activity to the tutorial start page.
 */
package com.telratix.loopdandroid.tutorial

internal class NavigateRunnable(private val activity: TutorialHintsActivity) : Runnable {
    override fun run() {
        activity.navigateToTutorialStartPage()
    }
}
