/*
 * View contract whose one action leaves the hints for the tutorial start page.
 */
package com.telratix.loopdandroid.tutorial

interface TutorialHintsView {
    fun navigateToTutorialStartPage()
}
