/*
 * Stand-in for the StartApp ad SDK (com.startapp:inapp-sdk is not served by the registry).
 * An ad service is not rebuilt: showAd does nothing and shows nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
