/*
 * Robolectric tests of the home tab against the content server's stub data. Each test launches the
 * app through the splash screen, waits for the first page of six latest items, then reads rows
 * from the grid or cards from the fixtures rail. Clicks are checked through the next started
 * intent: news, photo and video items open their detail screens with the item's alias, link items
 * send ACTION_VIEW, and rail buttons open CustomWebViewScreen. Scrolling the nested scroll view to
 * its bottom loads more items, six at a time, for up to three pages.
 */
package com.pelrorex.roadsafety.homeScreen

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesParticipantsModel
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.customLayouts.CustomWebViewScreen
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.newsDetailsScreen.NewsDetailsActivity
import com.pelrorex.roadsafety.ui.photoDetailsScreen.PhotoDetailsActivity
import com.pelrorex.roadsafety.ui.splashScreen.SplashScreenActivity
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import com.pelrorex.roadsafety.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab on the content server's data: latest content grid, item routing, fixtures rail. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var main: MainActivity
    /**
     * Looked up on each access, so it always reads the current fragment's view; it fails if no
     * fragment with that tag has been added.
     */
    private val home: View get() = main.supportFragmentManager.findFragmentByTag("HomeScreenFragment")!!.requireView()
    private val grid: RecyclerView get() = home.findViewById(R.id.recycler_view_home_listing)
    private val rail: RecyclerView get() = home.findViewById(R.id.recycler_view_fixtures_rail)

    /**
     * Six items make one page of the server's latest listing.
     */
    private fun start(items: Int = 6) {
        main = launchApp().get()
        idleUntil { grid.adapter?.itemCount == items }
    }

    /**
     * Needs a laid-out holder; a position not yet laid out fails here.
     */
    private fun row(position: Int): View = grid.findViewHolderForAdapterPosition(position)!!.itemView

    private fun scrollToBottom(items: Int? = null) {
        val scroll = home.findViewById<NestedScrollView>(R.id.nested_scroll_view_parent_layout)
        // Scrolling by the content's full height reaches the end of the grid and triggers the next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        // A height above zero means the last new row has been laid out, so row() can read it.
        if (items != null) idleUntil { grid.adapter?.itemCount == items && row(items - 1).height > 0 }
    }

    /** A fixture card bound by the rail's own adapter, off screen: its texts with VISIBLE views. */
    private fun card(position: Int): List<String> {
        val adapter = rail.adapter!!
        val holder = adapter.createViewHolder(rail, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        // Checks each view's own visibility, because isShown is false for a view with no parent,
        // which is the case for this holder.
        fun shown(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
            else -> emptyList()
        }
        return shown(holder.itemView)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call gets the next one.
     */
    private fun started(): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun latestContentFillsTheGridInItsPattern() {
        start()
        val full = grid.width
        // Rows 3 and 4 share a line at half width each; the other rows span the grid.
        assertEquals(listOf(full, full, full, full / 2, full / 2, full), (0..5).map { row(it).width })
        assertEquals(listOf("Press conference before the semi-final", "15 Mar 2024"), visibleTexts(row(0)))
        assertEquals(listOf("Standings after week two", "14 Mar 24"), visibleTexts(row(1)))
        assertEquals(listOf("Rain threat for the weekend double header", "12 Mar 2024"), visibleTexts(row(4)))
        // createdFromResId names the drawable resource the image view was given.
        fun icon(position: Int, id: Int) = shadowOf(row(position).findViewById<ImageView>(id).drawable).createdFromResId
        // Each row layout keeps its icon in a view with its own id, so each check names the id
        // used by that row's layout.
        assertEquals(R.drawable.video_listing_icon, icon(0, R.id.iv_video_icon))
        assertEquals(R.drawable.news_listing_icon, icon(1, R.id.iv_news_icon))
        assertEquals(R.drawable.ic_photos_listing_icon, icon(2, R.id.iv_news_icon))
        assertEquals(R.drawable.news_listing_icon, icon(4, R.id.iv_video_listing_icon))
        // Without the flag that HomeScreenConfigTest sets, the web view stays gone.
        assertEquals(View.GONE, home.findViewById<WebView>(R.id.home_web_view).visibility)
    }

    @Test
    fun scrollingLoadsPagesUntilContentPageCount() {
        start()
        // Each page adds six items: 12 after the second page and 18 after the third.
        scrollToBottom(12)
        // Row 6 is the first item of the second page.
        assertEquals(listOf("Australia Legends chase down 170", "10 Mar 24"), visibleTexts(row(6)))
        scrollToBottom(18)
        val progress = home.findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar)
        assertEquals(View.GONE, progress.visibility)
        // content_page_count is 3: a further scroll to the bottom asks for nothing
        scrollToBottom()
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun offlineShowsNoDataAndTheSnackbar() {
        // Touched first so the server is running before the splash screen starts.
        TestServer.server
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup()
        var next: Intent? = null
        idleUntil { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The network is removed only after the splash screen has moved on, so only MainActivity
        // starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits for the no-connection snackbar text, then expects the empty state alongside it.
        idleUntil { "Please check your internet connection" in main.texts() }
        assertTrue("No Data Available" in main.texts())
    }

    @Test
    fun newsItemOpensNewsDetailsWithItsAlias() {
        start()
        row(1).performClick()
        val intent = started()
        assertEquals(NewsDetailsActivity::class.java.name, intent.component!!.className)
        // The extra carries the item's title alias, which the details screen loads by.
        assertEquals("standings-after-week-two", intent.getStringExtra("newsTitleAlias"))
    }

    @Test
    fun photoVideoAndLinkItemsRouteByAssetType() {
        start()
        row(2).performClick()
        var intent = started()
        assertEquals(PhotoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("fans-of-the-series", intent.getStringExtra("photoTitleAlias"))
        // Photo and video items also pass their title text along with the alias.
        assertEquals("Fans of the series", intent.getStringExtra("photosTitleText"))
        row(0).performClick()
        intent = started()
        assertEquals(VideoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("press-conference-semi-final", intent.getStringExtra("videosTitleAlias"))
        assertEquals("Press conference before the semi-final", intent.getStringExtra("videosTitleText"))
        // Row 9 is on the second page, so that page is loaded first.
        scrollToBottom(12)
        row(9).performClick()
        intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A link item sends ACTION_VIEW with its URL instead of opening a screen in the app.
        assertEquals(TestServer.server.url() + "/web/partner-road-safety", intent.dataString)
    }

    @Test
    fun fixturesRailShowsEachStateFromTheFirstLiveMatch() {
        start()
        // A child count above zero means the rail has been laid out and has applied its start
        // position.
        idleUntil { rail.adapter?.itemCount == 6 && rail.childCount > 0 }
        // Index 2 is Match 4, the first live fixture, so the rail opens there with cards 0 and 1
        // before it.
        assertEquals(2, (rail.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // A completed card shows both scores, the result line and only the Match Centre button.
        assertEquals(listOf("Completed", "Match 2,", "04 Mar | 19:30:00", "WI-L", "170/5", "20 OV", "SA-L", "151/9", "20 OV",
            "WI-L beat SA-L by 19 runs", "Match Centre"), card(0))
        assertEquals(listOf("Live", "Match 4,", "15 Mar | 15:30:00", "IND-L", "145/6", "20 OV", "WI-L", "106/3", "16 OV",
            "West Indies Legends need 40 runs in 24 balls", "Match Centre", "Play Fannetic"), card(2))
        // A live card adds Play Fannetic, and a participant with an empty score shows Yet to bat.
        assertEquals(listOf("Live", "Match 5,", "15 Mar | 19:30:00", "SL-L", "162/5", "20 OV", "AUS-L", "Yet to bat",
            "Innings Break", "Match Centre", "Play Fannetic"), card(3))
        // An upcoming card shows no scores and no buttons, and shows the venue in their place.
        assertEquals(listOf("Upcoming", "Match 6,", "16 Mar | 15:30:00", "ENG-L", "SA-L", "Indore"), card(4))
    }

    @Test
    fun liveUpdateReplacesItsCardAndButtonsOpenTheWebScreen() {
        start()
        idleUntil { rail.adapter?.itemCount == 6 }
        // The update is checked on the rail's own holder, so position 4 must be bound on screen
        // first.
        rail.scrollToPosition(4)
        idleUntil { rail.findViewHolderForAdapterPosition(4) != null }
        // Match 6 goes live (the app's own refresh only brings Matches 4 and 5 again)
        val update = FixturesMatchesModel(gameId = "5006", eventName = "Match 6", eventState = "L", eventStatusId = "117",
            eventSubStatus = "England Legends 12/0 after 1.2 overs", eventIsLinkable = true,
            startDate = "2024-03-16T15:30:00+05:30", arrayListOfParticipants = arrayListOf(
                FixturesParticipantsModel(id = "1005", shortName = "ENG-L", value = "12/0 (1.2)"),
                FixturesParticipantsModel(id = "1006", shortName = "SA-L", value = "")))
        // Calls MainActivity's live success path directly, as its refresh would.
        main.onLiveFixturesListingLoaded(arrayListOf(update))
        val card = { rail.findViewHolderForAdapterPosition(4)!!.itemView }
        idleUntil { "12/0" in visibleTexts(card()) }
        // The value "12/0 (1.2)" is split into "12/0" and "1.2 OV", and SA-L's empty value shows
        // as Yet to bat.
        assertEquals(listOf("Live", "Match 6,", "16 Mar | 15:30:00", "ENG-L", "12/0", "1.2 OV", "SA-L", "Yet to bat",
            "England Legends 12/0 after 1.2 overs", "Match Centre", "Play Fannetic"), visibleTexts(card()))
        // Match Centre opens CustomWebViewScreen on a URL that ends in the fixture's gameId, 5006.
        card().findViewById<TextView>(R.id.tv_match_center_button).performClick()
        var intent = started()
        assertEquals(CustomWebViewScreen::class.java.name, intent.component!!.className)
        assertEquals(TestServer.server.url() + "/web/match-centre/5006", intent.getStringExtra("customWebViewUrlKey"))
        assertEquals("Match Centre", intent.getStringExtra("customWebViewToolbarTitleKey"))
        // Play Fannetic uses the same screen with its own URL path and title.
        card().findViewById<TextView>(R.id.tv_play_fannetic).performClick()
        intent = started()
        assertEquals(TestServer.server.url() + "/web/fan-zone/5006", intent.getStringExtra("customWebViewUrlKey"))
        assertEquals("Play Fannetic", intent.getStringExtra("customWebViewToolbarTitleKey"))
    }
}
