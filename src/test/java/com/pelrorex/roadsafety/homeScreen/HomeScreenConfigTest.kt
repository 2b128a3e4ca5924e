/*
 * Checks two home tab outcomes that come from Remote Config values set on the content server. The
 * values are set before each launch, so the app's own startup fetch picks them up. One test checks
 * that the web view is shown and loaded, and the other that a failed listing ends in the empty
 * state.
 */
package com.pelrorex.roadsafety.homeScreen

import android.view.View
import android.webkit.WebView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.texts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab with the web view flag on and a latest content URL that answers no JSON. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenConfigTest {
    @Before
    fun publish() {
        TestServer.server.setConfigValue("home_screen_webview_availibility", "true")
        TestServer.server.setConfigValue("latest_content_listing", "{{server}}/web/latest?page_no={{page_no}}")
    }

    @Test
    fun webViewShowsAndLoadsItsUrl() {
        val webView = launchApp().get().findViewById<WebView>(R.id.home_web_view)
        assertEquals(View.VISIBLE, webView.visibility)
        // The banner URL is not set by this test, so it comes from the server's data.
        assertEquals(TestServer.server.url() + "/web/home-banner", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun failedListingShowsNoData() {
        val main = launchApp().get()
        // The listing request fails on an answer that is not JSON, and the screen falls back to
        // its empty state.
        idleUntil { "No Data Available" in main.texts() }
    }
}
