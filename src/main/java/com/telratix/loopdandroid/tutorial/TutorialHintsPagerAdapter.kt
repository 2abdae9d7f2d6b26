/*
 * Pager adapter that shows one page per pair of drawable id and caption. One view per pair is
 * inflated up front and reused: instantiateItem fills the view at its position with image, text
 * and theme and adds it to the container, and destroyItem removes that same view. Since
 * isViewFromObject compares by identity, the view itself is the page key.
 */
package com.telratix.loopdandroid.tutorial

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.util.ViewThemeHelper

import java.util.ArrayList

class TutorialHintsPagerAdapter(
        var context : Context,
        var list : List<Pair<Int, String>>) : PagerAdapter() {

    private val pagerItemViewList = ArrayList<View>()

    init {
        initViewList()
    }

    /**
     * Clears first so a second call does not duplicate views. getCount follows this view list and
     * not list, so assigning a new list needs another call to this method.
     */
    fun initViewList() {
        this.pagerItemViewList.clear()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        list.forEach {
            val viewItem = inflater.inflate(R.layout.tutorial_hints_pager_item, null)
            pagerItemViewList.add(viewItem)
        }
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        return pagerItemViewList.size
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container?.removeView(pagerItemViewList[position])
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val (intValue, s) = list[position]
        val viewItem = pagerItemViewList[position]
        viewItem.findViewById<ImageView>(R.id.image_view).setImageResource(intValue)
        viewItem.findViewById<TextView>(R.id.text_view).text = s
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme,
                viewItem, R.id.tutorial_hints_pager_item_layout)
        // The view is added at index 0, and the view itself is returned as the key that
        // isViewFromObject matches.
        container?.addView(viewItem, 0)
        return viewItem
    }

}
