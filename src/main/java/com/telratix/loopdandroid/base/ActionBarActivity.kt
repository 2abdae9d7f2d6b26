/*
 * Adds action-bar behaviour to BaseActivity. Both setTitle overloads write into the pageTitle
 * TextView and do nothing if the layout lacks it. initBackButton wires the backButton image to
 * onBackPressed through a debounced listener.
 */
package com.telratix.loopdandroid.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener

open class ActionBarActivity : BaseActivity(), ActionBarPageView {

    override fun setTitle(title: String) {
        val titleTextView = findViewById<View>(R.id.pageTitle) as? TextView
        titleTextView?.setText(title)
    }

    override fun setTitle(resId: Int) {
        val titleTextView = findViewById<View>(R.id.pageTitle) as? TextView
        titleTextView?.setText(resId)
    }

    override fun initBackButton() {
        // Unlike setTitle, this has no null check, so the layout must contain backButton.
        findViewById<ImageView>(R.id.backButton).setOnClickListener( object : DebouncedOnClickListener(500){
            override fun onDebouncedClick(v: View?) {
                onBackPressed()
            }
        })
    }

}
