/*
 * Holds the running Application in instance so static callers reach App.database and App.toast;
 * database asks FavouriteTable.getRepo on every access, and both throw before onCreate has set
 * instance.
 */
package com.talnetor.activity

import android.app.Application
import android.util.Log
import android.widget.Toast
import com.talnetor.database.FavouriteTable
import com.talnetor.utils.AdsUtils
import com.talnetor.utils.NetUtils

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the inits run, so code they reach finds it set.
        instance = this
        NetUtils.init(this)
        AdsUtils.init(this)
    }

    companion object {
        private lateinit var instance: App

        val database: FavouriteTable
            get() = FavouriteTable.getRepo(instance)

        fun toast(message: String) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show()
        }

        fun log(message: String) {
            Log.d("Wallppplog", message)
        }
    }
}
