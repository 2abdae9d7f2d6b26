package com.telratix.loopdandroid.general.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.telratix.loopdandroid.general.model.ScreenSize;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class GeneralUtil {
    public final static String TAG = GeneralUtil.class.getSimpleName();

    /**
     * Next id handed out by generateViewIdDependOnSDKVersion below API 17. Starts at 1, as
     * View.generateViewId does.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Converts density-independent pixels to pixels with the context's display density.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * True when the active network is connected (or connecting).
     */
    public static boolean haveInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns a mutated copy of the drawable tinted with the color, so other users of the same
     * resource keep its original color. A null drawable gives null.
     */
    public static Drawable changeImageColor(Context context, Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable coloredDrawable = drawable.mutate();
        coloredDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return coloredDrawable;
    }

    /**
     * A drawable that shows pressedDrawable while pressed and normalDrawable otherwise.
     */
    public static Drawable createStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Replaces every non-breaking space (U+00A0) with a plain space, so the text can wrap there.
     * Null gives null.
     */
    public static String replaceNonBreakingSpace(String text) {
        if (text == null) {
            return null;
        }
        return text.replace('\u00A0', ' ');
    }

    /**
     * The display size in pixels.
     */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The status bar height in pixels, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * An address that shows the document at documentUrl in Google's online document viewer.
     */
    public static String generateGoogleDocUrl(String documentUrl) {
        String encodedUrl;
        try {
            encodedUrl = URLEncoder.encode(documentUrl == null ? "" : documentUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedUrl = documentUrl;
        }
        return "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
    }

    /**
     * A view id not used by aapt-generated ids: View.generateViewId from API 17, a counter before.
     */
    public static int generateViewIdDependOnSDKVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated ids have the high byte non-zero; stay below 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Hides the soft keyboard from the activity's focused view. Does nothing without one.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * The device's current offset from UTC as "+hh:mm" or "-hh:mm", the form of
     * Timezone.utcOffset (the app builds "GMT" + offset from it).
     */
    public static String getTimezoneOffset() {
        int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        int offsetMinutes = Math.abs(offsetMillis) / 60000;
        String sign = offsetMillis < 0 ? "-" : "+";
        return String.format(Locale.US, "%s%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * Opens the user's mail app with a new message to the address.
     */
    public static void composeEmail(Activity activity, String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w("GeneralUtil composeEmail no mail app " + e);
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void composePhoneCall(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w("GeneralUtil composePhoneCall no dialer " + e);
        }
    }

    /**
     * True when a service of this class is running in the app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the client trust the certificates in a PKCS12 keystore held as a raw resource. When
     * the keystore cannot be read (e.g. a wrong password), the failure is logged and the client
     * keeps its default trust.
     */
    public static void setOkHttpClientSSLSocketFactory(Context context, int keystoreRawRes,
                                                       String keystorePassword, OkHttpClient client) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(keystoreRawRes);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, keystorePassword.toCharArray());

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            Logger.e("GeneralUtil setOkHttpClientSSLSocketFactory error " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.w("GeneralUtil setOkHttpClientSSLSocketFactory close error " + e);
                }
            }
        }
    }
}
