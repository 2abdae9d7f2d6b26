/*
 * Renders a menu item layout off screen into a bitmap that serves as a preview image. Either
 * generatePreviewImage overload sizes the view to the screen width and to the screen height less
 * the status bar. It then fills in the title, icon and optional background through
 * inflateMenuItemView, and hands the laid-out view to ViewUtil for capture.
 */
package com.telratix.loopdandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.ViewUtil;

public class MenuItemPreviewGenerator {

    private Context mContext;
    /**
     * Optional; when null, the background image view keeps whatever the layout gives it.
     */
    private Bitmap mBackgroundImage;

    public MenuItemPreviewGenerator(Context context){
        mContext = context;
    }

    public MenuItemPreviewGenerator(Context context, Bitmap backgroundImage){
        mContext = context;
        mBackgroundImage = backgroundImage;
    }

    /**
     * For a 1080x1920 screen with a 63 px status bar, the view is rendered at 1080x1857. The 0.5f
     * factor is passed to ViewUtil as is.
     */
    public Bitmap generatePreviewImage(String menuItemTitle, int menuItemImageRes){
        int width = GeneralUtil.getScreenSize(mContext).getWidth();
        int height = GeneralUtil.getScreenSize(mContext).getHeight() - GeneralUtil.getStatusBarHeight(mContext);
        View previewView = inflateMenuItemView(menuItemTitle, menuItemImageRes, width, height, mBackgroundImage);

        return ViewUtil.getBitmapFromViewWithCompression(previewView, 0.5f);
    }

    /**
     * Same as the String overload, after resolving the title from a string resource.
     */
    public Bitmap generatePreviewImage(int menuItemTitleRes, int menuItemImageRes){
        int width = GeneralUtil.getScreenSize(mContext).getWidth();
        int height = GeneralUtil.getScreenSize(mContext).getHeight() - GeneralUtil.getStatusBarHeight(mContext);
        View previewView = inflateMenuItemView(mContext.getString(menuItemTitleRes), menuItemImageRes, width, height, mBackgroundImage);

        return ViewUtil.getBitmapFromViewWithCompression(previewView, 0.5f);
    }

    private View inflateMenuItemView(String menuItemTitle, int menuItemImageRes, int width, int height, Bitmap backgroundImage){
        // Inflated with no parent, so the view is detached and must be measured and laid out by
        // hand below before it can be drawn.
        View v = LayoutInflater.from(mContext).inflate(R.layout.menu_item_holder, null);

        v.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        if(backgroundImage != null){
            ImageView backgroundImageImageView = (ImageView) v.findViewById(R.id.background_image);
            backgroundImageImageView.setImageBitmap(backgroundImage);
        }

        TextView titleTextView = (TextView) v.findViewById(R.id.menu_item_title);
        titleTextView.setText(menuItemTitle);

        ImageView imageView = (ImageView) v.findViewById(R.id.menu_item_image);
        imageView.setImageResource(menuItemImageRes);

        // EXACTLY forces the root to the given size whatever the layout asks for. Without measure
        // and layout, a detached view has zero size.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), titleTextView, imageView);

        return v;
    }

}
