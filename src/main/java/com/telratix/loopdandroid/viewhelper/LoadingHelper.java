/*
 * Shows and hides a LoadingView over an activity or fragment by adding it to the root of the
 * host's view tree. The constructor picks the host, and getView resolves the fragment's view or
 * the activity's content view. If a fragment has no view yet, showing is deferred through a
 * pending flag that onViewCreated replays, so the fragment must call that hook. A listener hears
 * show and dismiss events when a view exists.
 */
package com.telratix.loopdandroid.viewhelper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.telratix.loopdandroid.view.LoadingView;
import com.orhanobut.logger.Logger;

public class LoadingHelper {
    static final String TAG = "LoadingViewHelper";
    private boolean mIsAcitivty = false;
    private boolean mIsFragment = true;
    private Fragment mFragment;
    private Activity mActivity;
    private LoadingView mLoadingView;
    private OnLoadingStatusChangeListener mOnLoadingStatusChangeListener;
    private boolean mIsShowing = false;
    private boolean mIsPending = false;

    public LoadingHelper(Activity activity) {
        mIsFragment = false;
        mIsAcitivty = true;
        mActivity = activity;
        // One overlay is created and reused for every show and dismiss.
        mLoadingView = new LoadingView(activity);
    }

    public LoadingHelper(Fragment fragment) {
        mIsFragment = true;
        mIsAcitivty = false;
        mFragment = fragment;
        mLoadingView = new LoadingView(fragment.getActivity());
    }

    public void showLoadingView() {
        // Attaching only when the overlay has no parent keeps the same view from being added
        // twice, which would throw IllegalStateException.
        if (mLoadingView.getParent() == null) {
            if (getView() == null) {
                this.mIsPending = true;
                Logger.v("Fragment have no view yet, pending until onViewCreated");
            }
            else {
                mIsShowing = true;
                mIsPending = false;
                if (mOnLoadingStatusChangeListener != null) {
                    mOnLoadingStatusChangeListener.onLoadingViewShow();
                }
                // The overlay goes on getRootView rather than the host view so it covers the whole
                // window; that root must be a ViewGroup.
                mLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) getView().getRootView()).addView(mLoadingView);
            }
        }
    }

    public void dismissLoadingView() {
        // The flags are cleared and the overlay is detached even when there is no view.
        mIsShowing = false;
        mIsPending = false;
        if (mLoadingView.getParent() != null) {
            // With the host view gone the overlay is still removed, but the dismiss listener is
            // not notified.
            if (getView() == null) {
                Logger.v("Fragment have no view, detaching overlay from its parent");
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            else {
                if (mOnLoadingStatusChangeListener != null) {
                    mOnLoadingStatusChangeListener.onLoadingViewDismiss();
                }
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
        }
    }

    public void onViewCreated() {
        if (this.mIsPending) {
            this.showLoadingView();
        }
    }

    private View getView() {
        // For an activity, android.R.id.content is its content frame; null comes back only if
        // neither flag is set.
        return mIsFragment ? mFragment.getView() : mIsAcitivty ? mActivity.findViewById(android.R.id.content) : null;
    }

    /**
     * Queues a show request that runs at the next onViewCreated without calling showLoadingView
     * first.
     */
    public void setIsPending() {
        this.mIsPending = true;
    }

    public void setOnLoadingStatusChangeListener(OnLoadingStatusChangeListener onLoadingStatusChangeListener) {
        mOnLoadingStatusChangeListener = onLoadingStatusChangeListener;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public interface OnLoadingStatusChangeListener {
        void onLoadingViewShow();
        void onLoadingViewDismiss();
    }
}
