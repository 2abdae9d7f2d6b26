package com.telratix.loopdandroid.viewhelper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a full-screen dialog fragment over its activity with the activity darkened behind it
 * (and blurred where the system supports blurring behind windows), instead of on an opaque
 * background. The owner calls each method from the lifecycle method of the same name, after the
 * super call (onDismiss before it).
 */
public class DarkBlurDialogFragmentHelper {
    static final String TAG = "DarkBlurDialogFragmentHelper";

    /**
     * How dark the activity behind the dialog gets: 0 leaves it as it is, 1 makes it black.
     */
    private static final float DIM_AMOUNT = 0.8f;
    private static final int BLUR_BEHIND_RADIUS_PX = 20;

    private final DialogFragment mFragment;

    public DarkBlurDialogFragmentHelper(DialogFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Gives the dialog a full-screen, untitled, see-through window. This must run before the
     * dialog is created.
     */
    public void onCreate() {
        mFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * The dialog exists from here on: its window background is made transparent, so the
     * activity shows through.
     */
    public void onActivityCreated() {
        Window window = getDialogWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Darkens (and, where supported, blurs) the activity behind the shown dialog.
     */
    public void onStart() {
        Window window = getDialogWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(DIM_AMOUNT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.setBlurBehindRadius(BLUR_BEHIND_RADIUS_PX);
            window.setAttributes(attributes);
        }
    }

    /**
     * Nothing to undo: the darkening and blurring belong to the dialog's window and go with it.
     */
    public void onDismiss() {
    }

    /**
     * Null when the fragment is not shown as a dialog.
     */
    private Window getDialogWindow() {
        Dialog dialog = mFragment.getDialog();
        return dialog == null ? null : dialog.getWindow();
    }
}
