/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The ad's AdChoices icon: a plain view. */
public class AdChoicesView extends View {

    /**
     * The ad and the expandable flag are ignored, so nothing is drawn, unlike the real
     * AdChoicesView, which shows the ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
