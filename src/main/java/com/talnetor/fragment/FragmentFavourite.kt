/*
 * Lists favourite wallpapers from App.database in a three-column grid and shows an empty-state
 * layout when there are none. The list is rebuilt on start and again on every resume. Tapping an
 * image opens ActDetail with the whole list, the tapped position and the item's id.
 */
package com.talnetor.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnetor.activity.ActDetail
import com.talnetor.activity.App
import com.talnetor.base.BaseFragmentRefreshed
import com.talnetor.base.BaseRVAdapter
import com.talnetor.base.BaseViewHolder
import com.talnetor.databinding.FragmentFavouriteBinding
import com.talnetor.databinding.ItemWallpaperBinding
import com.talnetor.model.ModelWallpaper

class FragmentFavourite:BaseFragmentRefreshed<FragmentFavouriteBinding>() {
    /**
     * One adapter lasts for the fragment's lifetime, and setupView only hands it new data.
     */
    private val adapter = Adapter()

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupView()
    }
    override fun onResume() {
        super.onResume()
        // Re-reading the list here picks up favourites that were added or removed while another
        // screen was in front.
        setupView()
    }
    private fun setupView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        val list = App.database.toList<ModelWallpaper>()
        binding.noFavouriteLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.setupData(list)
    }
    private inner class Adapter : BaseRVAdapter<ModelWallpaper , ItemWallpaperBinding>(){
        override fun convert(binding: ItemWallpaperBinding, item: ModelWallpaper, position: Int) {
            // Glide loads the item's id as the image source. A thumbnail at 20% size appears
            // first, and both the source image and the resized image are cached on disk.
            Glide.with(requireActivity())
                .asBitmap()
                .load(item.id)
		.thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.wallpaperImage)
            binding.root.setOnClickListener {
                val intent = Intent(context, ActDetail::class.java)
                // The list is read again when the tap happens, so position points to the right
                // entry only while the table still matches what setupView loaded.
                intent.putParcelableArrayListExtra("details", App.database.toList())
                intent.putExtra("pos", position)
                intent.putExtra("id", item.id)
                requireActivity().startActivity(intent)
            }
        }
        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
            // attachToParent is false because RecyclerView attaches item views itself.
            return BaseViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    }
}
