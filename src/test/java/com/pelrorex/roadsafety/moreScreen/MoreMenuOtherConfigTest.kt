/*
 * Publishes a bottom bar of Home, Fan Zone and More, plus a standings address on port 1 of the
 * loopback, before each test. It then opens More rows with tapMoreItem from MoreMenuTest. Fan Zone
 * switches the bar to its tab (15) in MainActivity, while Standings yields an intent. That intent
 * is then built into StandingsScreenActivity by hand, since Robolectric only records started
 * activities.
 */
package com.pelrorex.roadsafety.moreScreen

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.standings.StandingsScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab and what it opens, with published values other than the stub's. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuOtherConfigTest {
    @Before
    fun publish() {
        // The fan tab in the bar (which holds at most 5 tabs), and standings at an address nothing answers.
        TestServer.server.setConfigValue("bottom_menu", """{"menu": [{"menu_id": 1, "display_name": "Home", "visible": true, "landing": true},
            {"menu_id": 15, "display_name": "Fan Zone", "visible": true}, {"menu_id": 5, "display_name": "More", "visible": true}]}""")
        // Port 1 on the loopback is expected to refuse the connection, so the standings request
        // fails.
        TestServer.server.setConfigValue("standings", "http://127.0.0.1:1/standings")
    }

    @Test
    fun fanZoneShowsTheFanTabWebPage() {
        val main = tapMoreItem("Fan Zone").first
        assertEquals(15, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        // The web view exists only once the fan fragment's view has been created, so the test
        // waits for it before reading its loaded URL.
        idleUntil { main.findViewById<WebView?>(R.id.custom_web_view) != null }
        assertEquals(TestServer.server.url() + "/web/fan-zone", shadowOf(main.findViewById<WebView>(R.id.custom_web_view)).lastLoadedUrl)
        assertTrue(main.findViewById<View>(R.id.tv_toolbar_text).isShown) // "Play Fannetic"
        assertFalse(main.findViewById<View>(R.id.iv_toolbar_app_logo).isShown)
    }

    @Test
    fun standingsFailureShowsNoData() {
        // The intent recorded from the Standings tap is replayed through buildActivity; setup runs
        // the create, start and resume steps.
        val screen = Robolectric.buildActivity(StandingsScreenActivity::class.java, tapMoreItem("Standings").second).setup().get()
        idleUntil { screen.texts().contains("No Data Available") }
        // On failure the text replaces the list instead of showing above an empty list.
        assertFalse(screen.findViewById<RecyclerView>(R.id.standings_recyclerView).isShown)
    }
}
