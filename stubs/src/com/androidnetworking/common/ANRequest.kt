/* Fast Android Networking stand-in (see AndroidNetworking.kt): a GET request and its builder. */
package com.androidnetworking.common

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

/**
 * The builder fixes the URL once, at construction, and build pairs the finished OkHttp Request
 * with the client. Each getAsString or getAsBitmap call enqueues a new call. A non-2xx status
 * becomes an ANError carrying that code and the body text. A body that reads as null, such as a
 * bitmap that won't decode, becomes a parseError. An IOException becomes a connectionError with
 * code 0.
 */
class ANRequest(private val client: OkHttpClient, private val request: Request) {

    class GetRequestBuilder(private val client: OkHttpClient, url: String) {
        private val request = Request.Builder().url(redirect(url.toHttpUrl()))

        // OkHttp runs requests in the order they are made; the priority changes nothing here.
        fun setPriority(priority: Priority) = this

        fun getResponseOnlyFromNetwork() = apply { request.cacheControl(CacheControl.FORCE_NETWORK) }

        fun build() = ANRequest(client, request.build())

        private fun redirect(url: HttpUrl): HttpUrl {
            val base = System.getProperty("wallpaper.api")?.toHttpUrl() ?: return url
            return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        }
    }

    fun getAsString(listener: StringRequestListener) =
        execute({ it.string() }, listener::onResponse, listener::onError)

    fun getAsBitmap(listener: BitmapRequestListener) =
        execute({ BitmapFactory.decodeStream(it.byteStream()) }, listener::onResponse, listener::onError)

    /**
     * Reads the body on OkHttp's thread; the answer or the error reaches the listener on the main thread.
     */
    private fun <T : Any> execute(read: (ResponseBody) -> T?, onResponse: (T) -> Unit, onError: (ANError) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver { onError(ANError(e.toString(), 0, null, "connectionError")) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use {
                        if (!it.isSuccessful) ANError("HTTP ${it.code}", it.code, it.body?.string(), "responseFromServerError")
                        else read(it.body!!) ?: ANError("unreadable response", it.code, null, "parseError")
                    }
                } catch (e: IOException) {
                    ANError(e.toString(), 0, null, "connectionError")
                }
                @Suppress("UNCHECKED_CAST")
                deliver { if (result is ANError) onError(result) else onResponse(result as T) }
            }
        })
    }

    private fun deliver(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
