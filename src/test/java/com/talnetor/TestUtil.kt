/*
 * Helpers shared by the tests: idleUntil pumps the main looper until a condition holds, and await
 * turns a callback call into a return value. startMain opens the launcher only once its latest
 * list has loaded.
 */
package com.talnetor

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.talnetor.activity.ActMain
import com.talnetor.fragment.FragmentWallpaper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/** Runs the main looper until [done], while OkHttp's and Glide's threads work. */
fun idleUntil(done: () -> Boolean) {
    // Ten seconds of wall time, after which check throws.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background threads time to post their results.
        Thread.sleep(10)
    }
}

/** The answer that [call] hands to its callback. */
fun <T> await(call: ((T) -> Unit) -> Unit): T {
    val answers = ArrayList<T>()
    call { answers.add(it) }
    idleUntil { answers.isNotEmpty() }
    // Only the first answer is returned; later callbacks are ignored.
    return answers[0]
}

/** The stub API server, with the app's requests pointed at it. */
fun startApi() = ApiServer().also { System.setProperty("wallpaper.api", it.url) }

fun latestList(main: ActMain): RecyclerView =
    main.supportFragmentManager.fragments.filterIsInstance<FragmentWallpaper>()[0].binding.recyclerView

/** The launcher, once its latest list has loaded. */
fun startMain(): ActMain {
    val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    idleUntil { latestList(main).adapter != null }
    return main
}
