/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

/** An ad, as handed to the ad listeners. */
public interface Ad {
}
