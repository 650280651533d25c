/*
 * Wraps the AndroidNetworking client for high-priority GET requests, turning each response into a
 * string, a Gson JSON object or array, a bitmap, or a Gson-mapped model for the caller's callback.
 * init must run before any request. Every method returns at once and reports later through its
 * callback. Except in getAsString, failures reach the callback as null and log the error's code,
 * body and detail.
 */
package com.talnetor.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object NetUtils {

    /**
     * Must run before any other method here, since each one builds its request through
     * AndroidNetworking.
     */
    fun init(context: Context) {
        AndroidNetworking.initialize(context)
    }

    /**
     * Success and failure both end in the same callback: the response body, or on error the
     * error's message, so the caller only ever receives a string.
     */
    fun getAsString(url:String, callback:(String) -> Unit) {
        AndroidNetworking.get(url).setPriority(Priority.HIGH).build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                callback(response!!)
            }
            override fun onError(anError: ANError?) {
                callback(anError!!.message!!)
                Log.d("Wallppplog NETWORK ", "onError errorCode : " + anError.errorCode)
                Log.d("Wallppplog NETWORK ", "onError errorBody : " + anError.errorBody)
                Log.d("Wallppplog NETWORK ", "onError errorDetail : " + anError.errorDetail)
            }
        })
    }

    fun getAsObject(url:String, callback:(JsonObject?) -> Unit) {
        // Unlike its siblings, this request asks for a network response only, never a cached one.
        AndroidNetworking.get(url).setPriority(Priority.HIGH).getResponseOnlyFromNetwork().build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                // A body whose top-level value is not a JSON object makes asJsonObject throw, so
                // the callback is not reached in that case.
                val json = JsonParser.parseString(response).asJsonObject
                callback(json)
            }
            override fun onError(anError: ANError?) {
                callback(null)
                Log.d("Wallppplog NETWORK ", "onError errorCode : " + anError?.errorCode)
                Log.d("Wallppplog NETWORK ", "onError errorBody : " + anError?.errorBody)
                Log.d("Wallppplog NETWORK ", "onError errorDetail : " + anError?.errorDetail)
            }
        })
    }

    fun getAsArray(url:String, callback:(JsonArray?) -> Unit) {
        AndroidNetworking.get(url).setPriority(Priority.HIGH).build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                // Same path as getAsObject, but the top-level value must be a JSON array, for
                // example [{}, {}], or asJsonArray throws.
                val json = JsonParser.parseString(response).asJsonArray
                callback(json)
            }
            override fun onError(anError: ANError?) {
                callback(null)
                Log.d("Wallppplog NETWORK ", "onError errorCode : " + anError?.errorCode)
                Log.d("Wallppplog NETWORK ", "onError errorBody : " + anError?.errorBody)
                Log.d("Wallppplog NETWORK ", "onError errorDetail : " + anError?.errorDetail)
            }
        })
    }

    /**
     * The library decodes the body into a Bitmap; a failed request yields null.
     */
    fun getAsBitmap(url:String, callback:(Bitmap?) -> Unit) {
        AndroidNetworking.get(url).setPriority(Priority.HIGH).build().getAsBitmap(object :BitmapRequestListener{
            override fun onResponse(bitmap: Bitmap) {
                callback(bitmap)
            }
            override fun onError(anError: ANError) {
                callback(null)
                Log.d("Wallppplog NETWORK ", "onError errorCode : " + anError.errorCode)
                Log.d("Wallppplog NETWORK ", "onError errorBody : " + anError.errorBody)
                Log.d("Wallppplog NETWORK ", "onError errorDetail : " + anError.errorDetail)
            }
        })
    }

    /**
     * reified keeps T's class at runtime for Gson, and crossinline lets the callback run inside
     * the listener object; being inline, this body is copied into each call site.
     */
    inline fun <reified T:Any> getAsModel(url:String, crossinline callback: (T?) -> Unit,) {
        AndroidNetworking.get(url).setPriority(Priority.HIGH).build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                val gson = Gson()
                // Gson fills T's fields by matching JSON keys to property names, so
                // {"id":"7","category_name":"x"} maps onto ModelWallpaper.
                val model = gson.fromJson(response!!, T::class.java)
                callback(model)
            }
            override fun onError(anError: ANError?) {
                callback(null)
                Log.d("Wallppplog NETWORK ", "onError errorCode : " + anError?.errorCode)
                Log.d("Wallppplog NETWORK ", "onError errorBody : " + anError?.errorBody)
                Log.d("Wallppplog NETWORK ", "onError errorDetail : " + anError?.errorDetail)
            }
        })
    }
}
