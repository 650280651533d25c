/*
 * Stand-in for EasyData's SQLite tables, which no registry here serves: the rows of one Model class
 * kept in SQLite, a table per class, each row its id and the object as JSON.
 */
package com.ali77gh.easydata.sqlite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import java.util.UUID

interface Model {
    var id: String
}

open class EasyTable<T : Model>(context: Context, private val type: Class<T>, private val autoSetId: Boolean) {
    private val table = type.simpleName
    private val gson = Gson()
    private val db = object : SQLiteOpenHelper(context, "easydata.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }.writableDatabase.apply { execSQL("CREATE TABLE IF NOT EXISTS $table (id TEXT PRIMARY KEY, json TEXT NOT NULL)") }

    /**
     * Saves the item, replacing a row with the same id; with autoSetId the item gets a new id first.
     */
    fun insert(item: T) {
        if (autoSetId) item.id = UUID.randomUUID().toString()
        db.replace(table, null, ContentValues().apply { put("id", item.id); put("json", gson.toJson(item)) })
    }

    fun getById(id: String): T? =
        db.query(table, arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
            if (it.moveToFirst()) gson.fromJson(it.getString(0), type) else null
        }

    fun deleteById(id: String) {
        db.delete(table, "id = ?", arrayOf(id))
    }

    /**
     * Every row, in the order they were saved.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : T> toList(): ArrayList<R> =
        db.query(table, arrayOf("json"), null, null, null, null, "rowid").use {
            val list = ArrayList<R>()
            while (it.moveToNext()) list.add(gson.fromJson(it.getString(0), type) as R)
            list
        }
}
