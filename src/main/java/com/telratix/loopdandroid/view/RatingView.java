/*
 * Shows a horizontal row of star buttons that display and set an integer rating. init reads the
 * XML attributes and inflates one weighted item per star, each wired to this view's click and
 * touch handlers. A touch down previews stars up to the touched one, and moving off that star or
 * cancelling restores the saved state kept in mPreviousState. A click then either commits the
 * rating through setRating, which repaints and overwrites mPreviousState, or restores the saved
 * state when change-on-click is off. In both cases the listener receives the one-based star count.
 */
package com.telratix.loopdandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telratix.loopdandroid.R;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class RatingView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    public static final String TAG = RatingView.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    private static final int DEFAULT_NUMBER_STARS = 5;
    private static final int DEFAULT_STAR_SELECTED_IMAGE_RESOURCE = R.drawable.ic_star_1;
    private static final int DEFAULT_STAR_UNSELECTED_IMAGE_RESOURCE = R.drawable.ic_star_2;

    ///////////////////////////////////////////////////////////////////////////
    // Data
    ///////////////////////////////////////////////////////////////////////////
    private boolean mIsEnabled = true;
    /**
     * Pixel size of each star button, or -1 when the attribute is absent.
     */
    private int mStarWidth;
    private int mStarHeight;
    private Drawable mStarSelectedImage;
    private Drawable mStarUnselectedImage;
    private int mNumberStars = DEFAULT_NUMBER_STARS;
    /**
     * When false, clicks only notify the listener and leave the rating and the drawn stars as they
     * were before the press.
     */
    private boolean mIsChangeWhenClicking;
    private OnStarClickListener mOnStarClickListener;
    private int mRating = 0;
    /**
     * Bounds of the star pressed at ACTION_DOWN, in its item's coordinates; ACTION_MOVE tests the
     * finger against it.
     */
    private Rect mPressedGestureRect;
    /**
     * One entry per star, true if selected at the last committed rating, used to undo the touch
     * preview. Its length matches the child count because init builds both from mNumberStars.
     */
    private boolean[] mPreviousState;

    public interface OnStarClickListener {
        /**
         * starCount is one-based, so the first star reports 1.
         */
        void onStarClick(View v, int starCount);
    }

    public RatingView(Context context) {
        super(context);
        init(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet att) {
        TypedArray ta = context.obtainStyledAttributes(att, R.styleable.RatingView);

        // The star count defaults to 0 rather than DEFAULT_NUMBER_STARS, so without the
        // attribute no stars are created. A size of -1 equals MATCH_PARENT in the layout params.
        mNumberStars = ta.getInteger(R.styleable.RatingView_numberOfStars, 0);
        mStarWidth = ta.getDimensionPixelSize(R.styleable.RatingView_starWidth, -1);
        mStarHeight = ta.getDimensionPixelSize(R.styleable.RatingView_starHeight, -1);
        mStarSelectedImage = ContextCompat.getDrawable(context, ta.getResourceId(R.styleable.RatingView_starSelectedImage, DEFAULT_STAR_SELECTED_IMAGE_RESOURCE));
        mStarUnselectedImage = ContextCompat.getDrawable(context, ta.getResourceId(R.styleable.RatingView_starUnselectedImage, DEFAULT_STAR_UNSELECTED_IMAGE_RESOURCE));
        mIsChangeWhenClicking = ta.getBoolean(R.styleable.RatingView_changeWhenClicking, true);
        ta.recycle();

        // based on the attributes, initialize all the needed properties.
        setOrientation(HORIZONTAL);

        mPreviousState = new boolean[mNumberStars];
        Arrays.fill(mPreviousState, false);
        for (int i = 0; i < mNumberStars; i++) {
            // Weight 1 on every item gives each star an equal share of the row's spare width.
            addView(inflateRatingItem(context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View inflateRatingItem(Context c) {
        View ratingItem = LayoutInflater.from(c).inflate(R.layout.rating_item, null);

        Button star = (Button) ratingItem.findViewById(R.id.star);
        // The star gets FrameLayout params so that gravity CENTER can centre it in its item, which
        // assumes the item's root is a FrameLayout.
        FrameLayout.LayoutParams starParam = new FrameLayout.LayoutParams(
                new ViewGroup.LayoutParams(mStarWidth, mStarHeight));
        starParam.gravity = Gravity.CENTER;
        star.setLayoutParams(starParam);
        // Stars start unselected, matching mRating of 0 until setRating is called.
        star.setBackground(mStarUnselectedImage);
        star.setOnClickListener(this);
        star.setOnTouchListener(this);
        return ratingItem;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (mIsEnabled) {
            // The handlers sit on the inner button, so its parent is the item that is a direct
            // child of this row, and that item's index gives the star position.
            int clickIndex = indexOfChild((View) v.getParent());
            if (clickIndex < 0) {
                Logger.e("clickIndex < 0");
            } else {
                if (mIsChangeWhenClicking) {
                    // Example: clicking the third item gives index 2 and a rating of 3.
                    setRating(clickIndex + 1);
                }
                else {
                    // Undoes the preview drawn by onTouch at ACTION_DOWN, since the rating does
                    // not change.
                    loadPreviousStateBeforePress();
                }
                if (mOnStarClickListener != null) {
                    mOnStarClickListener.onStarClick(v, clickIndex + 1);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIsEnabled) {
            int clickIndex = indexOfChild((View) v.getParent());
            if (clickIndex < 0) {
                Logger.e("clickIndex < 0");
            }
            else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPressedGestureRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    for (int i = 0; i < getChildCount(); i++) {
                        Button star = (Button) getChildAt(i).findViewById(R.id.star);
                        // Example: pressing index 2 of 5 fills stars 0 to 2 and empties 3 and 4,
                        // without changing mRating or mPreviousState.
                        if (i <= clickIndex) {
                            star.setBackground(mStarSelectedImage);
                        } else {
                            star.setBackground(mStarUnselectedImage);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //restore to the previous state if the touch get out of range of previous pressed rect
                    if (!mPressedGestureRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        // The touch point is in the button's own coordinates, so adding its left
                        // and top puts it in the same space as the pressed rectangle.
                        loadPreviousStateBeforePress();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    loadPreviousStateBeforePress();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the button still handles it and can fire
        // onClick.
        return false;
    }

    private void loadPreviousStateBeforePress() {
        for (int i = 0; i < getChildCount(); i++) {
            Button star = (Button) getChildAt(i).findViewById(R.id.star);
            if (mPreviousState[i]) {
                star.setBackground(mStarSelectedImage);
            } else {
                star.setBackground(mStarUnselectedImage);
            }
        }
    }

    public void setRating(int rating){
        // 0 is accepted and clears every star; values outside 0 to mNumberStars are logged and
        // ignored.
        if (rating < 0 || rating > mNumberStars) {
            Logger.e("setRating out of bound");
        }
        else {
            mRating = rating;
            initRatingLayout(mRating);
        }
    }

    public int getRating(){
        return mRating;
    }

    private void initRatingLayout(int numberOfStarChecked) {
        for (int i = 0; i < getChildCount(); i++) {
            Button star = (Button) getChildAt(i).findViewById(R.id.star);
            // Example: 3 checked stars selects indices 0, 1 and 2.
            if (i <= numberOfStarChecked - 1) {
                star.setBackground(mStarSelectedImage);
                mPreviousState[i] = true;
            } else {
                star.setBackground(mStarUnselectedImage);
                mPreviousState[i] = false;
            }
        }
    }

    public void setChangeWhenClicking(boolean changeWhenClicking) {
        this.mIsChangeWhenClicking = changeWhenClicking;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.mOnStarClickListener = onStarClickListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setEnabled(boolean enabled) {
        // Only the internal flag changes; super.setEnabled is not called, so the view's own
        // enabled state stays as it was while star touches and clicks are ignored.
        this.mIsEnabled = enabled;
    }

    public Drawable getStarSelectedImage() {
        return mStarSelectedImage;
    }

    public void setStarSelectedImage(Drawable starSelectedImage) {
        this.mStarSelectedImage = starSelectedImage;
        // Repaints at once using the current rating.
        initRatingLayout(mRating);
    }

    public Drawable getStarUnselectedImage() {
        return mStarUnselectedImage;
    }

    public void setStarUnselectedImage(Drawable starUnselectedImage) {
        this.mStarUnselectedImage = starUnselectedImage;
        initRatingLayout(mRating);
    }
}
