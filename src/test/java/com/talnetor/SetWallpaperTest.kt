/*
 * Runs ActSet on a real image from the local ApiServer with native graphics, so crops and pixels
 * are real, and reads the results from Robolectric's WallpaperManager shadow. It covers the
 * aspect-ratio toggle, Done setting both screens, the lock-screen option alone, and a failing
 * write closing the dialogs with an error toast.
 */
package com.talnetor

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import com.talnetor.activity.ActSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SetWallpaperTest {
    private val api = startApi()
    /**
     * The shadow keeps the bitmap set for each flag, which isRed and the null checks read.
     */
    private val wallpapers = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))

    @After
    fun stop() = api.close()

    private fun open(): ActSet {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActSet::class.java).putExtra("image", "${api.url}/images/red.png")
        val set = Robolectric.buildActivity(ActSet::class.java, intent).setup().get()
        // The crop view has an image only after the download finishes, so open returns a ready
        // screen.
        idleUntil { set.binding.CropImageView.getCroppedImage() != null }
        return set
    }

    /**
     * Compares the centre pixel of the bitmap stored for flag with one fixed colour.
     */
    private fun isRed(flag: Int) = wallpapers.getBitmap(flag)!!.let { it.getPixel(it.width / 2, it.height / 2) == Color.rgb(229, 57, 53) }

    @Test
    fun imageIsCroppedWithTheRatioToggledAndDoneSetsItOnBothScreens() {
        val set = open()
        val crop = set.binding.CropImageView
        assertTrue(crop.isFixAspectRatio)
        set.binding.buttonAspectRatio.performClick()
        assertFalse(crop.isFixAspectRatio)
        assertEquals("Ratio unlocked", ShadowToast.getTextOfLatestToast())
        set.binding.buttonAspectRatio.performClick()
        assertTrue(crop.isFixAspectRatio)
        assertEquals("Ratio locked to the screen", ShadowToast.getTextOfLatestToast())

        set.binding.buttonDone.performClick()
        // Nothing is set 1900 ms after Done, and both screens are set by 2000 ms, so the write
        // runs between the two on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(isRed(WallpaperManager.FLAG_SYSTEM) && isRed(WallpaperManager.FLAG_LOCK))
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lockScreenOptionSetsOnlyTheLockScreen() {
        open().dialogSetWallpaperOption()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.menu_set_lock_screen).performClick()
        // Two seconds of looper time, the span Done needed above, lets the write run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(isRed(WallpaperManager.FLAG_LOCK))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("Lock screen wallpaper set", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [FailingWallpapers::class])
    fun aFailedWriteClosesTheDialogsAndSaysSo() {
        val set = open()
        set.binding.buttonDone.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Whatever dialog Done showed last is closed again after the failed write.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The options dialog path must fail the same way and report it in a toast.
        set.dialogSetWallpaperOption()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.menu_set_both).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Failed to set the wallpaper", ShadowToast.getTextOfLatestToast())
    }
}

@Implements(WallpaperManager::class)
class FailingWallpapers : ShadowWallpaperManager() {
    /**
     * Only this setBitmap overload is replaced; it throws IOException for any screen.
     */
    @Implementation
    override fun setBitmap(bitmap: Bitmap, hint: Rect?, backup: Boolean, which: Int): Int = throw IOException("no space")
}
