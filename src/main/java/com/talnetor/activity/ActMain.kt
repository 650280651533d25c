/*
 * Hosts three pages in one pager: the latest wallpapers, the favourites and the more-apps list,
 * each titled from one array.
 */
package com.talnetor.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.talnetor.R
import com.talnetor.base.BaseActivity
import com.talnetor.databinding.ActivityMainBinding
import com.talnetor.fragment.FragmentBanner
import com.talnetor.fragment.FragmentFavourite
import com.talnetor.fragment.FragmentWallpaper

/**
 * The launcher: the latest wallpapers, the favourites and the more-apps list as pages.
 */
class ActMain : BaseActivity<ActivityMainBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order here must match the positions in getItem below.
        val titles = intArrayOf(R.string.latest, R.string.favourites, R.string.more_apps)
        // Only the shown page is resumed, so the favourites page rebuilds its list each time it is shown.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position yet, so each page is built once and then reused.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> FragmentWallpaper()
                1 -> FragmentFavourite()
                else -> FragmentBanner()
            }

            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
    }
}
