/*
 * Shows banner entries in a RecyclerView as cards, each with a name and an image, and opens an app
 * store page for the entry's package when a card is tapped. onCreateViewHolder inflates the card
 * layout into a MainViewHolder, which looks up its three views once. onBindViewHolder then fills
 * those views from the ModelBanner at the same position and attaches the click handler. The
 * adapter keeps a reference to the list it was given, so its item count follows that list.
 */
package com.talnetor.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnetor.R
import com.talnetor.model.ModelBanner

class AdapterBanner(private val context: Context, private val bannerList: ArrayList<ModelBanner>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same layout, so the type is always 0.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_categories, parent, false)
        return MainViewHolder(view)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val modelBanner = bannerList[position]
        // This cast holds because onCreateViewHolder only ever creates MainViewHolder.
        val mainViewHolder = holder as MainViewHolder
        mainViewHolder.itemName.text = modelBanner.category_name
        // Glide decodes the image as a bitmap, shows a thumbnail at 20% size until the full image
        // is ready, and caches on disk with DiskCacheStrategy.ALL.
        Glide.with(mainViewHolder.itemImage).asBitmap().load(modelBanner.category_image).thumbnail(0.2f).diskCacheStrategy(DiskCacheStrategy.ALL).into(mainViewHolder.itemImage)
        mainViewHolder.lytParent.setOnClickListener {
            // The market: scheme is tried first so an installed store app can open the details
            // page for the package name.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + modelBanner.packagename))
            try {
                context.startActivity(i)
            } catch (e: ActivityNotFoundException) {
                // When no activity handles market:, the same details page is opened as a web URL,
                // which a browser can handle.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + modelBanner.packagename)))
            }
        }
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    /**
     * Keeps the views found in each inflated card so binding does not search the view tree again.
     */
    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        var itemName: TextView = itemView.findViewById(R.id.itemName)
        var lytParent: CardView = itemView.findViewById(R.id.lyt_parent)
    }


}
