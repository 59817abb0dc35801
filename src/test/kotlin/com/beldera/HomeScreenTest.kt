/*
 * Checks HomeScreen's own work. It stores the screen width, keeps one HomeFragment across
 * recreation, and lists the menu sections. It goes home by the logo, the strip or the back button,
 * asks before exiting, and hosts ArticleDetailsFragment. The tests read state through
 * MySharedPreferance, the section strip's titles and the API's request log.
 */
package com.beldera

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import com.beldera.fragment.ArticleDetailsFragment
import com.beldera.fragment.HomeFragment
import com.beldera.utils.MySharedPreferance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeScreenTest : AppTest() {

    @Test
    fun homeScreenStoresTheWidthHoldsOneHomeFragmentAndListsTheSections() {
        val controller = launchHome()
        val prefs = MySharedPreferance(controller.get())
        // The width is stored as the string form of widthPixels.
        assertEquals(controller.get().resources.displayMetrics.widthPixels.toString(), prefs.getPreferancceString(prefs.DEVICE_WIDTH))
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().size)
        // Recreating the activity must not add a second HomeFragment.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().size)
        AppHost.runUntil { list(controller.get(), R.id.rv_sections).childCount > 0 }
        // The strip lists the menu titles in the order stored at launch.
        assertEquals(listOf("Home", "News", "Sports", "Opinion", "Business"), texts(list(controller.get(), R.id.rv_sections)))
    }

    @Test
    fun logoHomeInTheStripAndBackOnASectionEachReloadTheHomeFeed() {
        val home = launchHome().get()
        // Counts requests for the first home page; each way home must add exactly one.
        val homeRequests = { api.requests.count { it == "/api/v1/home?page=0" } }
        // The three ways home, each run after Opinion has been opened.
        val goesHome = listOf<() -> Unit>(
            { home.findViewById<View>(R.id.thelegraphLogo).performClick() },
            { tap(list(home, R.id.rv_sections), "Home") },
            { home.onBackPressed() })
        for (goHome in goesHome) {
            tap(list(home, R.id.rv_sections), "Opinion")
            awaitRequest("/api/v1/opinion?page=0")
            val before = homeRequests()
            goHome()
            AppHost.runUntil { homeRequests() == before + 1 && list(home, R.id.rv_newslist).adapter!!.itemCount > 1 }
            assertEquals(View.VISIBLE, list(home, R.id.rv_newslist).visibility)
            assertEquals(View.GONE, list(home, R.id.rv_sectionlist).visibility)
            assertEquals(listOf("Home", "News", "Sports", "Opinion", "Business"), texts(list(home, R.id.rv_sections)))
            // Without clearing, the next round's wait for the Opinion request would pass at once
            // on the old entry.
            api.requests.clear()
        }
        val prefs = MySharedPreferance(home)
        // With DATA empty, a reload leaves only Home in the strip.
        prefs.savePreferancce(prefs.DATA, "")
        home.findViewById<View>(R.id.thelegraphLogo).performClick()
        AppHost.runUntil { true }
        assertEquals(listOf("Home"), texts(list(home, R.id.rv_sections)))
    }

    @Test
    fun backOnTheHomeFeedAsksBeforeExiting() {
        val home = launchHome().get()
        home.onBackPressed()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The back press on the home feed opens a confirmation dialog. The negative button keeps
        // the activity, and the positive one finishes it.
        assertEquals("Do you want to exit?", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.runUntil { true }
        assertFalse(home.isFinishing)
        home.onBackPressed()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.runUntil { true }
        assertTrue(home.isFinishing)
    }

    @Test
    fun articleFragmentLoadsItsUrlStaysOnRecreateAndBackPopsIt() {
        val controller = launchHome()
        val url = "https://www.news.example/app/some-article"
        // The fragment is added through loadFragment, so recreating the activity must restore it
        // with its url still loaded.
        controller.get().loadFragment(ArticleDetailsFragment(url), controller.get(), "ArticleDetailsFragment", "1")
        AppHost.runUntil { controller.get().supportFragmentManager.findFragmentById(R.id.ll_container) is ArticleDetailsFragment }
        controller.recreate()
        val home = controller.get()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.ll_container)!!
        assertEquals(url, shadowOf(fragment.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Back pops the article fragment and shows HomeFragment in ll_container again.
        home.onBackPressed()
        AppHost.runUntil { home.supportFragmentManager.findFragmentById(R.id.ll_container) is HomeFragment }
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.ll_container)!!.isVisible)
    }
}
