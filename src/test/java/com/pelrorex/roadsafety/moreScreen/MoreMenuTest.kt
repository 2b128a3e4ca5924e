/*
 * Opens the More tab and taps its rows, shared with MoreMenuOtherConfigTest through the top-level
 * helpers. openMore selects tab 5 and lays out the menu by hand so that every row has a view
 * holder. tapRow clicks a row by its title and returns the next intent the activity started. The
 * tests check the rows and icons in order, that a new view of the tab adds no duplicate rows,
 * where each row leads, and the in-app web page with its progress bar and back button.
 */
package com.pelrorex.roadsafety.moreScreen

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.customLayouts.CustomWebViewScreen
import com.pelrorex.roadsafety.ui.fixturesScreen.FixturesScreenActivity
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.standings.StandingsScreenActivity
import com.pelrorex.roadsafety.ui.videosScreen.VideoScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app and opens the More tab; its menu is laid out. */
fun openMore(): Pair<MainActivity, RecyclerView> {
    val main = launchApp().get()
    // Setting selectedItemId to 5 selects the More tab the same way a tap does.
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = 5
    idleUntil { main.findViewById<RecyclerView?>(R.id.recycler_view_more_menu)?.adapter != null }
    // Without this explicit measure and a 1080 by 3000 layout, findViewHolderForAdapterPosition
    // could return null, and the !! in tapRow and in the tests would throw. The height is enough
    // for the nine default rows.
    return main to main.findViewById<RecyclerView>(R.id.recycler_view_more_menu).apply { measure(0, 0); layout(0, 0, 1080, 3000) }
}

/** Taps the More row named [name]; the activity this started, if any. */
fun tapRow(main: MainActivity, menu: RecyclerView, name: String): Intent? {
    (0 until menu.adapter!!.itemCount).map { menu.findViewHolderForAdapterPosition(it)!!.itemView }
        .first { it.findViewById<TextView>(R.id.tv_row_menu_title).text == name }.performClick()
    // The condition is already true; the call lets work queued by the click run before the started
    // activity is read.
    idleUntil { true }
    // Robolectric removes the intent it returns, so successive taps each see only their own
    // intent, and a tap that starts nothing gives null.
    return shadowOf(main).nextStartedActivity
}

/** Starts the app, opens the More tab and taps [name]: MainActivity and the intent the tap started. */
fun tapMoreItem(name: String): Pair<MainActivity, Intent?> = openMore().let { (main, menu) -> main to tapRow(main, menu, name) }

/** The More tab from the app's start: its menu, banner and where each row leads. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    @Test
    fun showsTheVisibleItemsWithIconsAndLoadsTheBanner() {
        val menu = openMore().second
        val rows = (0 until menu.adapter!!.itemCount).map { menu.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Home", "News", "Photos", "Videos", "Fixtures", "Standings", "Fan Zone", "About Us", "Contact Us"),
            rows.map { it.findViewById<TextView>(R.id.tv_row_menu_title).text })
        // Icons are compared by the resource id each drawable was created from, row by row in the
        // same order as the titles.
        assertEquals(listOf(R.drawable.more_menu_inactive_home, R.drawable.more_menu_inactive_news, R.drawable.more_menu_inactive_photos,
            R.drawable.more_menu_inactive_videos, R.drawable.ic_fixtures_icon, R.drawable.ic_standings_icon, R.drawable.more_menu_fennetic_icon,
            R.drawable.more_menu_inactive_about_us, R.drawable.more_menu_contact_us_icon),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.iv_row_menu_icon).drawable).createdFromResId })
        // The banner counts as loaded once the test server has been asked for its image.
        idleUntil { TestServer.server.requestCount("/images/ad-banner.png") > 0 }
    }

    @Test
    fun aNewViewOfTheTabShowsEachItemOnce() {
        val main = openMore().first
        val more = main.supportFragmentManager.findFragmentByTag("MoreMenuFragment")!!
        // Detaching destroys the fragment's view and attaching builds a new one. The count staying
        // at 9 shows that a rebuild does not add the items again.
        main.supportFragmentManager.beginTransaction().detach(more).commitNow()
        main.supportFragmentManager.beginTransaction().attach(more).commitNow()
        assertEquals(9, more.requireView().findViewById<RecyclerView>(R.id.recycler_view_more_menu).adapter!!.itemCount)
    }

    @Test
    fun eachItemGoesWhereItsConfigSays() {
        val (main, menu) = openMore()
        // Contact Us yields an intent whose data is the page address, without a component.
        assertEquals(Uri.parse(TestServer.server.url() + "/web/contact-us"), tapRow(main, menu, "Contact Us")!!.data) // the browser
        // Each tapRow reads a fresh intent, so the three class names line up with the three titles
        // in order.
        assertEquals(listOf(FixturesScreenActivity::class.java, StandingsScreenActivity::class.java, VideoScreenActivity::class.java).map { it.name },
            listOf("Fixtures", "Standings", "Videos").map { tapRow(main, menu, it)!!.component!!.className })
        // News starts no activity; it selects the bar's tab 2 instead.
        tapRow(main, menu, "News")
        assertEquals(2, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun webItemOpensItsPageInTheAppWithItsTitle() {
        // The About Us intent from the tap is built into CustomWebViewScreen.
        val page = Robolectric.buildActivity(CustomWebViewScreen::class.java, tapMoreItem("About Us").second).setup().get()
        val webView = page.findViewById<WebView>(R.id.custom_web_view)
        assertEquals(TestServer.server.url() + "/web/about-us", shadowOf(webView).lastLoadedUrl)
        assertTrue(page.texts().contains("About Us"))
        // The test calls onPageFinished itself, and the progress bar must then be hidden.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertFalse(page.findViewById<View>(R.id.custom_web_view_progress_bar).isShown)
        page.findViewById<ImageView>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(page.isFinishing)
    }
}
