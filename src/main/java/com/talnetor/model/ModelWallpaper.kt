/*
 * Pairs a wallpaper id with its category name, storable through the easydata Model interface and
 * passable between Android components as a Parcelable.
 */
package com.talnetor.model

import android.os.Parcel
import android.os.Parcelable

import com.ali77gh.easydata.sqlite.Model

data class ModelWallpaper(
    override var id:String,
    val category_name:String

): Parcelable, Model {

    /**
     * Reads fields in the order writeToParcel writes them; swapping either side would mix up id
     * and category name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelWallpaper> {
        override fun createFromParcel(parcel: Parcel): ModelWallpaper {
            return ModelWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<ModelWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
