/*
 * Shows a web page in a fragment: onCreateView inflates the layout holding the WebView, then
 * onViewCreated configures that WebView and loads the URL kept in the arguments. Each step looks
 * the WebView up through requireView(), so none can run before the view exists.
 */
package com.beldera.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.beldera.R
import com.beldera.utils.MySharedPreferance

/**
 * The URL arrives through the constructor and is kept in the arguments, so a fragment rebuilt by
 * the system through the no-argument constructor after a configuration change or process death
 * loads it again.
 */
class ArticleDetailsFragment(url: String) : Fragment() {
    constructor() : this("")
    lateinit var  mSharedPreference: MySharedPreferance
    var title=""
    var url=url
    init { arguments = Bundle().apply { putString("url", url) } }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_article_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSharedPreference = MySharedPreferance(context)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing the
        // URL to another app.
        requireView().findViewById<WebView>(R.id.webView).setWebViewClient(WebViewClient())
        requireView().findViewById<WebView>(R.id.webView).getSettings().setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true);
        // With overview mode below, a page lacking a viewport tag is laid out wide and zoomed out
        // to fit the screen.
        requireView().findViewById<WebView>(R.id.webView).getSettings().setUseWideViewPort(true);
        requireView().findViewById<WebView>(R.id.webView).getSettings().setDomStorageEnabled(true);
        requireView().findViewById<WebView>(R.id.webView).getSettings().setLoadsImagesAutomatically(true);
        requireView().findViewById<WebView>(R.id.webView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        requireView().findViewById<WebView>(R.id.webView).getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        requireView().findViewById<WebView>(R.id.webView).getSettings().setLoadWithOverviewMode(true);
        // Cached copies are used even when expired, so a revisited page may show old content.
        requireView().findViewById<WebView>(R.id.webView).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)


        // The field is the fallback when the key is absent, and reassigning it keeps it equal to
        // the URL loaded.
        url = requireArguments().getString("url", url)
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)

    }
}
