/*
 * Checks the launcher's lists against a local ApiServer. It covers the page titles, the latest
 * grid with its ad row and pull-to-refresh. It also covers the more-apps list opening the store or
 * the web page, and the error toasts when the server is gone.
 */
package com.talnetor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talnetor.activity.ActMain
import com.talnetor.fragment.FragmentBanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val api = startApi()

    @After
    fun stop() = api.close()

    @Test
    fun startShowsThreePagesAndTheLatestWallpapersWithAnAdRow() {
        val main = startMain()
        val pager = main.binding.viewPager
        assertEquals(listOf("Latest", "Favourites", "More apps"), (0..2).map { pager.adapter!!.getPageTitle(it).toString() })
        val list = latestList(main)
        // six wallpapers, and the ad row before the fourth (item 3 mod 6, 9 or 12 is 3)
        assertEquals(listOf(0, 0, 0, 1, 0, 0, 0), (0..6).map { list.adapter!!.getItemViewType(it) })
        // The ad row at position 3 takes 3 spans of the grid.
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(3))
        assertEquals("Sample ad", (list.findViewHolderForAdapterPosition(3)!!.itemView as TextView).text.dropLast(2))
    }

    @Test
    fun pullToRefreshLoadsTheLatestListAgainWithoutDoublingIt() {
        val main = startMain()
        val first = latestList(main).adapter
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Setting isRefreshing only shows the spinner and notifies no listener, so the test
        // fetches the private listener by reflection and calls onRefresh as a swipe would.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh installs a new adapter, so waiting for a different instance waits for the
        // reload.
        idleUntil { latestList(main).adapter !== first }
        // Seven rows are the six wallpapers plus one ad row, not fourteen from appending a second
        // load.
        assertEquals(7, latestList(main).adapter!!.itemCount)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun moreAppsListOpensTheStoreAndFallsBackToTheWebPage() {
        val main = startMain()
        main.binding.viewPager.currentItem = 2
        val banner = main.supportFragmentManager.fragments.filterIsInstance<FragmentBanner>()[0]
        idleUntil { banner.binding.recyclerView.adapter != null }
        val row = banner.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(2, banner.binding.recyclerView.adapter!!.itemCount)
        assertEquals("Orange Timer", row.findViewById<TextView>(R.id.itemName).text)
        // With activity checks off, as here, Robolectric records the store intent without
        // resolving it.
        row.performClick()
        assertEquals(Uri.parse("market://details?id=com.example.orangetimer"), shadowOf(main).nextStartedActivity.data)

        // With no store app, market:// is not handled and the web page opens.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.orangetimer"))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(web, browser)
        // With checks on, starting an intent that nothing resolves throws, so the store intent
        // fails and only the registered web intent can start.
        shadowOf(main.application).checkActivities(true)
        row.performClick()
        assertEquals(web.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun failedLoadsOfBothListsSaySo() {
        api.close()
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        // Moving to page 2 creates the more-apps page, so both lists have now asked the closed
        // server and each shows one toast.
        main.binding.viewPager.currentItem = 2
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast())
    }
}
