/*
 * Drives the detail flow through Robolectric against a local ApiServer. It covers opening a
 * wallpaper from the latest grid, the every-third interstitial, and a favourite's whole round trip
 * through the favourites page and on to ActSet. Each test gets its own server, which stop closes.
 */
package com.talnetor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.talnetor.activity.ActDetail
import com.talnetor.activity.ActMain
import com.talnetor.activity.ActSet
import com.talnetor.fragment.FragmentFavourite
import com.talnetor.model.ModelWallpaper
import com.talnetor.utils.AdsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val api = startApi()

    @After
    fun stop() = api.close()

    /**
     * setup takes the activity through create, start and resume, so its pager and button label are
     * ready.
     */
    private fun detail(intent: Intent) = Robolectric.buildActivity(ActDetail::class.java, intent).setup().get()

    @Test
    fun tapInTheLatestGridOpensTheDetailWithoutAdRowsAtTheTappedWallpaper() {
        val main = startMain()
        // Position 4 is the row after the ad row at 3, so it holds the fourth wallpaper, Orange.
        latestList(main).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val details = intent.getParcelableArrayListExtra<ModelWallpaper>("details")!!
        // The details extra holds only the six wallpapers, with the ad row left out.
        assertEquals(listOf("Red", "Green", "Blue", "Orange", "Purple", "Teal"), details.map { it.category_name })
        assertEquals("Orange", details[detail(intent).binding.viewPager.currentItem].category_name)
    }

    @Test
    fun interstitialShowsOnlyOnEveryThirdOpenWhileEveryOpenGoesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowLog.clear()
        var opened = 0
        // Any six consecutive calls contain exactly two counts divisible by three, so this holds
        // whatever count earlier tests left; every call still runs its callback.
        repeat(6) { AdsUtils.showInterstitialWithCount(activity) { opened++ } }
        assertEquals(6, opened)
        assertEquals(2, ShadowLog.getLogsForTag("Wallppplog").count { it.msg == "interstitial shown" })
    }

    @Test
    fun favouriteIsAddedShownOpenedAndRemovedAndTheWallpaperGoesToTheSetScreen() {
        val controller = Robolectric.buildActivity(ActMain::class.java).setup()
        val main = controller.get()
        idleUntil { latestList(main).adapter != null }
        // Position 5 is the fifth wallpaper, Purple, one past Orange.
        latestList(main).findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val detail = detail(shadowOf(main).nextStartedActivity)
        // A wallpaper's id is its image URL as the server lists it.
        val purple = "${api.url}/images/purple.png"
        detail.binding.buttonFavourite.performClick()
        assertEquals("Remove from favourites", detail.binding.buttonFavourite.text)

        main.binding.viewPager.currentItem = 1
        // Idling lets the favourites page resume and rebuild its list with the new favourite.
        shadowOf(Looper.getMainLooper()).idle()
        val favourites = main.supportFragmentManager.fragments.filterIsInstance<FragmentFavourite>()[0].binding
        assertEquals(View.GONE, favourites.noFavouriteLayout.visibility)
        favourites.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val again = shadowOf(main).nextStartedActivity
        assertEquals(purple, again.getStringExtra("id"))
        val reopened = detail(again).binding.viewPager.currentItem
        assertEquals(purple, again.getParcelableArrayListExtra<ModelWallpaper>("details")!![reopened].id)

        detail.binding.buttonSet.performClick()
        val set = shadowOf(detail).nextStartedActivity
        assertEquals(ActSet::class.java.name, set.component!!.className)
        assertEquals(purple, set.getStringExtra("image"))

        detail.binding.buttonFavourite.performClick()
        assertEquals("Add to favourites", detail.binding.buttonFavourite.text)
        // Pausing and resuming the launcher makes the favourites page rebuild, now with nothing
        // saved.
        controller.pause().resume()
        assertEquals(View.VISIBLE, favourites.noFavouriteLayout.visibility)
    }
}
