/*
 * Plays a timed tutorial of people being discovered nearby: three rings spin without stopping
 * while six sample avatars appear around them one by one, and then the host activity is told to
 * finish the tutorial. onCreateView sets up and starts the ring animators and schedules every
 * avatar and the final call at once on Handlers, so all the timing is fixed when the view is
 * created. Avatars come in pairs per ring: levels 1, 2 and 3 map to progressBar1, 2 and 3, with
 * avatar sizes of 40, 35 and 30 passed through convertDpToPixel.
 */
package com.telratix.loopdandroid.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.TutorialMainActivity;
import com.telratix.loopdandroid.general.util.GeneralUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A simple {@link Fragment} subclass.
  */
public class TutorialDiscoverFragment extends Fragment {

    public static final String TAG = TutorialDiscoverFragment.class.getSimpleName();
    private static final double DEFAULT_DISTANCE_IN_KILOMETERS = 0.3048;

    /**
     * The length of this array sets how many avatars appear and when the tutorial finishes.
     */
    private int[] mFakeAvatars = new int[]{R.drawable.fake_avatar_1, R.drawable.fake_avatar_2,R.drawable.fake_avatar_3, R.drawable.fake_avatar_4, R.drawable.fake_avatar_5, R.drawable.fake_avatar_6};
    private ImageView mProgressBar1;
    private ImageView mProgressBar2;
    private ImageView mProgressBar3;

    private ObjectAnimator mProgressBarAnimator1;
    private ObjectAnimator mProgressBarAnimator2;
    private ObjectAnimator mProgressBarAnimator3;



    private RelativeLayout mAvatarsContainer;



    public TutorialDiscoverFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment TutorialDiscoverFragment.
     */
    public static TutorialDiscoverFragment newInstance() {
        return new TutorialDiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_discover, container, false);
        mAvatarsContainer = (RelativeLayout) rootLayout.findViewById(R.id.avatars_container);

        initProgressBarAnimations(rootLayout);

        startDiscoveringAnimation();

        startPuttingFakeAvatars();

        return rootLayout;
    }

    /**
     * These counters are never reset. After one full run the level is 4, so a second onCreateView
     * schedules levels 4 to 6, and addAvatar adds nothing for those.
     */
    private int mPuttingAvatarIndex = 0;
    private int mPuttingAvatarLevel = 1;
    private int mPuttingAvatarAmount = 0;

    private void startPuttingFakeAvatars() {

        // The loop runs one extra pass. Passes 0 to 5 schedule avatars at 1500, 2250, 3000, 3750,
        // 4500 and 5250 ms; pass 6 schedules finishTutorial at 6000 ms and then breaks.
        for (int i = 0; i < mFakeAvatars.length + 1; i ++) {

            final int index = i;
            if(i >= mFakeAvatars.length) {
                // A no-argument Handler attaches to the current thread's looper. Here that is the
                // main thread, since onCreateView runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null check skips finishing if the fragment has been detached by
                        // then. The cast requires the host to be a TutorialMainActivity.
                        if(getActivity() != null) {
                            ((TutorialMainActivity)getActivity()).finishTutorial();
                        }
                    }
                }, (index) * 750 + 1500);
                break;
            }

            // The level is copied before the counters move on. Amount 1 and 2 get level 1, 3 and 4
            // get level 2, and 5 and 6 get level 3, because the level only rises after an even
            // amount.
            final int AvatarLevel = mPuttingAvatarLevel;
            // All six bitmaps are decoded right away on the main thread, not when each one is
            // shown.
            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mFakeAvatars[i]);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    addAvatar(mAvatarsContainer, AvatarLevel, bitmap);

                }
            }, i * 750 + 1500);

            mPuttingAvatarAmount++;

            if(mPuttingAvatarAmount % 2 == 0) {
                mPuttingAvatarLevel++;
            }
        }
    }

    private void initProgressBarAnimations(ViewGroup rootLayout) {
        mProgressBar1 = (ImageView) rootLayout.findViewById(R.id.progressBar1);

        // Each ring makes one linear turn every 2000 ms and repeats forever. The second ring turns
        // the opposite way, toward -360.
        mProgressBarAnimator1 = ObjectAnimator.ofFloat(mProgressBar1, "rotation", 0f, 360f);
        mProgressBarAnimator1.setRepeatCount (ValueAnimator.INFINITE);
        mProgressBarAnimator1.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator1.setDuration(2000);

        mProgressBar2 = (ImageView) rootLayout.findViewById(R.id.progressBar2);

        mProgressBarAnimator2 = ObjectAnimator.ofFloat(mProgressBar2, "rotation", 0f, -360f);
        mProgressBarAnimator2.setRepeatCount (ValueAnimator.INFINITE);
        mProgressBarAnimator2.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator2.setDuration(2000);

        mProgressBar3 = (ImageView) rootLayout.findViewById(R.id.progressBar3);

        mProgressBarAnimator3 = ObjectAnimator.ofFloat(mProgressBar3, "rotation", 0f, 360f);
        mProgressBarAnimator3.setRepeatCount (ValueAnimator.INFINITE);
        mProgressBarAnimator3.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator3.setDuration(2000);
    }

    /**
     * The null checks make this a no-op if it is called before initProgressBarAnimations.
     */
    public void startDiscoveringAnimation() {
        if(mProgressBarAnimator1 != null) {
            mProgressBarAnimator1.start();
        }
        if(mProgressBarAnimator2 != null) {
            mProgressBarAnimator2.start();
        }
        if(mProgressBarAnimator3 != null) {
            mProgressBarAnimator3.start();
        }
    }

    /**
     * cancel stops each ring at its current angle rather than resetting it.
     */
    public void stopDiscoveringAnimation() {
        if(mProgressBarAnimator1 != null) {
            mProgressBarAnimator1.cancel();
        }

        if(mProgressBarAnimator2 != null) {
            mProgressBarAnimator2.cancel();
        }

        if(mProgressBarAnimator3 != null) {
            mProgressBarAnimator3.cancel();
        }
    }

    /**
     * Levels other than 1, 2 and 3 return null and add no view.
     */
    private CircleImageView addAvatar(ViewGroup parentView, int level, Bitmap avatarBitmap) {
        Context context = parentView.getContext();

        if(level == 1) {
            return addAvatar(mAvatarsContainer, mProgressBar1, avatarBitmap, (int) GeneralUtil.convertDpToPixel(40, context), (int) GeneralUtil.convertDpToPixel(40, context));
        }else if(level == 2) {
            return addAvatar(mAvatarsContainer, mProgressBar2, avatarBitmap, (int) GeneralUtil.convertDpToPixel(35, context), (int) GeneralUtil.convertDpToPixel(35, context));
        }else if (level == 3) {
            return addAvatar(mAvatarsContainer, mProgressBar3, avatarBitmap, (int) GeneralUtil.convertDpToPixel(30, context), (int) GeneralUtil.convertDpToPixel(30, context));
        }

        return null;
    }


    private CircleImageView addAvatar(ViewGroup parentView, View circularView, Bitmap avatarBitmap, int width, int height) {

        Context context = parentView.getContext();
        // A random value in [0, 360). addView passes it straight to Math.cos and Math.sin, which
        // read it as radians.
        double angle = Math.random() * 360;
        // This is integer division before widening, so a ring 201 px wide gives a radius of 100.
        // It depends on the ring being laid out, which it has been by the first 1500 ms delay.
        double radius = circularView.getWidth() / 2;
        CircleImageView avatarImage = createAvatarImageView(context, width, height, avatarBitmap);
        addView(parentView, avatarImage, radius, angle);

        return avatarImage;
    }

    private void addView(ViewGroup parentView, View childView, double radius, double angle) {
        // getX and getY return the width and height that createAvatarImageView stored, so half the
        // avatar size is subtracted to centre it. With a 600 px container, radius 100, cos 1 and a
        // 120 px avatar: 300 + 100 - 60 = 340.
        double x = parentView.getMeasuredWidth() / 2 + (Math.cos(angle) * radius) - (childView.getX() / 2);
        double y = parentView.getMeasuredHeight() / 2 + (Math.sin(angle) * radius) - (childView.getY() / 2);
        childView.setX(new Float(x));
        childView.setY(new Float(y));
        parentView.addView(childView);
    }

    private CircleImageView createAvatarImageView(Context context, int width, int height, Bitmap avatarBitmap) {
        final CircleImageView avatarImageView = new CircleImageView(context);
        avatarImageView.setImageBitmap(avatarBitmap);
        // The size is stored in X and Y so that addView can read it back through getX and getY as
        // its centring offset; addView then overwrites both with the real position.
        avatarImageView.setX(width);
        avatarImageView.setY(height);
        // These LayoutParams give the avatar its width and height inside the parent.
        avatarImageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return avatarImageView;
    }
}
