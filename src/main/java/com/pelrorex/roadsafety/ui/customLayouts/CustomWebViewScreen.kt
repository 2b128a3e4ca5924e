/*
 * Shows one web page inside the app. onCreate reads the title and URL extras, turns on JavaScript
 * and DOM storage, and installs a client that keeps each followed link in the same view and hides
 * the spinner when a page finishes. When the URL extra is missing, nothing loads and the spinner
 * stays.
 */
package com.pelrorex.roadsafety.ui.customLayouts

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.utils.Constants
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * In-app web page: loads the URL extra and shows the title extra in the toolbar.
 */
class CustomWebViewScreen : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        // ViewPump wraps the context before the activity uses it, so its inflation interceptors
        // apply to this screen's views; a null base is passed on as null.
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_web_view)
        // A missing title extra leaves the toolbar text empty.
        findViewById<TextView>(R.id.tv_details_toolbar_text).text =
            intent.getStringExtra(Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY)
        findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener { onBackPressed() }
        val webView = findViewById<WebView>(R.id.custom_web_view)
        // Lets an https page load some http subresources instead of blocking all of them.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Keeps links inside the web view and hides the progress once a page has loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true after loadUrl tells the view that the app handled the navigation,
                // so the link opens here and not in another app.
                view?.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Nothing shows the bar again, so later navigations after the first page run
                // without it.
                findViewById<ProgressBar>(R.id.custom_web_view_progress_bar).visibility = View.GONE
            }
        }
        intent.getStringExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY)?.let { webView.loadUrl(it) }
    }
}
