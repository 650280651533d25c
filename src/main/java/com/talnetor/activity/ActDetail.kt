/*
 * Pages through wallpapers handed in as intent extras and keeps a favourite button in step with
 * the visible page. Every action reads shown, the pager's current item, so the toggle, the set
 * button and the label always concern the wallpaper on screen.
 */
package com.talnetor.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.talnetor.R
import com.talnetor.adapter.AdapterDetail
import com.talnetor.base.BaseActivity
import com.talnetor.databinding.ActivityDetailBinding
import com.talnetor.model.ModelWallpaper

/**
 * Pages through the "details" wallpapers, opened at the one whose id is the "id" extra.
 */
class ActDetail : BaseActivity<ActivityDetailBinding>() {

    private lateinit var list: ArrayList<ModelWallpaper>

    private val shown: ModelWallpaper
        get() = list[binding.viewPager.currentItem]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing details extra throws here at once.
        list = intent.getParcelableArrayListExtra<ModelWallpaper>("details")!!
        binding.viewPager.adapter = AdapterDetail(this, list)
        // An id that is not in the list gives -1, which ViewPager clamps to the first page.
        binding.viewPager.currentItem = list.indexOfFirst { it.id == intent.getStringExtra("id") }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showFavourite()
        })
        binding.buttonFavourite.setOnClickListener {
            if (App.database.getById(shown.id) == null) App.database.insert(shown) else App.database.deleteById(shown.id)
            showFavourite()
        }
        binding.buttonSet.setOnClickListener {
            startActivity(Intent(this, ActSet::class.java).putExtra("image", shown.id))
        }
        // currentItem was set before the listener existed, so the first label is drawn here.
        showFavourite()
    }

    private fun showFavourite() {
        val saved = App.database.getById(shown.id) != null
        binding.buttonFavourite.setText(if (saved) R.string.remove_favourite else R.string.add_favourite)
    }
}
