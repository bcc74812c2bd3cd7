/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

/** Base of the native ads. */
public abstract class NativeAdBase {

    /** What a native ad caches on load. */
    public enum MediaCacheFlag {
        /**
         * The SDK also defines NONE.
         */
        ALL
    }
}
