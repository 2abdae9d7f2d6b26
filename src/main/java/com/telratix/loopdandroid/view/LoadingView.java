/*
 * Builds a full-size loading overlay by inflating a layout into this frame, and plays the frame
 * animation of its image only while the view is attached to a window. Each constructor stores the
 * context and then inflates, so the layout and animation exist before the view can be attached.
 * Start and stop are tied to attach and detach, so the animation runs only while the view can be
 * on screen.
 */
package com.telratix.loopdandroid.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telratix.loopdandroid.R;

public class LoadingView extends FrameLayout {

    static final String TAG = "LoadingView";

    private Context mContext;
    private AnimationDrawable mAnimation;

    public LoadingView(Context context) {
        super(context);
        mContext = context;
        initLoadingView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLoadingView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initLoadingView();
    }

    private void initLoadingView() {
        View loadingView;
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.telratix_loading_view, null);
        ImageView loadingImageView = (ImageView)loadingView.findViewById(R.id.loading_image);
        // The cast assumes the layout's image holds an AnimationDrawable; any other drawable type
        // makes construction throw ClassCastException.
        mAnimation = (AnimationDrawable) loadingImageView.getDrawable();
        addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This check covers an image with no drawable, since getDrawable can return null and the
        // cast lets null through.
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimation != null) {
            mAnimation.stop();
        }
    }
}
