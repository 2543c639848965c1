/*
 * Stand-in for the ad SDK's popup ad, which is not rebuilt here. It has only the calls that
 * super_owl makes and shows no ad.
 */
package com.adcocoa.sdk;

import android.content.Context;

public class AdcocoaPopupAd {
    public static void init(Context context) {
    }

    public static void open(Context context, Object listener) {
    }
}
