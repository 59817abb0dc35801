package com.beldera

import com.beldera.activity.HomeScreen
import com.beldera.activity.SplashScreen
import com.beldera.stubs.NewsApiStandIn
import com.beldera.utils.MySharedPreferance
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private var api: NewsApiStandIn? = null

    @After
    fun stop() {
        api?.close()
    }

    @Test
    fun launchStoresConfigAndMenusThenOpensHomeScreen() {
        val api = AppHost.start().also { api = it }
        val splash = AppHost.launch().get()
        assertTrue(splash is SplashScreen)
        AppHost.runUntil { splash.isFinishing }
        val prefs = MySharedPreferance(RuntimeEnvironment.getApplication())
        assertEquals(api.data.getJSONObject("config").getJSONArray("homeBannerAds").toString(), prefs.getPreferancceString(prefs.HOMEBANNERADS))
        assertEquals(api.data.getJSONObject("config").getJSONArray("sectionBannerAds").toString(), prefs.getPreferancceString(prefs.SECTIONBANNERADS))
        assertEquals(api.data.getJSONArray("menus").toString(), prefs.getPreferancceString(prefs.DATA))
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
