/*
 * Stand-in for the ad SDK, which is not rebuilt here: native ads and an interstitial handed back at
 * once, without network. An interstitial's show reports at once that it was closed.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context

class NativeAd(val headline: String)

class InterstitialAd {
    fun show(activity: Activity, onClosed: () -> Unit) = onClosed()
}

object MobileAds {
    fun loadNativeAds(context: Context, count: Int, onLoaded: (NativeAd) -> Unit) {
        for (i in 1..count) onLoaded(NativeAd("Sample ad $i"))
    }

    fun loadInterstitial(context: Context, onLoaded: (InterstitialAd) -> Unit) = onLoaded(InterstitialAd())
}
