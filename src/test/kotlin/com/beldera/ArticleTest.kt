/*
 * Checks that tapping articles in the home and section feeds starts ArticleScreenActivity with the
 * article's url. Also checks that the article activity loads that url and leaves by the back
 * button or by the logo. open() taps a view and takes the next started intent from the home
 * activity's shadow, so each call reads the intent of its own tap. slug() builds the path that
 * each url must end with from the test data.
 */
package com.beldera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.beldera.activity.ArticleScreenActivity
import com.beldera.activity.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ArticleTest : AppTest() {
    /** Taps the view and gives the article url that the activity was asked to open. */
    private fun open(home: Activity, view: View): String {
        view.performClick()
        // nextStartedActivity removes the intent it returns, so a later open() cannot see this
        // tap's intent.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ArticleScreenActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("url")!!
    }

    /**
     * Only the url's ending is compared, so the host part can be anything.
     */
    private fun slug(index: Int) = "/app/" + articles[index].getString("article_slug")

    /** The view of the row's own item, inside its nested list. */
    private fun item(row: View): View = row.findViewById<RecyclerView>(R.id.rv_sub_list).getChildAt(0)

    @Test
    fun tapOnAnyArticleOpensItsPage() {
        val home = launchHome().get()
        val feed = list(home, R.id.rv_newslist)
        assertTrue(open(home, item(AppHost.row(feed, 0))).endsWith(slug(0)))
        // Row 2 is the grid, whose item is itself a list; its second child is article 2, because
        // the grid holds articles 1 to 4 in order.
        assertTrue(open(home, (item(AppHost.row(feed, 2)) as RecyclerView).getChildAt(1)).endsWith(slug(2)))
        assertTrue(open(home, item(AppHost.row(feed, 9))).endsWith(slug(9)))
        tap(list(home, R.id.rv_sections), "News")
        val section = list(home, R.id.rv_sectionlist)
        AppHost.runUntil { section.adapter!!.itemCount > 1 }
        // news holds the indexes of the news articles. Row 0 takes news[0], the grid at row 2
        // takes news[1] to news[4], and row 3 is a banner, so row 4 is news[5].
        val news = articles.withIndex().filter { it.value.getString("section") == "news" }.map { it.index }
        // In the section's top row, the tap goes to the ll_top view inside the item rather than to
        // the item itself.
        assertTrue(open(home, item(AppHost.row(section, 0)).findViewById(R.id.ll_top)).endsWith(slug(news[0])))
        assertTrue(open(home, item(AppHost.row(section, 4))).endsWith(slug(news[5])))
    }

    @Test
    fun articlePageLoadsTheUrlAndGoesBackOrHome() {
        startApi()
        val url = "https://www.news.example/app/" + articles[0].getString("article_slug")
        val intent = Intent().setClassName("com.beldera", ArticleScreenActivity::class.java.name).putExtra("url", url)
        var article = AppHost.start(intent).get()
        assertEquals(url, shadowOf(article.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, article.findViewById<WebView>(R.id.webView).settings.mixedContentMode)
        article.findViewById<View>(R.id.im_back).performClick()
        assertTrue(article.isFinishing)
        // A second activity is started because the first one is already finishing after the back
        // tap.
        article = AppHost.start(intent).get()
        article.findViewById<View>(R.id.thelegraphLogo).performClick()
        val home = shadowOf(article).nextStartedActivity
        assertEquals(HomeScreen::class.java.name, home.component!!.className)
        // The logo must open HomeScreen with FLAG_ACTIVITY_CLEAR_TOP set and finish the article.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(article.isFinishing)
    }
}
