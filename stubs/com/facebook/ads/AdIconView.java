/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The ad's icon: a plain view. */
public class AdIconView extends View {

    /**
     * Draws no icon, unlike the SDK's view.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
