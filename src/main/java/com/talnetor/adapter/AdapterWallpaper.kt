/*
 * Shows wallpapers mixed with native ad slots in one RecyclerView. getItemViewType marks rows
 * whose category_name is "native_ads" as type 1; onCreateViewHolder gives those rows the native
 * layout and a NativeViewHolder, and all other rows get type 0 and a MainViewHolder. Tapping a
 * wallpaper goes through AdsUtils.showInterstitialWithCount, and its callback opens ActDetail with
 * the ad-free list and the tapped id. Each time an ad slot is bound, it takes a randomly chosen ad
 * from AdsUtils.
 */
package com.talnetor.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.ads.nativetemplates.TemplateView
import com.talnetor.R
import com.talnetor.activity.ActDetail
import com.talnetor.activity.App
import com.talnetor.model.ModelWallpaper
import com.talnetor.utils.AdsUtils
import kotlin.random.Random

class AdapterWallpaper(
    private val context: Context,
    private val wallpaperList: ArrayList<ModelWallpaper>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        val item = wallpaperList[position]
        // The marker value in category_name is the only thing that separates ad rows from
        // wallpapers.
        return if (item.category_name == "native_ads")
            1
        else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == 0) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
            viewHolder = MainViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_native, parent, false)
            viewHolder = NativeViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val modelWallpaper = wallpaperList[position]

        // itemViewType is the type chosen for this position when the holder was created, so each
        // cast below matches its holder class.
        if (holder.itemViewType == 0) {
            val mainViewHolder = holder as MainViewHolder

            Glide.with(mainViewHolder.wallpaperImage)
                .asBitmap()
                .load(modelWallpaper.id)
                .thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mainViewHolder.wallpaperImage)

            mainViewHolder.wallpaperImage.setOnClickListener {
                // ActDetail opens inside the callback, so it starts only when AdsUtils runs that
                // callback. The context must be an Activity for this cast.
                AdsUtils.showInterstitialWithCount(context as Activity) {
                    val intent = Intent(context, ActDetail::class.java)
                    // Ad rows are dropped so ActDetail receives only wallpapers; for example, [A,
                    // ad, B] becomes [A, B].
                    val newList = ArrayList<ModelWallpaper>()
                    for (item in wallpaperList) {
                        if (item.category_name != "native_ads") {
                            newList.add(item)
                        }
                    }
                    intent.putParcelableArrayListExtra("details", newList)
                    App.log("benkk : "+modelWallpaper.id)
                    // The tapped wallpaper's id goes with the filtered list so the detail screen
                    // gets both.
                    intent.putExtra("id", modelWallpaper.id)
                    context.startActivity(intent)
                }
            }
        } else {
            val nativeViewHolder = holder as NativeViewHolder

            // Load Native Ad
            if (AdsUtils.isLoaded()) {
                // The index is drawn again on every bind, so a slot can show a different ad after
                // scrolling off and back.
                val adIndex = Random.nextInt(AdsUtils.getListNative().size)
                nativeViewHolder.nativeTemplate.setNativeAd(AdsUtils.getListNative()[adIndex])
            }
        }
    }

    override fun getItemCount(): Int {
        return wallpaperList.size
    }

    /**
     * Holds the image view of a wallpaper row, found once per inflated view.
     */
    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var wallpaperImage: ImageView = itemView.findViewById(R.id.wallpaperImage)
    }

    /**
     * Holds the native ad template of an ad row, which setNativeAd fills when binding.
     */
    inner class NativeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nativeTemplate: TemplateView = itemView.findViewById(R.id.nativeTemplate)
    }

}
