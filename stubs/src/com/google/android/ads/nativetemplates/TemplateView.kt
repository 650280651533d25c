/* Stand-in for the ad service's native ad template view, which is not rebuilt here: it shows the ad's headline. */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.gms.ads.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setNativeAd(ad: NativeAd) {
        // Google's template also fills body, icon, media.
        text = ad.headline
    }
}
