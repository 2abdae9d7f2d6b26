/*
 * Animates a bitmap overlay for a fragment transition, scaling and moving a rounded image between
 * full size and a preview spot. The constructor fixes the bitmap, target size, offset, scale rate
 * and duration. onViewCreated must then be called with the fragment's root view; it adds the
 * overlay and starts the enter animation once the overlay is attached. startExitAnimation plays
 * the same four animations in reverse with a new bitmap, so it needs the image view created by
 * onViewCreated. The transition flag is only stored and read by callers.
 */
package com.telratix.loopdandroid.viewhelper;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FragmentTransitionHelper {
    public static final float DEFAULT_SCALE_RATE = 0.5f;
    static final String TAG = "FragmentTransitionHelper";
    private Fragment mFragment;

    private boolean mIsDuringTransition = false;

    private Bitmap mTransitionBitmap;
    private RoundedImageView mTransitionImageView;
    private int mWidthAfterAnimation;
    private int mHeightAfterAnimation;
    private int mPreviewImageTranslationX;
    private int mPreviewImageTranslationY;
    private Animator.AnimatorListener mEnterAnimationListener;
    /**
     * Multiplier applied to the ratio of target size to bitmap size in both animations.
     */
    private float mBitmapScaleRate;
    private int mDuration;

    public FragmentTransitionHelper(Fragment fragment, Bitmap transitionBitmapOriginal, float bitmapScaleRate, int widthAfterAnimation, int heightAfterAnimation, int previewImageTranslationX, int previewImageTranslationY, int duration) {
        mFragment = fragment;
        mTransitionBitmap = transitionBitmapOriginal;
        mBitmapScaleRate = bitmapScaleRate;
        mWidthAfterAnimation = widthAfterAnimation;
        mHeightAfterAnimation = heightAfterAnimation;
        mPreviewImageTranslationX = previewImageTranslationX;
        mPreviewImageTranslationY = previewImageTranslationY;
        mDuration = duration;
    }

    public void onViewCreated(View view) {
        mTransitionImageView = new RoundedImageView(mFragment.getActivity());
        // The overlay fills its parent and FIT_XY stretches the bitmap to it, so a start scale of
        // 1 matches the container; the root view passed in must be a ViewGroup because the overlay
        // is added to it.
        mTransitionImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTransitionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mTransitionImageView.setImageBitmap(mTransitionBitmap);
        mTransitionImageView.setCornerRadius(GeneralUtil.convertDpToPixel(5, mFragment.getActivity()));
        // Starting from the attach callback means the animation begins only once the overlay is in
        // a window.
        mTransitionImageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startEnterAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        ((ViewGroup)view).addView(mTransitionImageView);
    }

    private void startEnterAnimation() {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // End scale example: target width 300, bitmap width 600 and rate 0.5 give 300 / 600 * 0.5
        // = 0.25. The ratio uses the bitmap's pixel size, not the view's size.
        scaleAnimatorSet.playTogether(
                Glider.glide(Skill.CubicEaseOut, mDuration, ObjectAnimator.ofFloat(mTransitionImageView, "scaleX", 1f, (float)mWidthAfterAnimation / mTransitionBitmap.getWidth() * mBitmapScaleRate)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "scaleY", 1f, (float) mHeightAfterAnimation / mTransitionBitmap.getHeight() * mBitmapScaleRate)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "translationX", 0, mPreviewImageTranslationX)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "translationY", 0, mPreviewImageTranslationY)));
        // The listener is added to the set, so it hears the start and end of the whole group
        // rather than of each animator.
        if (mEnterAnimationListener != null) {
            scaleAnimatorSet.addListener(mEnterAnimationListener);
        }
        // A duration on the set applies the same length to every child animation.
        scaleAnimatorSet.setDuration(mDuration);
        scaleAnimatorSet.start();
    }

    public void startExitAnimation(Bitmap exitAnimationTransitionBitmap, Animator.AnimatorListener exitAnimaionlistener) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // Start values mirror the enter end values, so the overlay returns from the preview spot
        // to full size; the ratio still uses the first bitmap's size, not the exit bitmap's.
        scaleAnimatorSet.playTogether(
                Glider.glide(Skill.CubicEaseOut, mDuration, ObjectAnimator.ofFloat(mTransitionImageView, "scaleX", (float)mWidthAfterAnimation / mTransitionBitmap.getWidth() * mBitmapScaleRate, 1f)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "scaleY", (float) mHeightAfterAnimation / mTransitionBitmap.getHeight() * mBitmapScaleRate, 1f)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "translationX", mPreviewImageTranslationX, 0)),
                Glider.glide(Skill.CubicEaseOut, mDuration,ObjectAnimator.ofFloat(mTransitionImageView, "translationY", mPreviewImageTranslationY, 0)));
        if (exitAnimaionlistener != null) {
            scaleAnimatorSet.addListener(exitAnimaionlistener);
        }
        scaleAnimatorSet.setDuration(mDuration);
        // The image is swapped and made visible before starting, so the exit plays even if a
        // caller hid the overlay after entering.
        mTransitionImageView.setImageBitmap(exitAnimationTransitionBitmap);
        mTransitionImageView.setVisibility(View.VISIBLE);
        scaleAnimatorSet.start();
    }

    public RoundedImageView getTransitionImageView() {
        return mTransitionImageView;
    }

    public int getWidthAfterAnimation() {
        return mWidthAfterAnimation;
    }

    public int getHeightAfterAnimation() {
        return mHeightAfterAnimation;
    }

    public int getPreviewImageTranslationX() {
        return mPreviewImageTranslationX;
    }

    public int getPreviewImageTranslationY() {
        return mPreviewImageTranslationY;
    }

    /**
     * Set and read by callers only; nothing in this class changes it.
     */
    public boolean isDuringTransition() {
        return mIsDuringTransition;
    }

    public void setIsDuringTransition(boolean isDuringTransition) {
        this.mIsDuringTransition = isDuringTransition;
    }

    public void setEnterAnimationListener(Animator.AnimatorListener enterAnimationListener) {
        mEnterAnimationListener = enterAnimationListener;
    }
}
