/*
 * Declares what the main screen's view must offer its presenter, on top of BasePageView: tutorial
 * navigation, survey checks, start and stop control of discovery along with its result dialog,
 * content and menu fragment replacement by tag, and menu-page state.
 */
package com.telratix.loopdandroid.main

import android.graphics.Bitmap
import android.support.v4.app.Fragment

import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.fragment.MenuFragment
import com.telratix.loopdandroid.model.UserRelationship

interface MainView: BasePageView {

    fun navigateBasicTutorialPage(finishSelfActivity: Boolean)
    fun checkSurveyDialog()

    fun startDiscover()
    fun stopDiscover()
    fun enableDiscover()
    fun disableDiscover()
    fun isDiscovering(): Boolean
    fun showDiscoverButtonAndMenuButtons()
    fun hideDiscoverButtonAndMenuButtons()
    fun showDiscoverResultDialog(totalCount: Int, discoveredUserList: List<UserRelationship>)
    /**
     * oldFragment may be null, and isAddToBackStack is false unless the caller passes true.
     */
    fun replaceContentFragment(oldFragment: MenuItemFragment?, newFragment: MenuItemFragment, tag: String, isAddToBackStack: Boolean = false)
    fun findFragmentByTag(tag: String): Fragment?
    fun replaceMenuFragment(menuFragment: MenuFragment, tag: String)
    fun setMenuActionButtonText(text: String)
    fun getCurrentViewBitmap(): Bitmap?
    fun isMenuPageShowing(): Boolean
    fun exitMenuPage()
}
