/*
 * Launches the app against a local ApiServer on a fixed 360 by 640 dp xhdpi screen and writes a
 * PNG of the window once the grid's images show.
 */
package com.talnetor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.core.view.children
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host would, against the stub API server, and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        startApi().use {
            val main = startMain()
            // Waits until every ImageView row in the grid has its drawable; other rows, such as
            // the ad row, are not checked.
            idleUntil { latestList(main).children.all { it !is ImageView || it.drawable != null } }
            val screen = main.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // The path is relative, so the file lands under the test's working directory.
            val file = File("target/screens/start.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }
}
