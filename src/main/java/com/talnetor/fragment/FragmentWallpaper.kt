/*
 * Fetches the latest wallpapers as JSON and shows them in a three-column grid, adding entries
 * marked native_ads when an ad is loaded. Every fetch, including pull-to-refresh, picks a new ad
 * spacing and builds a fresh list. It then passes the list to setupRecyclerView, which replaces
 * the adapter and clears the loading indicators.
 */
package com.talnetor.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetor.R
import com.talnetor.activity.App
import com.talnetor.adapter.AdapterWallpaper
import com.talnetor.base.BaseFragment
import com.talnetor.constant.LINK_LATEST
import com.talnetor.databinding.FragmentWallpaperBinding
import com.talnetor.model.ModelWallpaper
import com.talnetor.utils.AdsUtils
import com.talnetor.utils.NetUtils

class FragmentWallpaper : BaseFragment<FragmentWallpaperBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupData()
        setupView()
    }
    private fun setupView() {
        binding.swipeRefresh.setOnRefreshListener { setupData() }
    }
    private fun setupData() {
        val listWallpaper = ArrayList<ModelWallpaper>()
        
        // Random spacing between native ads, picked from the configured range in steps of 3
        val randLatest = (AdsUtils.INTERVAL_ITEMS_ON_LIST_BETWEEN_ADSNATIVE_LATEST..AdsUtils.INTERVAL_ITEMS_ON_LIST_BETWEEN_ADSNATIVE_LATEST_END step 3).shuffled().last()
        App.log("rand latest $randLatest")
        
        NetUtils.getAsObject(LINK_LATEST) {
            if (it == null) {
                App.toast(getString(R.string.msg_load_failed))
                binding.loadingView.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                return@getAsObject
            }
            val data = it["data"].asJsonArray
            for (i in 0 until data.size()) {
                // An ad entry goes before item i when i mod randLatest equals
                // MIN_ITEM_ON_LIST_TO_SHOW_ADSNATIVE. With a spacing of 9 and a minimum of 3, it
                // lands before items 3, 12, 21 and so on.
                if (AdsUtils.isLoaded() && (i%randLatest == AdsUtils.MIN_ITEM_ON_LIST_TO_SHOW_ADSNATIVE)) {
                    listWallpaper.add(ModelWallpaper("https://miro.medium.com/max/724/1*A3ytS-JsVrW8kL9_Xxnvpw.png","native_ads"))
                }
                val item = data[i].asJsonObject
                listWallpaper.add(ModelWallpaper(item["url_file"].asString, item["category_name"].asString))
            }
            setupRecyclerView(listWallpaper)
        }
    }
    fun setupRecyclerView(listWallpaper: ArrayList<ModelWallpaper>) {
        val adapter = AdapterWallpaper(requireContext(), listWallpaper)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
		(binding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			// An item whose view type is 1 takes all three columns as a full-width row, and every
			// other type takes one cell.
			override fun getSpanSize(position: Int): Int {
				return when (adapter.getItemViewType(position)) {
					1 -> 3
					else -> 1
				}
			}
		}
        binding.recyclerView.adapter = adapter
        binding.loadingView.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        App.log("refreshed")
    }
}
