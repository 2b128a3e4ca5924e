/*
 * Drives the photos tab and the two photo screens it opens through the running app, checking what
 * users see against the shared test server's stub data. The listing tests start MainActivity on
 * the tab at index 3, wait with idleUntil for the RecyclerView to fill, and then read item views,
 * adapter counts and the intents that clicks start. The paging test overrides the `photos_listing`
 * value with publish and sets it back in a finally block, so later tests see the default again.
 * The gallery tests build PhotoDetailsActivity from the extras the listing sends, then follow a
 * tap into PhotoDetailsHorizontalScroll.
 */
package com.pelrorex.roadsafety.photos

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.*
import com.pelrorex.roadsafety.news.imageUrl
import com.pelrorex.roadsafety.news.openTab
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling.PhotoDetailsHorizontalScroll
import com.pelrorex.roadsafety.ui.photoDetailsScreen.PhotoDetailsActivity
import contentserver.ContentServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    /**
     * A getter rather than a stored value, so each read goes through TestServer.server when it is
     * used.
     */
    private val server get() = TestServer.server

    /**
     * True only when the empty-state text is both on screen and exactly "No Data Available"; a
     * hidden view with that text still counts as false.
     */
    private fun noDataShown(main: MainActivity) =
        main.findViewById<TextView>(R.id.tv_photos_screen_empty_state_text).run { isShown && text == "No Data Available" }

    @Test
    fun photosTabListsGalleriesAndOpensOne() {
        val main = openTab(3)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_photos_listing)
        // Waits for a bound view holder at position 0 and not just for an adapter, because the
        // checks below read that item's view.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(4, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The item's visible texts in layout order; the title and the short date come from the
        // first gallery in the stub data.
        assertEquals(listOf("3", "Fans of the series", "13 Mar 24"), visibleTexts(first))
        assertEquals(server.url() + "/images/photos/fans/cover.png", imageUrl(first, R.id.iv_image_received))

        first.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the component and both
        // extras are checked on this one captured value.
        val gallery = shadowOf(main).nextStartedActivity
        assertEquals(PhotoDetailsActivity::class.java.name, gallery.component?.className)
        assertEquals("fans-of-the-series", gallery.getStringExtra("photoTitleAlias"))
        assertEquals("Fans of the series", gallery.getStringExtra("photosTitleText"))
    }

    @Test
    fun scrollingLoadsTheNextPage() {
        // A separate server built with 3, so the first page fills the list with 3 items and page 2
        // adds the 4th.
        val other = ContentServer(3).start(0)
        val main = openTab(3, other)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_photos_listing)
        idleUntil { list.adapter?.itemCount == 3 }
        // page 2 fails first: the list stays, and the next scroll asks for page 2 again
        publish("photos_listing" to other.url() + "/content/listing?asset_type_id=2&page_no=x{{page_no}}")
        try {
            val loading = main.findViewById<View>(R.id.photos_listing_progress_bar)
            // The request count before the scroll, so the wait below can tell that a new listing
            // request was sent.
            val asked = other.requestCount("/content/listing")
            list.scrollBy(0, 10_000)
            // Both conditions are needed: the request proves the load-more path ran, and a hidden
            // progress bar means the failed answer was handled.
            idleUntil { other.requestCount("/content/listing") > asked && !loading.isShown }
            assertFalse(noDataShown(main))
            publish("photos_listing" to other.url() + "/content/listing?asset_type_id=2&page_no={{page_no}}")
            // Scrolling up and then down again fires the scroll listener a second time; a further
            // scroll down from the bottom would not move the list.
            list.scrollBy(0, -10_000)
            list.scrollBy(0, 10_000)
            idleUntil { list.adapter?.itemCount == 4 }
        } finally {
            publish("photos_listing" to null)
        }
    }

    @Test
    fun aNewViewOfTheTabLoadsPageOneOnce() {
        val main = openTab(3)
        // Keeps the same fragment instance, so detach and attach below recreate its view without
        // creating a new fragment.
        val photos = main.supportFragmentManager.findFragmentByTag("PhotosFragment")!!
        idleUntil { photos.requireView().findViewById<RecyclerView>(R.id.recycler_view_photos_listing).adapter?.itemCount == 4 }
        main.supportFragmentManager.beginTransaction().detach(photos).commitNow()
        main.supportFragmentManager.beginTransaction().attach(photos).commitNow()
        val list = photos.requireView().findViewById<RecyclerView>(R.id.recycler_view_photos_listing)
        idleUntil { list.adapter != null }
        // Still 4 and not 8: the new view loads page one once instead of adding it to the items
        // already loaded.
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun offlineShowsNoData() {
        assertTrue(noDataShown(openTab(3, offline = true)))
    }

    @Test
    fun emptyListingShowsNoData() {
        val main = openTab(3, ContentServer().start(0).apply {
            // An asset type for which the listing is expected to return no items, so the empty
            // state is shown instead of an error.
            setConfigValue("photos_listing", "{{server}}/content/listing?asset_type_id=9&page_no={{page_no}}")
        })
        idleUntil { noDataShown(main) }
    }

    /** The gallery as the listing opens it. */
    private fun openGallery(): PhotoDetailsActivity {
        // launchApp runs first so that MainActivity exists and serves as the intent's context.
        val intent = Intent(launchApp().get(), PhotoDetailsActivity::class.java)
            .putExtra("photoTitleAlias", "fans-of-the-series").putExtra("photosTitleText", "Fans of the series")
        val gallery = Robolectric.buildActivity(PhotoDetailsActivity::class.java, intent).setup().get()
        // Waits for position 2, the third and last photo, so the tests can read any of the three
        // cells.
        idleUntil { gallery.findViewById<RecyclerView>(R.id.recycler_view_photo_details).findViewHolderForAdapterPosition(2) != null }
        return gallery
    }

    private fun sharedText(chooser: Intent): String? {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; the shared link is that inner
        // intent's EXTRA_TEXT.
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun galleryShowsPhotosInTwoColumnsSharesAndCloses() {
        val gallery = openGallery()
        val grid = gallery.findViewById<RecyclerView>(R.id.recycler_view_photo_details)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(server.url() + "/images/4x3/photos/fans/p3.png",
            imageUrl(grid.findViewHolderForAdapterPosition(2)!!.itemView, R.id.iv_photo_details_image))

        gallery.findViewById<View>(R.id.iv_toolbar_share_button).performClick()
        assertEquals(server.url() + "/web/photos/fans-of-the-series", sharedText(shadowOf(gallery).nextStartedActivity))
        // The analytics event is checked through the log lines written under the FirebaseAnalytics
        // tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "event: photo_share title_alias=Fans of the series" })
        gallery.findViewById<View>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun viewerOpensAtTappedPhotoSwipesSharesAndCloses() {
        val gallery = openGallery()
        // Taps position 1, the second photo, so the viewer should open showing "2" of "3".
        gallery.findViewById<RecyclerView>(R.id.recycler_view_photo_details).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(gallery).nextStartedActivity
        assertEquals(PhotoDetailsHorizontalScroll::class.java.name, intent.component?.className)
        val viewer = Robolectric.buildActivity(PhotoDetailsHorizontalScroll::class.java, intent).setup().get()
        assertEquals(listOf("2", "/", "3"), viewer.texts())

        viewer.findViewById<RecyclerView>(R.id.recycler_view_photo_details_horizontal_scroll).smoothScrollToPosition(2)
        // Runs the main looper for 2 seconds of clock time so that the smooth scroll can finish
        // before the counter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The caption shows only after scrolling to the third photo.
        assertEquals(listOf("3", "/", "3", "Autographs after the match"), viewer.texts())

        viewer.findViewById<View>(R.id.iv_toolbar_share_button).performClick()
        assertEquals(server.url() + "/web/photos/fans-of-the-series", sharedText(shadowOf(viewer).nextStartedActivity))
        viewer.findViewById<View>(R.id.iv_close_screen_icon).performClick()
        assertTrue(viewer.isFinishing)
    }
}
