/*
 * Each binding wraps one inflated layout root and looks up its views by id once, in the
 * constructor. Activity bindings offer inflate(LayoutInflater) and the others
 * inflate(LayoutInflater, ViewGroup, Boolean), matching the signatures that BaseActivity and
 * BaseFragment look up by reflection. @JvmStatic makes these real static methods, which
 * invoke(null, ...) needs.
 */
package com.talnetor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.canhub.cropper.CropImageView
import com.talnetor.R

/*
 * The view bindings of the layouts that the code binds, in the form that Android's view binding
 * generates: a field for each view with an id, and the static inflate method that the code calls.
 */

private fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    // Inflating with attachToRoot false always returns the layout's own root, which the casts
    // below need, while a given parent still supplies its layout params; with true, LayoutInflater
    // would return the parent instead.
    val root = inflater.inflate(layout, parent, false)
    // Attaching afterwards keeps that root as the result; a true flag with a null parent throws
    // here.
    if (attachToParent) parent!!.addView(root)
    return root
}

/**
 * The layout's root is the ViewPager itself, so viewPager and getRoot give one view; any other
 * root type fails the cast in inflate.
 */
class ActivityMainBinding private constructor(private val rootView: ViewPager) : ViewBinding {
    @JvmField val viewPager: ViewPager = rootView
    override fun getRoot(): ViewPager = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as ViewPager)
    }
}

/**
 * Activity roots are inflated with no parent, because setContentView attaches them.
 */
class ActivityDetailBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val viewPager: ViewPager = rootView.findViewById(R.id.viewPager)
    @JvmField val buttonFavourite: Button = rootView.findViewById(R.id.buttonFavourite)
    @JvmField val buttonSet: Button = rootView.findViewById(R.id.buttonSet)
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, null, false) as LinearLayout)
    }
}

class ActivitySetWallpaperBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val CropImageView: CropImageView = rootView.findViewById(R.id.CropImageView)
    @JvmField val buttonRotateLeft: Button = rootView.findViewById(R.id.buttonRotateLeft)
    @JvmField val buttonRotateRight: Button = rootView.findViewById(R.id.buttonRotateRight)
    @JvmField val buttonAspectRatio: Button = rootView.findViewById(R.id.buttonAspectRatio)
    @JvmField val buttonFlipHorizontal: Button = rootView.findViewById(R.id.buttonFlipHorizontal)
    @JvmField val buttonFlipVertical: Button = rootView.findViewById(R.id.buttonFlipVertical)
    @JvmField val buttonDone: Button = rootView.findViewById(R.id.buttonDone)
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            ActivitySetWallpaperBinding(inflater.inflate(R.layout.activity_set_wallpaper, null, false) as LinearLayout)
    }
}

/**
 * Besides the list, this layout holds a pull-to-refresh container and a progress bar, all found
 * from the FrameLayout root.
 */
class FragmentWallpaperBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    @JvmField val loadingView: ProgressBar = rootView.findViewById(R.id.loadingView)
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The Boolean parameter compiles to a primitive boolean, which matches the
         * Boolean::class.java that BaseFragment passes to getMethod.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWallpaperBinding(inflateLayout(inflater, R.layout.fragment_wallpaper, parent, attachToParent) as FrameLayout)
    }
}

class FragmentFavouriteBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    @JvmField val noFavouriteLayout: TextView = rootView.findViewById(R.id.noFavouriteLayout)
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFavouriteBinding(inflateLayout(inflater, R.layout.fragment_favourite, parent, attachToParent) as FrameLayout)
    }
}

/**
 * The item layout is a single ImageView, so wallpaperImage is the root itself.
 */
class ItemWallpaperBinding private constructor(private val rootView: ImageView) : ViewBinding {
    @JvmField val wallpaperImage: ImageView = rootView
    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemWallpaperBinding(inflateLayout(inflater, R.layout.item_wallpaper, parent, attachToParent) as ImageView)
    }
}
