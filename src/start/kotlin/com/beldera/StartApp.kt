package com.beldera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app as a user starts it, against the API stand-in, until
 * HomeScreen shows the home feed; prints the section strip and the feed's headlines and writes
 * target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Runs under the Robolectric runner as a test, only to host the app.
     */
    @Test
    fun start() {
        AppHost.start().use {
            val home = AppHost.launchToHome().get()
            val feed = home.findViewById<RecyclerView>(R.id.rv_newslist)
            // The footer is always counted, so more than one item means content has arrived.
            AppHost.runUntil { feed.adapter!!.itemCount > 1 }
            val root = home.window.decorView
            // Drawing gives real pixels only because of the NATIVE graphics mode.
            val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(screenshot))
            // Fails if target/ does not exist in the working directory.
            File("target/start.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val strip = home.findViewById<RecyclerView>(R.id.rv_sections)
            val lines = mutableListOf("=== Sections: " + AppHost.texts(strip, R.id.tv_title).joinToString(" | "), "=== Home feed:")
            var position = 0
            // Stops before the last item, the footer.
            while (position < feed.adapter!!.itemCount - 1) {
                val row: View = AppHost.row(feed, position)
                // A row without titles is a banner row; its texts without ids are shown instead.
                lines += "row $position: " + AppHost.texts(row, R.id.tv_title).joinToString(" | ").ifEmpty { "[banner " + AppHost.texts(row, View.NO_ID).joinToString() + "]" }
                position++
            }
            println(lines.joinToString("\n", "\n", "\n=== Screenshot: target/start.png\n"))
        }
    }
}
