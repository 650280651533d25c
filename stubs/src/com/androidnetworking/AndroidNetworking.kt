/*
 * Stand-in for Fast Android Networking, which no registry here serves: the calls that NetUtils makes,
 * on OkHttp, with answers delivered on the main thread. Setting: when the system property
 * wallpaper.api holds a base URL (http://127.0.0.1:PORT), requests go there in place of the scheme,
 * host and port that their URL names.
 */
package com.androidnetworking

import android.content.Context
import com.androidnetworking.common.ANRequest
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object AndroidNetworking {
    private lateinit var client: OkHttpClient

    fun initialize(context: Context) {
        client = OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)).build()
    }

    fun get(url: String) = ANRequest.GetRequestBuilder(client, url)
}
