/*
 * Holds the UI theme settings for the login, main and menu screens: theme names, image references
 * and hex color strings, with defaults set on most fields. Color getters turn the stored string
 * into a long ARGB value through parseColorString and give 0 when the string is null or empty. The
 * string getters return stored values unchanged. Setters accept any string without checking it, so
 * a bad color only shows up when its getter parses it.
 */
package com.telratix.loopdandroid.model;

import com.orhanobut.logger.Logger;

public class ThemeConfigs {

    /**
     * These defaults hold until a setter replaces them. Every image field, and eventBanner, starts
     * null and its getter returns null until set.
     */
    private String loginTheme   = "DARK";
    private String loginPrimaryColor = "#FF000000";
    private String logoImage;
    private String loginBackgroundImage;

    private String mainTheme    = "DARK";
    private String mainSecondaryTheme = "DARK";
    private String mainPrimaryColor = "#FF000000";
    private String mainSecondaryColor = "#FFFF0000";
    private String mainBackgroundImage;

    private String eventBanner;

    private String topOverlayColor      = "#FFD2C907";
    private String bottomOverlayColor   = "#FFD2C907";

    private String menuTheme        = "DARK";
    private String menuPrimaryColor = "#FF000000";
    private String menuBackgroundImage;

    /**
     * Drops the first character, normally '#', and parses the rest as hex. A 9-character string
     * such as "#FFD2C907" gives 0xFFD2C907, which is 4292004103. Any other length gets "FF" put in
     * front, so "#D2C907" gives the same value. A parse failure, a null argument or an empty
     * string all throw inside the try; the error is logged and 0 is returned.
     */
    public static long parseColorString(String colorString) {
        long result = 0;
        try {
            // if colorString contain alpha, otherwise add alpha
            if (colorString.length() == 9) {
                result = Long.parseLong(colorString.substring(1), 16);
            } else {
                result = Long.parseLong("FF" + colorString.substring(1), 16);
            }
        } catch (Exception e) {
            Logger.e("parse color hex code error: " + e.getMessage());
        }
        return result;
    }

    public void setLogoImage(String logoImage) { this.logoImage = logoImage; }

    public void setLoginTheme(String loginTheme) { this.loginTheme = loginTheme; }

    public void setLoginPrimaryColor(String loginPrimaryColor) { this.loginPrimaryColor = loginPrimaryColor; }

    public void setLoginBackgroundImage(String loginBackgroundImage) { this.loginBackgroundImage = loginBackgroundImage; }

    public void setMainTheme(String mainTheme) { this.mainTheme = mainTheme; }

    public void setMainPrimaryColor(String mainPrimaryColor) { this.mainPrimaryColor = mainPrimaryColor; }

    public void setMainSecondaryColor(String mainSecondaryColor) {
        this.mainSecondaryColor = mainSecondaryColor;
    }

    public void setMainBackgroundImage(String mainBackgroundImage) { this.mainBackgroundImage = mainBackgroundImage; }

    public void setTopOverlayColor(String topOverlayColor) { this.topOverlayColor = topOverlayColor; }

    public void setBottomOverlayColor(String bottomOverlayColor) { this.bottomOverlayColor = bottomOverlayColor; }

    public void setMenuTheme(String menuTheme) {
        this.menuTheme = menuTheme;
    }

    public void setMenuPrimaryColor(String menuPrimaryColor) {
        this.menuPrimaryColor = menuPrimaryColor;
    }

    public void setMenuBackgroundImage(String menuBackgroundImage) {
        this.menuBackgroundImage = menuBackgroundImage;
    }

    public String getLogoImage() { return logoImage; }

    public String getLoginTheme() { return loginTheme; }

    public long getLoginPrimaryColor() {
        // The null or empty check skips the error logging that parseColorString would do for an
        // unset color; both paths give 0.
        return (loginPrimaryColor != null && !loginPrimaryColor.isEmpty()) ? parseColorString(loginPrimaryColor) : 0;
    }

    public String getLoginBackgroundImage() { return loginBackgroundImage; }

    public String getMainTheme() { return mainTheme; }

    /**
     * Only the exact string "LIGHT" maps to "DARK". Every other value, including "DARK" and a
     * lowercase "light", maps to "LIGHT". A null mainTheme throws a NullPointerException.
     */
    public String getMainThemeOpposite() {
        return mainTheme.equals("LIGHT") ? "DARK" : "LIGHT";
    }

    public long getMainPrimaryColor() { return (mainPrimaryColor != null && !mainPrimaryColor.isEmpty()) ? parseColorString(mainPrimaryColor) : 0; }

    public long getMainSecondaryColor() { return (mainSecondaryColor != null && !mainSecondaryColor.isEmpty()) ? parseColorString(mainSecondaryColor) : 0; }

    public String getMainBackgroundImage() { return mainBackgroundImage; }

    public long getTopOverlayColor() { return (topOverlayColor != null && !topOverlayColor.isEmpty()) ? parseColorString(topOverlayColor) : 0; }

    public long getBottomOverlayColor() { return (bottomOverlayColor != null && !bottomOverlayColor.isEmpty()) ? parseColorString(bottomOverlayColor) : 0; }

    public String getMenuTheme() {
        return menuTheme;
    }

    public long getMenuPrimaryColor() {
        return (menuPrimaryColor != null && !menuPrimaryColor.isEmpty()) ? parseColorString(menuPrimaryColor) : 0;
    }

    public String getMenuBackgroundImage() {
        return menuBackgroundImage;
    }

    public String getMainSecondaryTheme() {
        return mainSecondaryTheme;
    }

    public void setMainSecondaryTheme(String mainSecondaryTheme) { this.mainSecondaryTheme = mainSecondaryTheme; }

    public String getEventBanner() {
        return eventBanner;
    }

    public void setEventBanner(String eventBanner) {
        this.eventBanner = eventBanner;
    }
}
