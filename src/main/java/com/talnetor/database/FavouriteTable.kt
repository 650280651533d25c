/*
 * Keeps ModelWallpaper rows in an EasyTable whose ids come from the models rather than from the
 * table, served through one lazily built shared instance.
 */
package com.talnetor.database

import android.content.Context
import com.ali77gh.easydata.sqlite.EasyTable
import com.talnetor.model.ModelWallpaper

class FavouriteTable(context: Context) : EasyTable<ModelWallpaper>(context, ModelWallpaper::class.java, autoSetId = false) {
    companion object {
        private var repo : FavouriteTable? = null
        fun getRepo(context: Context): FavouriteTable {
            // Only the first caller's context builds the table; later calls get that same instance
            // and their context is ignored.
            if (repo == null) repo = FavouriteTable(context)
            return repo!!
        }
    }
}
