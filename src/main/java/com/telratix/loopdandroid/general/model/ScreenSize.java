/*
 * Holds a screen's width and height through the Square superclass and reports whether the screen
 * is taller than wide.
 */
package com.telratix.loopdandroid.general.model;

public class ScreenSize extends Square {
    static final String TAG = ScreenSize.class.getSimpleName();

    public ScreenSize() {
        super();
    }

    public ScreenSize(int _width, int _height) {
        super(_width, _height);
    }

    /**
     * Equal width and height count as not vertical, since the comparison is strict.
     */
    public boolean isVertical() {
        return height > width;
    }
}
