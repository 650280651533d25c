/* Fast Android Networking stand-in (see AndroidNetworking.kt). */
package com.androidnetworking.interfaces

import android.graphics.Bitmap
import com.androidnetworking.error.ANError

interface BitmapRequestListener {
    fun onResponse(bitmap: Bitmap)
    fun onError(anError: ANError)
}
