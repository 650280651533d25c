/*
 * Lets the user crop, rotate and flip an image named by the "image" intent extra, then sets the
 * cropped bitmap as the device wallpaper. onCreate loads the image through Glide into the crop
 * view, fixes the crop frame to the screen's aspect ratio and wires the editing buttons. The done
 * button leads to dialogSetWallpaper, which takes the crop and shows progress, then applies the
 * crop through WallpaperManager inside the callback handed to AdsUtils.showInterstitial after a
 * 2000 ms delay. width and height are written by setupImage and read again by the aspect-ratio
 * toggle, so setupImage must run before that button is used. dialogSetWallpaperOption offers home,
 * lock or both as targets through the same delayed flow.
 */
package com.talnetor.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talnetor.R
import com.talnetor.base.BaseActivity
import com.talnetor.databinding.ActivitySetWallpaperBinding
import com.talnetor.utils.AdsUtils

import java.io.IOException

class ActSet : BaseActivity<ActivitySetWallpaperBinding>() {

    /**
     * Screen size in pixels, captured by setupImage; both stay 0 until it runs, and the ratio
     * toggle reuses them to relock the frame.
     */
    private var width = 0
    private var height = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImage()
        setupButton()
        binding.toolbar.title = getString(R.string.set_wallpaper)
        setSupportActionBar(binding.toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar; the up arrow's
        // clicks arrive as android.R.id.home in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, and the call still falls through to super so other
        // items keep default handling.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupImage() {
        val displaymetrics = DisplayMetrics()
        // The metrics give the full display size in pixels, e.g. 1080 x 2340, so the crop frame
        // starts at the phone's own 1080:2340 ratio.
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        height = displaymetrics.heightPixels
        width = displaymetrics.widthPixels
        binding.CropImageView.setAspectRatio(width, height)
        // A missing "image" extra throws here through !!.
        val url = intent.getStringExtra("image")!!
        // Glide decodes the URL to a center-cropped Bitmap and delivers it to the custom target,
        // which hands it to the crop view.
        Glide.with(this).asBitmap().load(url).centerCrop()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.CropImageView.setImageBitmap(resource)
                }

                // Left empty, so clearing the request does nothing to the bitmap already given to
                // the crop view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun setupButton() {
        binding.buttonRotateLeft.setOnClickListener {
            binding.CropImageView.rotateImage(-90)
        }

        binding.buttonRotateRight.setOnClickListener {
            binding.CropImageView.rotateImage(90)
        }

        binding.buttonAspectRatio.setOnClickListener {
            // The crop rectangle is reset on every toggle, so any manual crop is lost when the
            // ratio mode switches.
            binding.CropImageView.resetCropRect()

            // A fixed ratio is released to free-form; a free-form frame is locked back to the
            // screen ratio held in width and height.
            if (binding.CropImageView.isFixAspectRatio) {
                binding.CropImageView.clearAspectRatio()
                App.toast(getString(R.string.ratio_unlocked))
            } else {
                binding.CropImageView.setAspectRatio(width, height)
                App.toast(getString(R.string.ratio_locked))
            }
        }

        binding.buttonFlipHorizontal.setOnClickListener {
            binding.CropImageView.flipImageHorizontally()
        }

        binding.buttonFlipVertical.setOnClickListener {
            binding.CropImageView.flipImageVertically()
        }

        binding.buttonDone.setOnClickListener {
            dialogSetWallpaper()
        }
    }

    /**
     * Each choice hides the options, shows progress and blocks cancelling, then applies the bitmap
     * 2000 ms later inside the callback passed to AdsUtils.showInterstitial.
     */
    fun dialogSetWallpaperOption() {
        // The crop is taken once when the dialog opens, so edits made afterwards are not what gets
        // applied.
        val bmp: Bitmap = binding.CropImageView.getCroppedImage()!!
        val v: View = LayoutInflater.from(this).inflate(R.layout.dialog_wallpaper, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(v)
        val menuSetHomeScreen = v.findViewById<LinearLayout>(R.id.menu_set_home_screen)
        val menuSetLockScreen = v.findViewById<LinearLayout>(R.id.menu_set_lock_screen)
        val menuSetBoth = v.findViewById<LinearLayout>(R.id.menu_set_both)
        val lytOption = v.findViewById<LinearLayout>(R.id.lyt_option)
        val lytProgress = v.findViewById<LinearLayout>(R.id.lyt_progress)
        val manager = WallpaperManager.getInstance(applicationContext)
        val dialog = builder.create()
        menuSetHomeScreen.setOnClickListener {
            // Non-cancelable so the dialog cannot be dismissed while the wallpaper call is still
            // pending.
            dialog.setCancelable(false)
            lytOption.visibility = View.GONE
            lytProgress.visibility = View.VISIBLE
            Handler(Looper.myLooper()!!).postDelayed({
                AdsUtils.showInterstitial(this) {
                    try {
                        // With a null visible-crop rect, allowBackup true and FLAG_SYSTEM, only
                        // the home screen changes; FLAG_LOCK below targets only the lock screen.
                        manager.setBitmap(bmp, null, true, WallpaperManager.FLAG_SYSTEM)
                        App.toast(getString(R.string.home_screen_set))
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                    } catch (e: IOException) {
                        e.printStackTrace()
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                        App.toast(getString(R.string.msg_failed))
                    }
                }
            }, 2000)
        }

        menuSetLockScreen.setOnClickListener {
            dialog.setCancelable(false)
            lytOption.visibility = View.GONE
            lytProgress.visibility = View.VISIBLE
            Handler(Looper.myLooper()!!).postDelayed({
                AdsUtils.showInterstitial(this) {
                    try {
                        manager.setBitmap(bmp, null, true, WallpaperManager.FLAG_LOCK)
                        App.toast(getString(R.string.lock_screen_set))
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                    } catch (e: IOException) {
                        // An IOException from the wallpaper service still closes the dialog and
                        // shows a failure toast instead of leaving the progress view up.
                        e.printStackTrace()
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                        App.toast(getString(R.string.msg_failed))
                    }
                }
            }, 2000)
        }

        menuSetBoth.setOnClickListener {
            dialog.setCancelable(false)
            lytOption.visibility = View.GONE
            lytProgress.visibility = View.VISIBLE
            Handler(Looper.myLooper()!!).postDelayed({
                AdsUtils.showInterstitial(this) {
                    try {
                        // The one-argument setBitmap passes no which-flag, so unlike the calls
                        // above it is not limited to home or lock.
                        manager.setBitmap(bmp)
                        App.toast(getString(R.string.both_set))
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                    } catch (e: IOException) {
                        e.printStackTrace()
                        dialog.dismiss()
                        lytProgress.visibility = View.GONE
                        App.toast(getString(R.string.msg_failed))
                    }
                }
            }, 2000)
        }
        dialog.show()
    }

    private fun dialogSetWallpaper() {
        // Same flow as the options dialog without a target choice: crop, show a ProgressDialog,
        // wait 2000 ms, then apply inside the showInterstitial callback.
        val bmp: Bitmap = binding.CropImageView.getCroppedImage()!!
        val manager = WallpaperManager.getInstance(applicationContext)
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(
            resources.getString(R.string.setting_wallpaper)
        )
        progressDialog.show()
        // This runs from a click listener, so myLooper is the main looper and the delayed work and
        // its UI updates stay on the UI thread.
        Handler(Looper.myLooper()!!).postDelayed({
            AdsUtils.showInterstitial(this) {
                try {
                    manager.setBitmap(bmp)
                    // The progress dialog closes only from the interstitial callback, after the
                    // wallpaper call returns or fails.
                    progressDialog.dismiss()
                    App.toast(getString(R.string.wallpaper_set))
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On failure the progress dialog is still dismissed so the screen does not
                    // stay blocked.
                    progressDialog.dismiss()
                    App.toast(getString(R.string.msg_failed))
                }
            }
        }, 2000)
    }
}
