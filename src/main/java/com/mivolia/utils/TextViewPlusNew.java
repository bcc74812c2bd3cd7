/*
 * Adds nothing to TextViewPlus: both constructors pass straight through, so the font is set by the
 * parent's constructor.
 */
package com.mivolia.utils;

import android.content.Context;
import android.util.AttributeSet;

/** A TextView in the bundled Bitter font, as made in code and in the details layout. */
public class TextViewPlusNew extends TextViewPlus {

    public TextViewPlusNew(Context context) {
        super(context);
    }

    public TextViewPlusNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
