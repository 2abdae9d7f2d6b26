/*
 * Applies one of three bundled font files to a sliding tab strip, picking the asset path from an
 * enum value and loading it through the application's asset manager.
 */
package com.telratix.loopdandroid.util;

import android.graphics.Typeface;

import com.astuetz.PagerSlidingTabStrip;
import com.telratix.loopdandroid.TelratixApplication;

public class FontHelper {
    static final String TAG = "ParseUtil";

    public static void applyFontType(PagerSlidingTabStrip tab, FONT_TYPE fontType) {
        tab.setTypeface(getTypeface(fontType), Typeface.NORMAL);
    }

    /**
     * Each call loads the font from assets through the static application context returned at that
     * moment; a null fontType makes the switch throw NullPointerException.
     */
    private static Typeface getTypeface(FONT_TYPE fontType) {
        Typeface myTypeface;
        String fontFilePath = "";
        switch (fontType) {
            case PROXIMA_NOVA_REGULAR:
                fontFilePath = "fonts/Mark-Simonson-Proxima-Nova-Regular.otf";
                break;
            case PROXIMA_NOVA_LIGHT:
                fontFilePath = "fonts/Mark-Simonson-Proxima-Nova-Alt-Light.otf";
                break;
            case PROXIMA_NOVA_SEMIBOLD:
                fontFilePath = "fonts/ProximaNova-Semibold.otf";
                break;
        }
        myTypeface = Typeface.createFromAsset(TelratixApplication.getAppContext().getAssets(), fontFilePath);
        return myTypeface;
    }

    public enum FONT_TYPE {
        PROXIMA_NOVA_REGULAR,
        PROXIMA_NOVA_LIGHT,
        PROXIMA_NOVA_SEMIBOLD,
    }
}
