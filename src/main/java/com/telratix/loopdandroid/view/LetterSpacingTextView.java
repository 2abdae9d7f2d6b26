package com.telratix.loopdandroid.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with extra space between letters. The text itself is left as set.
 */
public class LetterSpacingTextView extends TextView {

    static final String TAG = "LetterSpacingTextView";

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the extra space between letters in hundredths of the text size: 10 adds a tenth of the
     * text size after each letter, 0 adds none. Applies to the current text and any text set
     * later. Has no effect below API 21, which cannot space letters.
     */
    public void setSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(spacing / 100f);
        }
    }
}
