/*
 * Checks the splash launch. The config's two ad arrays and the menus must be stored in preferences
 * before HomeScreen starts. A config without an ad array, or an empty menu list, keeps the splash
 * up and starts nothing. prefs reads the same application preferences that the app writes.
 */
package com.beldera

import com.beldera.activity.HomeScreen
import com.beldera.activity.SplashScreen
import com.beldera.utils.MySharedPreferance
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {
    private val prefs = MySharedPreferance(RuntimeEnvironment.getApplication())

    @Test
    fun launchStoresConfigAndMenusThenOpensHomeScreen() {
        startApi()
        val splash = AppHost.launch().get()
        assertTrue(splash is SplashScreen)
        // The splash must have set a content view.
        assertTrue(splash.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) != null)
        AppHost.runUntil { splash.isFinishing }
        val config = data.getJSONObject("config")
        assertEquals(config.getJSONArray("homeBannerAds").toString(), prefs.getPreferancceString(prefs.HOMEBANNERADS))
        assertEquals(config.getJSONArray("sectionBannerAds").toString(), prefs.getPreferancceString(prefs.SECTIONBANNERADS))
        assertEquals(data.getJSONArray("menus").toString(), prefs.getPreferancceString(prefs.DATA))
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun configWithoutAnAdArrayLeavesTheSplashUp() {
        // Without sectionBannerAds, the home ads are still stored, but only one request is made
        // and no second call follows.
        data.getJSONObject("config").remove("sectionBannerAds")
        startApi()
        val splash = AppHost.launch().get()
        AppHost.runUntil { prefs.getPreferancceString(prefs.HOMEBANNERADS) != "" }
        // settle gives any late answer time to arrive, so the checks below do not pass early.
        settle()
        assertEquals(1, api.requests.size)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun emptyMenusLeaveTheSplashUp() {
        // With an empty menu array, both requests are made, yet DATA stays empty and the splash
        // stays up.
        data.put("menus", JSONArray())
        startApi()
        val splash = AppHost.launch().get()
        AppHost.runUntil { api.requests.size == 2 }
        settle()
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals("", prefs.getPreferancceString(prefs.DATA))
    }
}
