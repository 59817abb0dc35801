/*
 * Checks where the app puts banner and sticky ads, against the ad slots in the test data's config.
 * bannerRowsShowTheAdOfTheirSlot launches HomeScreen through AppTest, and adSize and slotSize turn
 * a feed row and a config slot into width-height pairs so the two compare directly. The other two
 * tests call BannerAdImplement straight on a fresh LinearLayout. They drain the main looper with
 * runUntil { true } before checking what that layout holds or shows.
 */
package com.beldera

import android.view.View
import android.widget.LinearLayout
import com.beldera.GoogleAd.BannerAdImplement
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class AdsTest : AppTest() {
    /** The size of the ad shown in the banner row, or null when the row shows none. */
    private fun adSize(row: View): Pair<Int, Int>? {
        val layout = row.findViewById<LinearLayout>(R.id.adslayout)
        // singleOrNull gives null both when the layout has no PublisherAdView and when it has more
        // than one, so a doubled ad reads as no ad.
        val ad = (0 until layout.childCount).map { layout.getChildAt(it) }.singleOrNull { it is PublisherAdView } ?: return null
        // The size is read from the layout params the app set, not from the measured view.
        return ad.layoutParams.width to ad.layoutParams.height
    }

    /**
     * The config stores sizes as strings, so they are parsed here; a size that is not a number
     * throws.
     */
    private fun slotSize(slots: String, index: Int) = data.getJSONObject("config").getJSONArray(slots).getJSONObject(index)
        .let { it.getString("adsWidth").toInt() to it.getString("adsHeight").toInt() }

    @Test
    fun bannerRowsShowTheAdOfTheirSlot() {
        val home = launchHome().get()
        val feed = list(home, R.id.rv_newslist)
        // Each pair is a feed position and the homeBannerAds index its ad must match; for example,
        // position 3 must show slot 1.
        for ((position, slot) in listOf(1 to 0, 3 to 1, 8 to 2)) {
            // The row is fetched again on each poll, because scrolling can recycle the view that
            // held it.
            AppHost.runUntil { adSize(AppHost.row(feed, position)) != null }
            assertEquals(slotSize("homeBannerAds", slot), adSize(AppHost.row(feed, position)))
        }
        tap(list(home, R.id.rv_sections), "Sports")
        val section = list(home, R.id.rv_sectionlist)
        // Section feeds take their sizes from sectionBannerAds, so row 3 is compared with that
        // array's slot 1.
        AppHost.runUntil { section.adapter!!.itemCount > 1 && adSize(AppHost.row(section, 3)) != null }
        assertEquals(slotSize("sectionBannerAds", 1), adSize(AppHost.row(section, 3)))
    }

    @Test
    fun badSlotEmptiesTheLayout() {
        val home = launchHome().get()
        // The two slots are one with a width that is not a number and one with an empty adsId;
        // each must leave the layout with no children.
        for (slot in listOf("""{"adsId":"/x","adsWidth":"wide","adsHeight":"50"}""", """{"adsId":"","adsWidth":"320","adsHeight":"50"}""")) {
            // The placeholder child shows that the layout is emptied, not just left without an ad.
            val layout = LinearLayout(home).apply { addView(View(home)) }
            BannerAdImplement.getInstanc().implementSmartBannerAds(home, layout, home, JSONObject(slot))
            AppHost.runUntil { true }
            assertEquals(0, layout.childCount)
        }
    }

    @Test
    fun stickyAdStaysHiddenUntilLoaded() {
        val home = launchHome().get()
        val layout = LinearLayout(home)
        // The layout is GONE right after the call, before the looper runs, and only turns VISIBLE
        // once the queued work runs. An empty id hides it again.
        BannerAdImplement.getInstanc().implementSmartStickyAds(home, layout, "/sticky")
        assertEquals(View.GONE, layout.visibility)
        AppHost.runUntil { true }
        assertEquals(View.VISIBLE, layout.visibility)
        BannerAdImplement.getInstanc().implementSmartStickyAds(home, layout, "")
        AppHost.runUntil { true }
        assertEquals(View.GONE, layout.visibility)
    }
}
