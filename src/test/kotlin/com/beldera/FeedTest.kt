/*
 * Checks how the home feed and the section feeds lay out articles, page through the API, and
 * switch between sections, sub-sections and the horse-racing web view. Each test launches
 * HomeScreen through AppTest. Some tests edit the data JSON before launching or before a reload,
 * and expect the API to answer from the edited data. Positions follow one layout: article 0 on top
 * at row 0, a grid of articles 1 to 4 at row 2, then one article per row from row 4, with banner
 * rows such as 1, 3 and 8 between them and a footer as the last item.
 */
package com.beldera

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.beldera.activity.HomeScreen
import com.beldera.adapter.NewsListAdapter
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FeedTest : AppTest() {
    private fun row(list: RecyclerView, position: Int) = AppHost.row(list, position)

    @Test
    fun homeFeedShowsTheTopStoryTheGridAndOneArticleARow() {
        val home = launchHome().get()
        val feed = list(home, R.id.rv_newslist)
        assertEquals(View.GONE, home.findViewById<View>(R.id.shimmer_view_container).visibility)
        // For the first page, rows 0 to 19 hold 20 articles in 17 rows plus 3 banners, and the
        // footer makes 21 items.
        assertEquals(21, feed.adapter!!.itemCount)
        assertEquals(listOf("Home"), texts(row(feed, 0), R.id.tv_place))
        assertEquals(headlines(0), texts(row(feed, 0)))
        assertEquals(listOf(articles[0].getString("strap")), texts(row(feed, 0), R.id.tv_description))
        AppHost.runUntil { "/images/photo.png" in api.requests }
        assertEquals(headlines(1, 2, 3, 4), texts(row(feed, 2)))
        assertEquals(headlines(5), texts(row(feed, 4)))
        assertEquals(headlines(9), texts(row(feed, 9)))
        // Before the next page arrives, the last item is the footer, at position 20.
        assertEquals(NewsListAdapter.FOOTER, feed.adapter!!.getItemViewType(20))
        // The feed is scrolled down first, so the logo reload is checked from a scrolled list.
        row(feed, 12)
        data.put("articles", JSONArray(articles.take(6)))
        home.findViewById<View>(R.id.thelegraphLogo).performClick()
        // With six articles, the feed has seven items: the top story, the grid, article 5 at row
        // 4, the banners, a row 5 with no headline, and the footer.
        AppHost.runUntil { feed.adapter!!.itemCount == 7 }
        assertEquals(emptyList<String>(), texts(row(feed, 5)))
    }

    @Test
    fun aPageOfOneArticleIsShown() {
        // put changes articles[0] inside data, and the array is then replaced by one holding only
        // that article, now in business.
        data.put("articles", JSONArray(listOf(articles[0].put("section", "business"))))
        val home = launchHome().get()
        assertEquals(headlines(0), texts(row(list(home, R.id.rv_newslist), 0)))
        tap(list(home, R.id.rv_sections), "Business")
        val feed = list(home, R.id.rv_sectionlist)
        // Two items means the single article plus one more item, and im_no_data must stay hidden
        // for a page that is short but not empty.
        AppHost.runUntil { feed.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.im_no_data).visibility)
        assertEquals(headlines(0), texts(row(feed, 0)))
    }

    @Test
    fun homeFeedAsksTheNextPageNearItsEndAndStopsAfterAShortOne() {
        // The controller is kept, not just the activity, so the activity can be paused and resumed
        // later.
        val home = launchHome()
        val feed = list(home.get(), R.id.rv_newslist)
        // Reaching row 15 of 21 is near enough to the end to ask for page 1.
        row(feed, 15)
        awaitRequest("/api/v1/home?page=1")
        // Page 1 takes the footer's place, so from row 20 on, row n shows article n; 40 items in
        // all.
        AppHost.runUntil { feed.adapter!!.itemCount == 40 }
        assertEquals(headlines(20), texts(row(feed, 20)))
        // Stopping and resuming must not break paging; the next page is still asked for on scroll.
        home.pause().stop().start().resume()
        row(feed, 34)
        awaitRequest("/api/v1/home?page=2")
        settle()
        // After page 2 is asked for, the count stays at 40 and no request for page 3 follows.
        assertEquals(40, feed.adapter!!.itemCount)
        assertFalse(api.requests.any { it.startsWith("/api/v1/home?page=3") })
        assertEquals(headlines(articles.lastIndex), texts(row(feed, articles.lastIndex)))
    }

    @Test
    fun sectionTapShowsItsChildrenItsFeedAndMarksIt() {
        val home = launchHome().get()
        val strip = list(home, R.id.rv_sections)
        // The tap must start a request for the sports section's first page, page 0.
        tap(strip, "Sports")
        awaitRequest("/api/v1/sports?page=0")
        val feed = list(home, R.id.rv_sectionlist)
        AppHost.runUntil { feed.adapter!!.itemCount > 1 }
        assertEquals(View.GONE, list(home, R.id.rv_newslist).visibility)
        assertEquals(View.VISIBLE, feed.visibility)
        assertEquals(listOf("Cricket", "Football", "Horse Racing"), texts(list(home, R.id.rv_sub_sections)))
        // startsWith also takes in sub-section articles such as those in sports/cricket/, so the
        // sports feed mixes them in.
        val sports = articles.filter { it.getString("section").startsWith("sports") }.map { it.getString("headline") }
        assertEquals(listOf("Sports"), texts(row(feed, 0), R.id.tv_place))
        assertEquals(listOf("/ Sports"), texts(row(feed, 0), R.id.tv_header))
        assertEquals(sports.subList(0, 1), texts(row(feed, 0)))
        assertEquals(sports.subList(1, 5), texts(row(feed, 2)))
        // Row 4, the first single-article row after the grid, carries the More from link; row 5
        // does not show it.
        assertEquals(listOf("More from Sports"), texts(row(feed, 4), R.id.tv_morenews))
        assertEquals(View.VISIBLE, row(feed, 4).findViewById<View>(R.id.tv_morenews).visibility)
        assertEquals(View.GONE, row(feed, 5).findViewById<View>(R.id.tv_morenews).visibility)
        // An entry is marked when its bottom padding is above zero. Index 2 is Sports in the strip
        // order Home, News, Sports, Opinion, Business.
        val marked = (0 until 5).map { AppHost.row(strip, it).findViewById<View>(R.id.rl_main).paddingBottom > 0 }
        assertEquals(listOf(false, false, true, false, false), marked)
        // The same section list is reloaded for News and must reach its 21 items after a scroll.
        tap(strip, "News")
        feed.scrollBy(0, feed.height)
        AppHost.runUntil { feed.adapter!!.itemCount == 21 }
    }

    @Test
    fun sectionWithoutChildrenHidesTheSubStripAndPages() {
        val home = launchHome().get()
        tap(list(home, R.id.rv_sections), "News")
        awaitRequest("/api/v1/news?page=0")
        val feed = list(home, R.id.rv_sectionlist)
        AppHost.runUntil { feed.adapter!!.itemCount == 21 }
        // News has no children, so the sub-section strip is hidden.
        assertEquals(View.GONE, list(home, R.id.rv_sub_sections).visibility)
        row(feed, 15)
        awaitRequest("/api/v1/news?page=1")
        // Page 1 adds two items to the 21 that were there.
        AppHost.runUntil { feed.adapter!!.itemCount == 23 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.im_no_data).visibility)
        row(feed, 21)
        settle()
        // After settling, row 21 must show the last news article in the data.
        assertEquals(listOf(articles.last { it.getString("section") == "news" }.getString("headline")), texts(row(feed, 21)))
    }

    @Test
    fun sectionWithAnEmptyFirstPageShowsNoData() {
        val home = launchHome().get()
        tap(list(home, R.id.rv_sections), "Business")
        awaitRequest("/api/v1/business?page=0")
        // The business section has no articles in the default data, so its first page is empty and
        // the no-data image shows.
        AppHost.runUntil { home.findViewById<View>(R.id.im_no_data).visibility == View.VISIBLE }
        // The section list keeps a single item when nothing loads.
        assertEquals(1, list(home, R.id.rv_sectionlist).adapter!!.itemCount)
    }

    @Test
    fun subSectionTapLoadsItsFeedUnderItsTitle() {
        val home = launchHome().get()
        tap(list(home, R.id.rv_sections), "Sports")
        val feed = list(home, R.id.rv_sectionlist)
        AppHost.runUntil { feed.adapter!!.itemCount > 1 }
        // The feed is scrolled first, so the sub-section load is checked from a scrolled list.
        row(feed, 12)
        tap(list(home, R.id.rv_sub_sections), "Cricket")
        awaitRequest("/api/v1/sports/cricket/?page=0")
        // The section value includes the trailing slash, as in the requested path.
        val cricket = articles.filter { it.getString("section") == "sports/cricket/" }.map { it.getString("headline") }
        // The count is one item more than the number of cricket articles.
        AppHost.runUntil { feed.adapter!!.itemCount == cricket.size + 1 }
        assertEquals(listOf("Cricket"), texts(row(feed, 0), R.id.tv_place))
        assertEquals(cricket.subList(0, 1), texts(row(feed, 0)))
        assertEquals(emptyList<String>(), texts(row(feed, 5)))
    }

    @Test
    fun horseRacingOpensInTheWebView() {
        val home = launchHome().get()
        tap(list(home, R.id.rv_sections), "Sports")
        tap(list(home, R.id.rv_sub_sections), "Horse Racing")
        // Horse Racing loads a page in the web view instead of a feed, so both lists must be
        // hidden.
        val webView = home.findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, webView.visibility)
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/sports/horse-racing/"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertEquals(View.GONE, list(home, R.id.rv_newslist).visibility)
        assertEquals(View.GONE, list(home, R.id.rv_sectionlist).visibility)
    }
}
