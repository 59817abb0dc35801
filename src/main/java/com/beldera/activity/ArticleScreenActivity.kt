/*
 * Shows a web page in an in-app WebView, using the address passed in the "url" intent extra, with
 * zoom, JavaScript, DOM storage and cache-first loading turned on. A back icon closes the screen,
 * and the logo icon returns to HomeScreen, clearing any activities stacked above it.
 */
package com.beldera.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.beldera.R

class ArticleScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_details)


        // The extra is read once, and the page loads only after all the settings below are
        // applied.
        val url = intent.getStringExtra("url")


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.loadsImagesAutomatically = true
        // A secure page will not load insecure subresources.
        findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        findViewById<WebView>(R.id.webView).settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // on a cache miss.
        findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        findViewById<WebView>(R.id.webView).loadUrl(url)

        findViewById<ImageView>(R.id.im_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.thelegraphLogo).setOnClickListener {
            val intent = Intent(this, HomeScreen::class.java)
            // If a HomeScreen already exists in the task, the activities above it are removed. The
            // finish() call then also ends this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }

    }
}
