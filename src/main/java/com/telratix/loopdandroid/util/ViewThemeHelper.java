/*
 * Recolours views for a light or dark theme and sets page background bitmaps. initViewTheme maps
 * the theme name to black or white, and changeViewColor applies it according to each view's type.
 * Text colours keep their current alpha and take only the RGB of the new colour. Background and
 * image drawables are tinted, and the view's padding is restored after the background is replaced.
 */
package com.telratix.loopdandroid.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.loopdandroid.base.BasePageView;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.orhanobut.logger.Logger;

public class ViewThemeHelper {

    /**
     * Only THEME_LIGHT is compared; any other string, including null, is treated as dark and gives
     * white content.
     */
    public static final String THEME_LIGHT = "LIGHT";
    public static final String THEME_DARK = "DARK";

    /**
     * Page groups accepted by setUpImageAssets to choose which background bitmap to use.
     */
    public static final int THEME_LOGIN_PAGES = 1;
    public static final int THEME_MAIN_PAGES = 2;
    public static final int THEME_MENU_PAGES = 3;

    /**
     * Picks the bitmap for the page group. A null bitmap or an unknown group leaves the current
     * background untouched.
     */
    public static void setUpImageAssets(int themePages, ImageAssetsHelper imageAssetsHelper, BasePageView rootView) {
        switch(themePages) {
            case THEME_LOGIN_PAGES:
                if(imageAssetsHelper.getLoginBackgroundImageBitmap() != null)
                    rootView.setBackgroundImage(imageAssetsHelper.getLoginBackgroundImageBitmap());
                break;
            case THEME_MAIN_PAGES:
                if(imageAssetsHelper.getMainBackgroundImageBitmap() != null)
                    rootView.setBackgroundImage(imageAssetsHelper.getMainBackgroundImageBitmap());
                break;
            case THEME_MENU_PAGES:
                if(imageAssetsHelper.getMenuBackgroundImageBitmap() != null)
                    rootView.setBackgroundImage(imageAssetsHelper.getMenuBackgroundImageBitmap());
                break;
        }
    }

    public static void initViewThemeById(String theme, View rootView, int... resources) {
        // Ids that are not found give null entries, which changeViewColor skips.
        View[] views = new View[resources.length];
        for(int i = 0; i < resources.length; i++)
            views[i] = rootView.findViewById(resources[i]);
        ViewThemeHelper.initViewTheme(theme, views);
    }

    public static void initViewThemeById(String theme, Activity activity, int... resources) {
        View[] views = new View[resources.length];
        for(int i = 0; i < resources.length; i++)
            views[i] = activity.findViewById(resources[i]);
        ViewThemeHelper.initViewTheme(theme, views);
    }

    public static void initViewTheme(String theme, View... views) {
        int color;

        // equals is called on the constant, so a null theme does not throw and falls through to
        // white.
        if (ViewThemeHelper.THEME_LIGHT.equals(theme)) {
            color = Color.BLACK;
        } else {
            color = Color.WHITE;
        }
        ViewThemeHelper.changeViewColor(color, views);
    }

    public static void changeViewColor(View rootView, int color, int... resources) {
        for (int resource : resources) {
            View view = rootView.findViewById(resource);
            ViewThemeHelper.changeViewColor(color, view);
        }
    }

    public static void changeViewColor(int color, View... views) {
        for (View view : views) {
            ViewThemeHelper.changeViewColor(color, view);
        }
    }

    /**
     * Order matters: Button and EditText are TextView subclasses, so they must be tested before
     * TextView or they would take its branch.
     */
    public static void changeViewColor(int color, View view) {

        if(view == null)
            return;

        else if( view instanceof ImageView)
            ViewThemeHelper.changeImageViewColor((ImageView) view, color);

        else if( view instanceof Button) {
            // Keeps the default-state alpha and takes only the RGB from color. For example,
            // default 0x80FF0000 with BLACK 0xFF000000 gives 0x80000000. color is the fallback
            // when no default entry exists.
            int defaultColor = ((Button) view).getTextColors().getColorForState(new int[0], color);
            ((Button) view).setTextColor((defaultColor & 0xff000000) | (color & 0x00ffffff));
            ViewThemeHelper.changeViewBackgroundColor(view, color);
        }

        else if( view instanceof EditText) {
            // Text and hint colours are merged the same way; an EditText keeps its background
            // unchanged.
            int defaultColor = ((EditText) view).getTextColors().getColorForState(new int[0], color);
            ((EditText) view).setTextColor((defaultColor & 0xff000000) | (color & 0x00ffffff));
            defaultColor = ((EditText) view).getHintTextColors().getColorForState(new int[0], color);
            ((EditText) view).setHintTextColor((defaultColor & 0xff000000) | (color & 0x00ffffff));
        }

        else if( view instanceof TextView) {
            // The link colour gets the same merged value, based on the text colour's alpha.
            int defaultColor = ((TextView) view).getTextColors().getColorForState(new int[0], color);
            ((TextView) view).setTextColor((defaultColor & 0xff000000) | (color & 0x00ffffff));
            ((TextView) view).setLinkTextColor((defaultColor & 0xff000000) | (color & 0x00ffffff));
            ViewThemeHelper.changeViewBackgroundColor(view, color);
        }

        else if (view instanceof  ViewGroup)
            ViewThemeHelper.changeViewBackgroundColor(view, color);

        else
            view.setBackgroundColor(color);
    }


    public static void changeViewBackgroundColor(View rootView, int color, int... resources) {
        for (int resource : resources) {
            View view = rootView.findViewById(resource);
            if(view != null)
                ViewThemeHelper.changeViewBackgroundColor(view, color);
        }
    }

    public static void changeViewBackgroundColor(View view, int color) {

        // Padding is captured before any change so it can be restored after setBackground.
        int originalPaddingLeft = view.getPaddingLeft();
        int originalPaddingTop = view.getPaddingTop();
        int originalPaddingRight = view.getPaddingRight();
        int originalPaddingBottom = view.getPaddingBottom();

        // bail out if the StateListDrawable methods are not available on this platform
        try {
            // These lookups only test that both methods exist; the results are not used. If either
            // is missing, the view is left unchanged.
            StateListDrawable.class.getMethod("getStateDrawableIndex",
                    new Class[] {
                            int[].class
                    }
            );
            StateListDrawable.class.getMethod("getStateDrawable",
                    new Class[] {
                            int.class
                    }
            );
        }
        catch (NoSuchMethodException nsme) {
            Logger.e(nsme,"changeViewBackgroundColor NoSuchMethodException");
            nsme.printStackTrace();
            return;
        }

        // Views without a background are left alone, padding included.
        Drawable drawable =  view.getBackground();
        if(drawable != null) {
            // State lists are tinted in place with SRC_ATOP, so every state keeps its shape and
            // takes the colour; other drawables go through GeneralUtil.changeImageColor.
            if (drawable instanceof StateListDrawable) {
                StateListDrawable sld = (StateListDrawable)drawable;
                sld.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                view.setBackground(sld);
            }
            else
                view.setBackground(GeneralUtil.changeImageColor(view.getContext(), drawable, color));

            // restore padding, otherwise setBackground() may change the padding of the view
            view.setPadding(originalPaddingLeft, originalPaddingTop, originalPaddingRight, originalPaddingBottom);
        }
    }

    public static void changeImageViewColor(ImageView view, int color) {

        // Same tinting as for backgrounds, applied to the image content with padding untouched. A
        // missing drawable is only logged.
        Drawable drawable = view.getDrawable();
        if (drawable == null)
            Logger.e("changeImageViewColor view.getBackground() null");
        else {
            if (drawable instanceof StateListDrawable) {
                StateListDrawable sld = (StateListDrawable)drawable;
                sld.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                view.setImageDrawable(sld);
            }
            else
                view.setImageDrawable(GeneralUtil.changeImageColor(view.getContext(), drawable, color));
        }

    }
}
