/*
 * Holds a width and a height, set only by the two-argument constructor; the no-argument
 * constructor leaves both at 0.
 */
package com.telratix.loopdandroid.general.model;

/**
 * A width and a height in pixels.
 */
public class Square {
    static final String TAG = Square.class.getSimpleName();

    protected int width;
    protected int height;

    public Square() {
    }

    public Square(int _width, int _height) {
        width = _width;
        height = _height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
