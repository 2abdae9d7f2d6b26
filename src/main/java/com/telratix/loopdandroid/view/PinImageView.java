/*
 * Draws an image and then layers a pin bitmap at each stored coordinate. Pins are added or removed
 * by index, and the pin bitmap is scaled once from dp sizes. onDraw paints every pin after the
 * image itself. Once a PhotoViewAttacher is linked, its latest displayed rectangle is kept and pin
 * coordinates are read as percentages of that rectangle; until then they are used as raw view
 * pixels.
 */
package com.telratix.loopdandroid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.general.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PinImageView extends ImageView {

    public static final String TAG = "PinImageView";
    private List<PinCoordinate> mPinCoordinates = new ArrayList<PinCoordinate>();
    private Bitmap mPinBitmap;
    private int mPinWidth;
    private int mPinHeight;
    private RectF mMatrixRectF = null;

    public PinImageView(Context c) {
        super(c);
    }

    public PinImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public void addPin(float x, float y) {
        PinCoordinate pinCoordinate = new PinCoordinate(x, y);
        this.mPinCoordinates.add(pinCoordinate);
    }

    /**
     * Later pins shift down one index after a removal, as with List.remove, and an index out of
     * range throws IndexOutOfBoundsException.
     */
    public void removePin(int index) {
        this.mPinCoordinates.remove(index);
    }

    public void setPinBitmap(Bitmap pinBitmap, int pinWidthDp, int pinHeightDp) {
        mPinWidth = (int) GeneralUtil.convertDpToPixel(pinWidthDp, TelratixApplication.getAppContext());
        mPinHeight = (int) GeneralUtil.convertDpToPixel(pinHeightDp, TelratixApplication.getAppContext());
        // Scaling once here lets onDraw draw the bitmap without resizing it each frame; the false
        // filter flag means no bilinear filtering.
        mPinBitmap = Bitmap.createScaledBitmap(pinBitmap, mPinWidth, mPinHeight, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPinBitmap != null) {
            for (PinCoordinate pinCoordinate : mPinCoordinates) {
                // Pins with a zero or negative x or y are never drawn.
                if (pinCoordinate.getX() > 0 & pinCoordinate.getY() > 0) {
                    float x = pinCoordinate.getX();
                    float y = pinCoordinate.getY();

                    if (mMatrixRectF != null) {
                        // Example: a rectangle from left 100 to right 500 and a pin x of 25 gives
                        // 100 + 400 * 25 / 100 = 200, so the pin follows zoom and pan.
                        x = mMatrixRectF.left + (mMatrixRectF.right - mMatrixRectF.left) * pinCoordinate.getX() / 100;
                        y = mMatrixRectF.top + (mMatrixRectF.bottom - mMatrixRectF.top) * pinCoordinate.getY() / 100;
                    }

                    // The bitmap is shifted left by half its width and up by its full height, so
                    // its bottom centre sits on the point.
                    canvas.drawBitmap(mPinBitmap, x - mPinWidth/2, y - mPinHeight, null);
                }
            }
        }
    }

    public void setPhotoViewAttacher(PhotoViewAttacher photoViewAttacher) {
        photoViewAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                // Only the rectangle is stored here; pins move to it at the next draw.
                mMatrixRectF = rectF;
            }
        });
    }

    private class PinCoordinate {
        private float mX;
        private float mY;

        private PinCoordinate(float x, float y) {
            mX = x;
            mY = y;
        }

        public float getY() {
            return mY;
        }

        public void setY(float y) {
            this.mY = y;
        }

        public float getX() {
            return mX;
        }

        public void setX(float x) {
            this.mX = x;
        }
    }
}
