/*
 * Callbacks the presenter uses to fill the banner image, title and text.
 */
package com.telratix.loopdandroid.simplepage

interface SimpleTextPageView {

    fun loadEventCoverImage(imageUrl: String?)

    fun initLayout(title: String?, text: String?)
}
