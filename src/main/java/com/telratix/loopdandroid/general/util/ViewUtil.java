package com.telratix.loopdandroid.general.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtil {
    public final static String TAG = ViewUtil.class.getSimpleName();

    /**
     * Draws the view, as currently laid out, into a new bitmap scaled by compressionRate. For
     * example, a 1080x1920 view at 0.5f gives a 540x960 bitmap. A view with no size yet gives a
     * 1x1 bitmap.
     */
    public static Bitmap getBitmapFromViewWithCompression(View view, float compressionRate) {
        int width = Math.max(1, Math.round(view.getWidth() * compressionRate));
        int height = Math.max(1, Math.round(view.getHeight() * compressionRate));

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(compressionRate, compressionRate);
        // The view draws from its own scroll position, so the canvas is moved back by it.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
