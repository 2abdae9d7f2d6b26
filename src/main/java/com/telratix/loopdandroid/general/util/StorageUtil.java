/*
 * Saves bitmaps as JPEG files in the app's private storage and loads them back by file name.
 * Errors are logged instead of thrown: a failed save leaves nothing to report, and a failed load
 * returns null. The async variant runs the same save on a new thread.
 */
package com.telratix.loopdandroid.general.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtil {
    public final static String TAG = StorageUtil.class.getSimpleName();

    /**
     * Returns at once with no completion signal, so a loadBitmap call made straight after may not
     * find the finished file.
     */
    public static void saveBitmapAsync(final Context context, final String filename, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(context, filename, bitmap);
            }
        }).start();
    }

    public static void saveBitmap(Context context, String filename, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of the same name.
            out = context.openFileOutput(filename, 0);
            // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.w("StorageUtil saveBitmap error" + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.w("StorageUtil saveBitmap error" + e);
            }
        }
    }

    /**
     * Returns null when the file does not exist or when BitmapFactory cannot decode its contents.
     */
    public static Bitmap loadBitmap(Context context, String filename) {
        Bitmap retBitmap = null;
        FileInputStream in = null;
        try {
            in = context.openFileInput(filename);
            retBitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            Logger.w("StorageUtil loadBitmap error" + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.w("StorageUtil loadBitmap error" + e);
            }
        }
        return retBitmap;
    }

}
