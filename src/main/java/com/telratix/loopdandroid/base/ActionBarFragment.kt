/*
 * Fragment counterpart of ActionBarActivity, with the same title and back-button behaviour. Views
 * are looked up inside rootView, so these methods need the fragment's view to exist. Back presses
 * are forwarded to the hosting activity.
 */
package com.telratix.loopdandroid.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener

open class ActionBarFragment : BaseFragment(), ActionBarPageView {

    var pageTitle:String = ""

    override fun setTitle(title: String) {
        val titleTextView = rootView.findViewById<View>(R.id.pageTitle) as? TextView
        titleTextView?.setText(title)
    }

    override fun setTitle(resId: Int) {
        val titleTextView = rootView.findViewById<View>(R.id.pageTitle) as? TextView
        titleTextView?.setText(resId)
    }

    override fun initBackButton() {
        // Requires backButton in rootView; there is no null check.
        rootView.findViewById<ImageView>(R.id.backButton).setOnClickListener( object : DebouncedOnClickListener(500){
            override fun onDebouncedClick(v: View?) {
                // Back navigation is delegated to the hosting activity.
                activity.onBackPressed()
            }
        })
    }


}
