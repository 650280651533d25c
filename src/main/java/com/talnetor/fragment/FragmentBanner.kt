/*
 * Fetches the banner feed as JSON, turns each entry of its data array into a ModelBanner and shows
 * them in a one-column list, and pulling to refresh repeats the fetch. The loading view and the
 * refresh spinner are cleared whether the request succeeds or fails.
 */
package com.talnetor.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetor.R
import com.talnetor.activity.App
import com.talnetor.adapter.AdapterBanner
import com.talnetor.base.BaseFragment
import com.talnetor.constant.LINK_BANNER
import com.talnetor.databinding.FragmentWallpaperBinding
import com.talnetor.model.ModelBanner
import com.talnetor.utils.NetUtils

class FragmentBanner : BaseFragment<FragmentWallpaperBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupView()
        setupData()
    }
    private fun setupView() {
        binding.swipeRefresh.setOnRefreshListener { setupData() }
    }
    private fun setupData() {
    	// A fresh list is built on every fetch, so a refresh replaces the rows instead of
    	// appending to them.
    	val listBanner = ArrayList<ModelBanner>()
        NetUtils.getAsObject(LINK_BANNER) {
            // Null: the request failed; the rows shown stay.
            if (it == null) {
                App.toast(getString(R.string.msg_load_failed))
                binding.loadingView.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                return@getAsObject
            }
            // Each entry must hold category_name, category_image and packagename as strings.
            val data = it["data"].asJsonArray
            for (i in 0 until data.size()) {
                val item = data[i].asJsonObject
                listBanner.add(
                    ModelBanner(
                        item["category_name"].asString,
                        item["category_image"].asString,
                        item["packagename"].asString
                    )
                )
            }
            // Every successful load sets a new layout manager and a new adapter.
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(),1)
            binding.recyclerView.adapter = AdapterBanner(requireContext(), listBanner)
            binding.loadingView.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        }
    }
}
