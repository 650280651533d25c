/*
 * Pages through wallpapers in a ViewPager, one full image per page. instantiateItem inflates a
 * page, has Glide load the wallpaper's id into it, adds the page to the container and returns the
 * view itself as the page key. isViewFromObject and destroyItem then work with that same view.
 */
package com.talnetor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnetor.R
import com.talnetor.model.ModelWallpaper

class AdapterDetail(private val context: Context, private val wallpaperList: ArrayList<ModelWallpaper>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return wallpaperList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view, so a direct comparison identifies
        // the page.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.item_details, container, false)

        val wallpaperImage: ImageView = itemView.findViewById(R.id.wallpaperImage)

        // The wallpaper's id is the load source, and DiskCacheStrategy.ALL caches it on disk.
        Glide.with(context).load(wallpaperList[position].id).diskCacheStrategy(DiskCacheStrategy.ALL).into(wallpaperImage)

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the page view added in instantiateItem, so it can be cast back and removed.
        container.removeView(`object` as View)
    }
}
