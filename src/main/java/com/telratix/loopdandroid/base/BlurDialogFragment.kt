/*
 * Dialog fragment base that hands its lifecycle steps to a DarkBlurDialogFragmentHelper created in
 * onCreate, and gives the dialog window a fade animation in onStart.
 */
package com.telratix.loopdandroid.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.viewhelper.DarkBlurDialogFragmentHelper

open class BlurDialogFragment : BaseDialogFragment() {

    private lateinit var helper: DarkBlurDialogFragmentHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // helper is lateinit, so it must be built here before the later callbacks that use it.
        helper = DarkBlurDialogFragmentHelper(this)
        helper.onCreate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        helper.onActivityCreated()
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, so then only the helper runs.
        if (dialog != null) {
            dialog.window!!.setWindowAnimations(R.style.dialog_animation_fade)
        }
        helper.onStart()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        helper.onDismiss()
        super.onDismiss(dialog)
    }

}
