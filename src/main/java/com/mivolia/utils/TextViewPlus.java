/*
 * Sets the Bitter typeface from the assets in the two-argument constructor, which the one-argument
 * constructor reaches by passing null attributes, so every instance gets the font.
 */
package com.mivolia.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the bundled Bitter font. */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        this(context, null);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Bitter-Regular.otf"));
    }
}
