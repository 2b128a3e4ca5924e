/*
 * Covers the videos listing in two places: VideoScreenActivity, reached from the More tab, and the
 * Videos tab in MainActivity. The stub server serves two items a page and the screen size is kept
 * small, so only a few rows fit and scrolling past them asks for the next page. Tests override the
 * `videos_listing` value with publish, and the @After method resets it after every test.
 * retriesAFailedPage serves both the screen and the tab by taking a function that returns the
 * current root view, which is looked up anew on each use.
 */
package com.pelrorex.roadsafety.videos

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.publish
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.visibleTexts
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import com.pelrorex.roadsafety.ui.videosScreen.VideoScreenActivity
import com.pelrorex.roadsafety.ui.videosScreen.VideosFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Videos screen (More → Videos) and Videos tab, on the stub data served two items a page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h400dp")
class VideosScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun pageSize() { System.setProperty("content.server.page.size", "2") }
    }

    /** Starts VideoScreenActivity with the intent the More tab sends. */
    private fun openScreen(from: Activity): VideoScreenActivity =
        Robolectric.buildActivity(VideoScreenActivity::class.java, Intent(from, VideoScreenActivity::class.java)).setup().get()

    /**
     * An Activity receiver; the View version at the end of the class serves the tab, which only
     * has its fragment's view.
     */
    private fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view_videos_listing)

    @After
    fun restore() = publish("videos_listing" to null)

    @Test
    fun videosScreenShowsPageOneInGridAndOpensDetails() {
        val screen = openScreen(launchApp().get())
        idleUntil { screen.list().findViewHolderForAdapterPosition(1) != null }
        // The toolbar title followed by the title and date of the first two videos; the whole of
        // page one is visible.
        assertEquals(listOf("Videos", "Press conference before the semi-final", "15 Mar 2024", "Inside the dressing room", "12 Mar 2024"),
            screen.texts())
        val (first, second) = (0..1).map { screen.list().findViewHolderForAdapterPosition(it)!!.itemView }
        // The first item spans the full list width and the second takes half, so the grid gives
        // its first item both columns.
        assertEquals(screen.list().width, first.width)
        assertEquals(screen.list().width / 2, second.width)
        second.performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(VideoDetailsActivity::class.java.name, details.component?.className)
        assertEquals("inside-the-dressing-room", details.getStringExtra("videosTitleAlias"))
        assertEquals("Inside the dressing room", details.getStringExtra("videosTitleText"))
        screen.findViewById<View>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun scrollingLoadsFurtherPagesUpToContentPageCount() {
        val screen = openScreen(launchApp().get())
        // Each pass waits for a count, then scrolls: 2 after page one, 4 after page two, 6 after
        // page three.
        for (count in listOf(2, 4, 6)) {
            idleUntil { screen.list().adapter?.itemCount == count }
            screen.list().scrollBy(0, 10_000)
        }
        // content_page_count is 3: no fourth page is asked for.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.videos_listing_progress_bar).visibility)
        assertTrue(screen.texts().contains("Highlights: India Legends v Sri Lanka Legends"))
    }

    /** Page 2 fails once: the list stays without "No Data Available", and the next scroll asks for page 2 again. */
    private fun retriesAFailedPage(root: () -> View) {
        // A function and not a stored list, so each call finds the RecyclerView in the current
        // view.
        val list = { root().list() }
        idleUntil { list().adapter?.itemCount == 2 }
        // An address where nothing answers, so the request for page 2 fails.
        publish("videos_listing" to "http://127.0.0.1:1/?p={{page_no}}")
        list().scrollBy(0, 10_000)
        // The hidden progress bar shows that the failed page 2 request has finished.
        idleUntil { !root().findViewById<View>(R.id.videos_listing_progress_bar).isShown }
        assertFalse(visibleTexts(root()).contains("No Data Available"))
        // null puts the default listing URL back before the retry.
        publish("videos_listing" to null)
        // Scrolling up and then down again fires the load-more listener again for page 2.
        list().scrollBy(0, -10_000)
        list().scrollBy(0, 10_000)
        idleUntil { list().adapter?.itemCount == 4 }
        // Brings position 2, the first item of page 2, into view so that its holder is bound.
        list().scrollToPosition(2)
        idleUntil { list().findViewHolderForAdapterPosition(2) != null }
        assertTrue(visibleTexts(list().findViewHolderForAdapterPosition(2)!!.itemView).contains("Highlights: Australia Legends v England Legends"))
    }

    @Test
    fun screenAsksAgainForAPageThatFailed() {
        val screen = openScreen(launchApp().get())
        retriesAFailedPage { screen.window.decorView }
    }

    @Test
    fun tabAsksAgainForAPageThatFailed() {
        val main = launchApp().get()
        // The view with id 4 is the one whose click brings in VideosFragment.
        main.findViewById<View>(4).performClick()
        idleUntil { main.supportFragmentManager.findFragmentByTag("VideosFragment")?.view != null }
        // The fragment's view is looked up on every call instead of being kept.
        retriesAFailedPage { main.supportFragmentManager.findFragmentByTag("VideosFragment")!!.requireView() }
    }

    @Test
    fun noDataAvailableWhenListingFailsIsEmptyOrOffline() {
        val main = launchApp().get()
        // An unreachable address and an asset type with no items; both are expected to end in "No
        // Data Available".
        for (url in listOf("http://127.0.0.1:1/?p={{page_no}}", "{{server}}/content/listing?asset_type_id=9&page_no={{page_no}}")) {
            publish("videos_listing" to url)
            val screen = openScreen(main)
            idleUntil { screen.texts().contains("No Data Available") }
        }
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Checked without waiting: offline, the text is shown as soon as the screen starts.
        assertTrue(openScreen(main).texts().contains("No Data Available"))
    }

    // Needs the Videos branch in MainActivity's tab handling.
    @Test
    fun videosTabShowsListingAndOpensDetails() {
        val main = launchApp().get()
        main.findViewById<View>(4).performClick()
        // Looks the fragment up each time, since it can be null until the tab has loaded.
        val tab = { main.supportFragmentManager.findFragmentByTag("VideosFragment") as VideosFragment? }
        idleUntil { tab()?.view?.list()?.findViewHolderForAdapterPosition(0) != null }
        // Only the first item's title and date are visible in the tab at this screen size.
        assertEquals(listOf("Press conference before the semi-final", "15 Mar 2024"), visibleTexts(tab()!!.requireView()))
        tab()!!.requireView().list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailsActivity::class.java.name, details.component?.className)
        assertEquals("press-conference-semi-final", details.getStringExtra("videosTitleAlias"))
    }

    private fun View.list() = findViewById<RecyclerView>(R.id.recycler_view_videos_listing)
}
