/*
 * Holds the app's ads as state shared by the whole process. init requests the native ads and one
 * interstitial, and listNative fills as native ads arrive. interstitial holds at most one ready
 * ad: it is cleared when shown and reloaded once that ad closes. count persists across calls, so
 * the every-third rule spans all callers.
 */
package com.talnetor.utils

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.NativeAd
import com.talnetor.activity.App

object AdsUtils {
    // The latest list puts a native ad row every 6, 9 or 12 items (picked per load), from item 3 on.
    const val INTERVAL_ITEMS_ON_LIST_BETWEEN_ADSNATIVE_LATEST = 6
    const val INTERVAL_ITEMS_ON_LIST_BETWEEN_ADSNATIVE_LATEST_END = 12
    const val MIN_ITEM_ON_LIST_TO_SHOW_ADSNATIVE = 3

    // showInterstitialWithCount shows the interstitial on every third call.
    private const val INTERVAL_CALLS_BETWEEN_INTERSTITIAL = 3
    /**
     * How many native ads init requests.
     */
    private const val NATIVE_ADS = 3

    private val listNative = ArrayList<NativeAd>()
    private var interstitial: InterstitialAd? = null
    private var count = 0

    fun init(context: Context) {
        MobileAds.loadNativeAds(context, NATIVE_ADS) { listNative.add(it) }
        MobileAds.loadInterstitial(context) { interstitial = it }
    }

    fun isLoaded() = listNative.isNotEmpty()

    /**
     * Returns the live list, not a copy, so ads that arrive later appear in it.
     */
    fun getListNative(): List<NativeAd> = listNative

    /**
     * Runs the callback when the interstitial closes, or at once when none is loaded. A shown
     * interstitial is used up, so the next one is loaded.
     */
    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        val ad = interstitial ?: return callback()
        // Cleared before showing, so a call made while this ad is up runs its callback at once.
        interstitial = null
        App.log("interstitial shown")
        ad.show(activity) {
            MobileAds.loadInterstitial(activity) { interstitial = it }
            callback()
        }
    }

    fun showInterstitialWithCount(activity: Activity, callback: () -> Unit) {
        count++
        if (count % INTERVAL_CALLS_BETWEEN_INTERSTITIAL == 0) showInterstitial(activity, callback) else callback()
    }
}
