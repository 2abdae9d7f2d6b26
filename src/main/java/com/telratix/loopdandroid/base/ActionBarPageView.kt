/*
 * Extends BasePageView with title setting, by text or by resource, and back-button setup.
 */
package com.telratix.loopdandroid.base

interface ActionBarPageView : BasePageView {
    fun setTitle(title:String)
    fun setTitle(resId: Int)
    fun initBackButton()
}
