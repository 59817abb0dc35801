package com.beldera

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldera.stubs.NewsApiStandIn
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part of a run, as Android itself would do it: points the app at the API stand-in,
 * creates the manifest's providers, starts the launcher activity and each activity that the app
 * asks for, and runs the main looper.
 */
object AppHost {
    fun start(api: NewsApiStandIn = NewsApiStandIn()): NewsApiStandIn {
        System.setProperty("beldera.api", api.url)
        // The provider is registered under the app's own authority, as Android would do at process
        // start.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.beldera.com.squareup.picasso")
        return api
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    fun launch(): ActivityController<out Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.beldera")
        val app = RuntimeEnvironment.getApplication()
        // Fails at once if the package declares no launcher activity.
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The intent is made explicit because start reads its component.
        return start(intent.setClassName(app, name))
    }

    /** Starts the activity that the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Starts the activity that the given one asked for last. */
    fun next(from: Activity): ActivityController<out Activity> = start(shadowOf(from).nextStartedActivity!!)

    /** Runs the main looper, while the network answers, until the condition holds. */
    fun runUntil(condition: () -> Boolean) {
        // Answers come on network threads, not the looper, so a wall-clock deadline and short
        // sleeps let them arrive between idles.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // idleFor also advances the clock, so delayed posts due within 50 ms run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // The condition is checked before the deadline, so runUntil { true } idles the looper
            // once and returns.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The texts of the views with this id under the view, in layout order. */
    fun texts(view: View, id: Int): List<String> = when {
        // View.NO_ID matches every text view without an id.
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Scrolls the list, as a finger would, until the row at this position shows, and gives its view. */
    fun row(list: RecyclerView, position: Int): View {
        runUntil {
            // The condition scrolls as a side effect and reports false, so each step idles the
            // looper before the next check.
            list.findViewHolderForAdapterPosition(position) != null || run {
                val shown = (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }
                // Scrolls forward when nothing is shown or the target lies past the last shown
                // row, else back.
                val forward = if (shown.isEmpty() || position > shown.maxOrNull()!!) 1 else -1
                // A quarter of the list per step, so no row is passed without being laid out.
                if (list.layoutManager!!.canScrollHorizontally()) list.scrollBy(forward * list.width / 4, 0)
                else list.scrollBy(0, forward * list.height / 4)
                false
            }
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Launches the app and runs it until HomeScreen shows. */
    fun launchToHome(): ActivityController<out Activity> {
        val splash = launch()
        // peek leaves the intent in place for next() to take.
        runUntil { shadowOf(splash.get()).peekNextStartedActivity() != null }
        return next(splash.get())
    }
}
