/*
 * Loads four theme images (logo, login, main and menu backgrounds) from the URLs in a ThemeConfigs
 * into Bitmap fields through Glide, and reports one combined result to a caller's listener.
 * loadOrUpdateAppImagesToMemory resets two sets of per-image flags and starts one load per
 * non-empty URL. Each load is wrapped in an inner listener that records completion and success,
 * then calls checkIsAllCompleted. That method fires the caller's listener only once all four
 * completion flags are true, then clears every flag. The getters hand out the last bitmaps stored,
 * and the setters let callers replace them directly.
 */
package com.telratix.loopdandroid.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.ThemeConfigs;
import com.orhanobut.logger.Logger;

public class ImageAssetsHelper {

    /**
     * Completion flags, one per image, that checkIsAllCompleted waits on. Each is set true when
     * that image's load finishes either way, or at once when its URL is null or empty.
     */
    private boolean mIsLogoLoaded = false;
    private boolean mIsLoginBackgroundLoaded = false;
    private boolean mIsMainBackgroundLoaded = false;
    private boolean mIsMenuBackgroundLoaded = false;

    /**
     * Success flags paired with the completion flags. A missing URL counts as success, so only a
     * failed Glide load makes the combined result a failure.
     */
    private boolean mIsLogoLoadSuccess = false;
    private boolean mIsLoginBackgroundLoadSuccess = false;
    private boolean mIsMainBackgroundLoadSuccess = false;
    private boolean mIsMenuBackgroundLoadSuccess = false;

    // store images to memory cache
    private Bitmap mLogoImageBitmap;
    private Bitmap mLoginBackgroundImageBitmap;
    private Bitmap mMainBackgroundImageBitmap;
    private Bitmap mMenuBackgroundImageBitmap;

    /**
     * Starts up to four loads and calls listener once when all have settled. It calls
     * onLoadSuccess if each image loaded or had no URL, and onLoadFailure(null) otherwise. A null
     * themeConfigs returns without calling the listener. The flags are shared, so callbacks still
     * pending from an earlier call update the same flags as the new round.
     */
    public void loadOrUpdateAppImagesToMemory(ThemeConfigs themeConfigs, final OnImageLoadedListener listener) {
        if (themeConfigs == null) {
            Logger.e("loadOrUpdateAppImagesToMemory configs is null");
            return;
        }

        // reset first
        mIsLogoLoaded = false;
        mIsLoginBackgroundLoaded = false;
        mIsMainBackgroundLoaded = false;
        mIsMenuBackgroundLoaded = false;
        mIsLogoLoadSuccess = false;
        mIsLoginBackgroundLoadSuccess = false;
        mIsMainBackgroundLoadSuccess = false;
        mIsMenuBackgroundLoadSuccess = false;

        // Each image follows the same pattern. A non-empty URL starts an asynchronous load whose
        // callbacks mark the image complete and then ask checkIsAllCompleted. A null or empty URL
        // marks the image complete and successful at once and clears its bitmap.
        if (themeConfigs.getLogoImage() != null && !themeConfigs.getLogoImage().isEmpty()) {
            loadOrUpdateLogoImageToMemory(themeConfigs.getLogoImage(), new OnImageLoadedListener() {
                @Override
                public void onLoadSuccess() {
                    mIsLogoLoaded = true;
                    mIsLogoLoadSuccess = true;
                    checkIsAllCompleted(listener);
                }

                @Override
                public void onLoadFailure(Exception e) {
                    mIsLogoLoaded = true;
                    mIsLogoLoadSuccess = false;
                    // Each failed image shows its own short Toast before the combined result is
                    // checked. The timeout text is used when the exception message contains
                    // "timeout", and the generic text otherwise.
                    if (e != null && e.getMessage() != null && e.getMessage().contains("timeout"))
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    checkIsAllCompleted(listener);
                }
            });
        } else {
            // With no URL the logo counts as loaded, and the bitmap is set to null so
            // getLogoImageBitmap stops returning an image from an earlier theme.
            Logger.d("LogoImage is empty");
            mIsLogoLoaded = true;
            mIsLogoLoadSuccess = true;
            mLogoImageBitmap = null;
        }

        if (themeConfigs.getLoginBackgroundImage() != null && !themeConfigs.getLoginBackgroundImage().isEmpty()) {
            loadOrUpdateLoginBackgroundImageToMemory(themeConfigs.getLoginBackgroundImage(), new OnImageLoadedListener() {
                @Override
                public void onLoadSuccess() {
                    mIsLoginBackgroundLoaded = true;
                    mIsLoginBackgroundLoadSuccess = true;
                    checkIsAllCompleted(listener);
                }

                @Override
                public void onLoadFailure(Exception e) {
                    mIsLoginBackgroundLoaded = true;
                    mIsLoginBackgroundLoadSuccess = false;
                    if (e != null && e.getMessage() != null && e.getMessage().contains("timeout"))
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    checkIsAllCompleted(listener);
                }
            });
        } else {
            Logger.d("LoginBackgroundImage is empty");
            mIsLoginBackgroundLoaded = true;
            mIsLoginBackgroundLoadSuccess = true;
            mLoginBackgroundImageBitmap = null;
        }

        if (themeConfigs.getMainBackgroundImage() != null && !themeConfigs.getMainBackgroundImage().isEmpty()) {
            loadOrUpdateMainBackgroundImageToMemory(themeConfigs.getMainBackgroundImage(), new OnImageLoadedListener() {
                @Override
                public void onLoadSuccess() {
                    mIsMainBackgroundLoaded = true;
                    mIsMainBackgroundLoadSuccess = true;
                    checkIsAllCompleted(listener);
                }

                @Override
                public void onLoadFailure(Exception e) {
                    mIsMainBackgroundLoaded = true;
                    mIsMainBackgroundLoadSuccess = false;
                    if (e != null && e.getMessage() != null && e.getMessage().contains("timeout"))
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    checkIsAllCompleted(listener);
                }
            });
        } else {
            Logger.d("MainBackgroundImage is empty");
            mIsMainBackgroundLoaded = true;
            mIsMainBackgroundLoadSuccess = true;
            mMainBackgroundImageBitmap = null;
        }

        if (themeConfigs.getMenuBackgroundImage() != null && !themeConfigs.getMenuBackgroundImage().isEmpty()) {
            loadOrUpdateMenuBackgroundImageToMemory(themeConfigs.getMenuBackgroundImage(), new OnImageLoadedListener() {
                @Override
                public void onLoadSuccess() {
                    mIsMenuBackgroundLoaded = true;
                    mIsMenuBackgroundLoadSuccess = true;
                    checkIsAllCompleted(listener);
                }

                @Override
                public void onLoadFailure(Exception e) {
                    mIsMenuBackgroundLoaded = true;
                    mIsMenuBackgroundLoadSuccess = false;
                    if (e != null && e.getMessage() != null && e.getMessage().contains("timeout"))
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TelratixApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    checkIsAllCompleted(listener);
                }
            });
        } else {
            Logger.d("MenuBackgroundImage is empty");
            mIsMenuBackgroundLoaded = true;
            mIsMenuBackgroundLoadSuccess = true;
            mMenuBackgroundImageBitmap = null;
        }

        // check if all images loaded
        if (mIsLogoLoaded && mIsLoginBackgroundLoaded && mIsMainBackgroundLoaded && mIsMenuBackgroundLoaded) {
            checkIsAllCompleted(listener);
        }
    }

    /**
     * Acts only when listener is non-null and all four completion flags are true; with a null
     * listener the flags stay set. Example: three images succeed and the menu background fails.
     * The last callback then finds every completion flag true but mIsMenuBackgroundLoadSuccess
     * false, so it calls onLoadFailure(null) with no exception attached.
     */
    private void checkIsAllCompleted(OnImageLoadedListener listener) {
        if (listener != null &&
                mIsLogoLoaded && mIsLoginBackgroundLoaded && mIsMainBackgroundLoaded && mIsMenuBackgroundLoaded) {
            if (mIsLogoLoadSuccess && mIsLoginBackgroundLoadSuccess && mIsMainBackgroundLoadSuccess && mIsMenuBackgroundLoadSuccess) {
                listener.onLoadSuccess();
            } else {
                listener.onLoadFailure(null);
            }

            // reset when completed
            mIsLogoLoaded = false;
            mIsLoginBackgroundLoaded = false;
            mIsMainBackgroundLoaded = false;
            mIsMenuBackgroundLoaded = false;
            mIsLogoLoadSuccess = false;
            mIsLoginBackgroundLoadSuccess = false;
            mIsMainBackgroundLoadSuccess = false;
            mIsMenuBackgroundLoadSuccess = false;
        }
    }

    /**
     * Loads the logo as a Bitmap with Glide's default disk caching. On success the bitmap is
     * stored in mLogoImageBitmap before the listener is told, so the listener can already read it
     * through the getter. A failure leaves the previous bitmap in place and passes Glide's
     * exception on.
     */
    private void loadOrUpdateLogoImageToMemory(String imageUrl, final OnImageLoadedListener listener) {
        Glide.with(TelratixApplication.getAppContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    private boolean isReady = false;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        isReady = true;
                        Logger.d("LogoImage onResourceReady");
                        mLogoImageBitmap = resource;
                        listener.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.e(e,"LogoImage onLoadFailed");
                        listener.onLoadFailure(e);
                    }
                });
    }

    /**
     * Works like the logo load, except DiskCacheStrategy.SOURCE keeps the original downloaded data
     * on disk rather than the transformed result. Later requests for the same URL can then be
     * decoded without downloading again.
     */
    private void loadOrUpdateLoginBackgroundImageToMemory(String imageUrl, final OnImageLoadedListener listener) {
        Glide.with(TelratixApplication.getAppContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    private boolean isReady = false;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        isReady = true;
                        Logger.d("LoginBackgroundImage onResourceReady");
                        mLoginBackgroundImageBitmap = resource;
                        listener.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.e(e,"LoginBackgroundImage onLoadFailed");
                        listener.onLoadFailure(e);
                    }
                });
    }

    /**
     * Same as the login background load, but writes mMainBackgroundImageBitmap.
     */
    private void loadOrUpdateMainBackgroundImageToMemory(String imageUrl, final OnImageLoadedListener listener) {
        Glide.with(TelratixApplication.getAppContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    private boolean isReady = false;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        isReady = true;
                        Logger.d("MainBackgroundImage onResourceReady");
                        mMainBackgroundImageBitmap = resource;
                        listener.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.e(e,"MainBackgroundImage onLoadFailed");
                        listener.onLoadFailure(e);
                    }
                });
    }

    /**
     * Same as the login background load, but writes mMenuBackgroundImageBitmap.
     */
    private void loadOrUpdateMenuBackgroundImageToMemory(String imageUrl, final OnImageLoadedListener listener) {
        Glide.with(TelratixApplication.getAppContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    private boolean isReady = false;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        isReady = true;
                        Logger.d("MenuBackgroundImage onResourceReady");
                        mMenuBackgroundImageBitmap = resource;
                        listener.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.e(e,"MenuBackgroundImage onLoadFailed");
                        listener.onLoadFailure(e);
                    }
                });
    }

    public Bitmap getLogoImageBitmap() {
        return mLogoImageBitmap;
    }

    /**
     * The setters replace a cached bitmap directly, outside the load flow. A later
     * loadOrUpdateAppImagesToMemory call overwrites the value on success or when the URL is empty.
     */
    public void setLogoImageBitmap(Bitmap logoImageBitmap) {
        mLogoImageBitmap = logoImageBitmap;
    }

    public Bitmap getLoginBackgroundImageBitmap() {
        return mLoginBackgroundImageBitmap;
    }

    public void setLoginBackgroundImageBitmap(Bitmap loginBackgroundImageBitmap) {
        mLoginBackgroundImageBitmap = loginBackgroundImageBitmap;
    }

    public Bitmap getMainBackgroundImageBitmap() {
        return mMainBackgroundImageBitmap;
    }

    public void setMainBackgroundImageBitmap(Bitmap mainBackgroundImageBitmap) {
        mMainBackgroundImageBitmap = mainBackgroundImageBitmap;
    }

    public Bitmap getMenuBackgroundImageBitmap() {
        return mMenuBackgroundImageBitmap;
    }

    public void setMenuBackgroundImageBitmap(Bitmap menuBackgroundImageBitmap) {
        mMenuBackgroundImageBitmap = menuBackgroundImageBitmap;
    }

    /**
     * Used at two levels: each per-image load reports to loadOrUpdateAppImagesToMemory through it,
     * and that method reports the combined result through it. For the combined result,
     * onLoadFailure always receives null.
     */
    public interface OnImageLoadedListener {
        void onLoadSuccess();
        void onLoadFailure(Exception e);
    }
}
