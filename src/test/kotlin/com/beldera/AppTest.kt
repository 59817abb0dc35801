package com.beldera

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldera.activity.HomeScreen
import com.beldera.stubs.NewsApiStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Runs each test against its own API stand-in, with the app launched as a user launches it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var api: NewsApiStandIn
    val data: JSONObject = JSONObject(File(NewsApiStandIn.DIR, "data.json").readText())
    /**
     * A getter, so it reflects any later edit to data.
     */
    val articles get() = (0 until data.getJSONArray("articles").length()).map { data.getJSONArray("articles").getJSONObject(it) }

    fun startApi(): NewsApiStandIn = AppHost.start(NewsApiStandIn(data)).also { api = it }

    @After
    fun stopApi() {
        if (::api.isInitialized) api.close()
    }

    /** Launches the app and runs it until the home feed's first page shows. */
    @Suppress("UNCHECKED_CAST")
    fun launchHome(): ActivityController<HomeScreen> {
        startApi()
        val home = AppHost.launchToHome() as ActivityController<HomeScreen>
        // The footer is always counted, so more than one item means the first page has arrived.
        AppHost.runUntil { list(home.get(), R.id.rv_newslist).adapter!!.itemCount > 1 }
        return home
    }

    fun list(home: HomeScreen, id: Int): RecyclerView = home.findViewById(id)

    fun texts(view: View, id: Int = R.id.tv_title) = AppHost.texts(view, id)

    fun headlines(vararg index: Int) = index.map { articles[it].getString("headline") }

    /** Taps the entry with this title in the section strip or the sub-section strip. */
    fun tap(strip: RecyclerView, title: String) {
        // Throws when no entry has the title; each entry is scrolled into view to read it.
        val position = (0 until strip.adapter!!.itemCount).first { texts(AppHost.row(strip, it)) == listOf(title) }
        // The click is taken by rl_main, not by the row itself.
        AppHost.row(strip, position).findViewById<View>(R.id.rl_main).performClick()
    }

    /** Gives answers still in flight time to arrive, then runs the main looper. */
    fun settle() {
        // The sleep lets network threads deliver before the looper runs once.
        Thread.sleep(300)
        AppHost.runUntil { true }
    }

    /** Runs the app until the stand-in has had a request for this path and query. */
    fun awaitRequest(request: String) = AppHost.runUntil { request in api.requests }
}
