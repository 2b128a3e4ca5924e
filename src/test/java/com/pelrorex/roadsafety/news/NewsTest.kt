/*
 * Covers the News tab's list, its paging up to the configured page count, its no-data states when
 * offline, empty or failing, and NewsDetailsActivity with sharing and analytics. openTab launches
 * the app, optionally against another ContentServer through the content.server.url system
 * property, and then taps a tab. It can also clear the active network after launch. imageUrl reads
 * which address Glide was given from the tag Glide sets on the image view. Details tests build
 * NewsDetailsActivity directly from an intent carrying a title alias.
 */
package com.pelrorex.roadsafety.news

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.roadsafety.*
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.newsDetailsScreen.NewsDetailsActivity
import com.pelrorex.roadsafety.ui.newsScreen.NewsListingFullViewHolder
import com.pelrorex.roadsafety.ui.newsScreen.NewsListingHolder
import contentserver.ContentServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The URL Glide was asked to load into the image [id] under [view]. */
internal fun imageUrl(view: View, id: Int) = view.findViewById<View>(id)
    .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().substringAfter("[model=").substringBefore(",")

/** Starts the app from the launcher (on [other]'s published config if given) and taps the tab [tabId]. */
internal fun openTab(tabId: Int, other: ContentServer? = null, offline: Boolean = false): MainActivity {
    val server = TestServer.server
    // The property is set only for the launch, and the finally restores the shared server's
    // address even if launching throws.
    other?.let { System.setProperty("content.server.url", it.url()) }
    val main = try { launchApp().get() } finally { System.setProperty("content.server.url", server.url()) }
    // The network is cleared after launch, so only requests made after the tab tap see the device
    // as offline.
    if (offline) shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(tabId).performClick()
    // A single idle pass; the tests wait with idleUntil for anything slower.
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * A getter, so each read goes through TestServer.server.
     */
    private val server get() = TestServer.server

    /**
     * Both conditions must hold: the empty-state view shown and holding exactly that text.
     */
    private fun noDataShown(main: MainActivity) =
        main.findViewById<TextView>(R.id.tv_news_screen_empty_state_text).run { isShown && text == "No Data Available" }

    @Test
    fun newsTabListsPageOneAndOpensDetailsOrBrowser() {
        val main = openTab(2)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_news_listing)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Page one holds 6 items.
        assertEquals(6, list.adapter!!.itemCount)
        // Row 0 uses the full-width holder with the plain image path, and the other rows use the
        // listing holder with the 4x3 path.
        val first = list.findViewHolderForAdapterPosition(0) as NewsListingFullViewHolder
        val second = list.findViewHolderForAdapterPosition(1) as NewsListingHolder
        assertEquals(listOf("Standings after week two", "14 Mar 24"), visibleTexts(first.itemView))
        assertEquals(server.url() + "/images/news/n108.png", imageUrl(first.itemView, R.id.iv_image_received))
        assertEquals(server.url() + "/images/4x3/news/n107.png", imageUrl(second.itemView, R.id.iv_image_received))

        first.itemView.performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(NewsDetailsActivity::class.java.name, details.component?.className)
        // The details screen receives the item's alias as the newsTitleAlias extra.
        assertEquals("standings-after-week-two", details.getStringExtra("newsTitleAlias"))
        // Row 3's alias is a link: the browser opens it
        list.scrollToPosition(3)
        idleUntil { list.findViewHolderForAdapterPosition(3) != null }
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // A link alias goes to the browser with that link as the data.
        assertEquals(server.url() + "/web/partner-road-safety", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun scrollingLoadsFurtherPagesUpToContentPageCount() {
        val main = openTab(2)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_news_listing)
        val progress = main.findViewById<View>(R.id.news_listing_progress_bar)
        idleUntil { list.adapter?.itemCount == 6 }
        // Scrolling to the end loads page 2, taking the list from 6 to 8 items.
        list.scrollBy(0, 10_000)
        idleUntil { list.adapter?.itemCount == 8 && progress.visibility == View.GONE }
        // content_page_count is "3": page 3 is asked for, page 4 never
        list.scrollBy(0, -10); list.scrollBy(0, 10)
        assertEquals(View.VISIBLE, progress.visibility)
        idleUntil { progress.visibility == View.GONE }
        list.scrollBy(0, -10); list.scrollBy(0, 10)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun offlineShowsNoDataAndSnackbar() {
        val main = openTab(2, offline = true)
        idleUntil { main.texts().contains("Please check your internet connection") && noDataShown(main) }
    }

    private fun noDataWithListingAt(url: String) {
        // Port 0 lets the system choose a free port for this second server; only its news_listing
        // differs.
        val main = openTab(2, ContentServer().start(0).apply { setConfigValue("news_listing", url) })
        idleUntil { noDataShown(main) }
    }

    @Test
    fun emptyListingShowsNoData() = noDataWithListingAt("{{server}}/content/listing?asset_type_id=9&page_no={{page_no}}")

    @Test
    fun failedListingShowsNoData() = noDataWithListingAt("http://127.0.0.1:1/listing?page_no={{page_no}}")

    @Test
    fun tapOnAnItemWithoutTitleAliasIsIgnored() {
        // a gallery's photos served as the news listing: items without a title alias
        val main = openTab(2, ContentServer().start(0).apply {
            setConfigValue("news_listing", "{{server}}/content/photos/fans-of-the-series?page_no={{page_no}}")
        })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_news_listing)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // null means the tap started no activity at all.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * MainActivity is launched first and serves as the intent's context; offline is applied before
     * the details screen is built.
     */
    private fun openDetails(offline: Boolean = false): NewsDetailsActivity {
        val main = launchApp().get()
        if (offline) shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = Intent(main, NewsDetailsActivity::class.java).putExtra("newsTitleAlias", "standings-after-week-two")
        return Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun newsDetailsShowsArticleSharesAndCloses() {
        val details = openDetails()
        idleUntil { details.findViewById<TextView>(R.id.tv_news_details_headline).text.isNotEmpty() }
        assertTrue(details.texts().containsAll(listOf("Standings after week two", "14 Mar 24")))
        // The article body is handed to the WebView through loadDataWithBaseURL, not loaded from a
        // URL.
        assertEquals("<p>India Legends lead the table on net run rate.</p>",
            shadowOf(details.findViewById<WebView>(R.id.news_details_web_view)).lastLoadDataWithBaseURL.data)
        // plain-http scripts in the article stay blocked
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, details.findViewById<WebView>(R.id.news_details_web_view).settings.mixedContentMode)
        // The image view is looked up from the window's decor view, which imageUrl accepts as any
        // View.
        assertEquals(server.url() + "/images/news/n108.png", imageUrl(details.window.decorView, R.id.iv_news_details_image))

        details.findViewById<View>(R.id.iv_toolbar_share_button).performClick()
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent sits inside the chooser as EXTRA_INTENT, so its link and subject are
        // read from the inner extras.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.extras!!
        assertEquals(server.url() + "/web/news/standings-after-week-two", share.getString(Intent.EXTRA_TEXT))
        assertEquals("Read this story", share.getString(Intent.EXTRA_SUBJECT))
        // Opening the screen and sharing each log one line under the analytics tag, and both are
        // searched anywhere in the log.
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(logged.contains("screen: News Details - Standings after week two (NewsDetailsActivity)"))
        assertTrue(logged.contains("event: news_share title_alias=Standings after week two"))

        details.findViewById<View>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(details.isFinishing)
    }

    @Test
    fun newsDetailsOfflineShowsNoData() {
        // Checked straight after setup with no waiting, so when offline the no-data text must
        // already be set by then.
        assertTrue(openDetails(offline = true).texts().contains("No Data Available"))
    }
}
