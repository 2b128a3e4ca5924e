/*
 * Drives MainActivity under Robolectric against the shared TestServer: which bottom-bar tabs the
 * published config produces, which fragment each tap shows, the toolbar's logo-or-text switch, the
 * analytics screen log, and the timed live-fixtures refresh. Each test starts the app with
 * launchApp and waits with idleUntil. The refresh tests also advance the main looper's clock to
 * reach the fetch interval. Tests that need other config call publish before launching, and
 * restoreConfig puts the server back after every test. The private extensions read only the
 * activity's own bottom bar and fragment manager.
 */
package com.pelrorex.roadsafety.mainActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.publish
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.homeScreen.HomeScreenFragment
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.photosScreen.PlayFenneticFragment
import com.pelrorex.roadsafety.ui.videosScreen.VideosFragment
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** OkHttp counts a call as running until its result has been handed on. */
    private val dispatcher = (RetrofitConfiguration.retrofitClient.callFactory() as OkHttpClient).dispatcher()

    /**
     * Runs after every test, including failed ones, so config set with publish(...) does not carry
     * into the next test. The reset comes before publish() is called.
     */
    @After
    fun restoreConfig() {
        TestServer.server.resetConfig()
        publish()
    }

    /**
     * The bar's menu items in menu order, so the title lists below also check the order of the
     * tabs.
     */
    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.let { menu ->
        (0 until menu.size()).map { menu.getItem(it) }
    }

    /**
     * Only fragments that are visible count, so a fragment kept in the manager but hidden does not
     * stop tap's wait from ending.
     */
    private fun MainActivity.shownFragments() = supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

    /**
     * Tab view ids equal the config's menu_id values (1 Home, 4 Videos, 15 Fan Zone). The wait
     * ends only when the given fragment is the single visible one.
     */
    private fun MainActivity.tap(tabId: Int, fragment: Class<*>) {
        findViewById<View>(tabId).performClick()
        idleUntil { shownFragments() == listOf(fragment) }
    }

    @Test
    fun tabsFromConfigEachTapShowsItsFragment() {
        // The default config gives five tabs, each with an icon.
        val main = launchApp().get()
        assertEquals(listOf("Home", "News", "Photos", "Videos", "More"), main.tabs().map { it.title.toString() })
        assertTrue(main.tabs().all { it.icon != null })
        main.tap(4, VideosFragment::class.java) // from the landing Home tab
        // Tapping Videos keeps the landing Home fragment in the manager next to the new one
        // instead of replacing it.
        assertEquals(listOf(HomeScreenFragment::class.java, VideosFragment::class.java), main.supportFragmentManager.fragments.map { it.javaClass })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_toolbar_app_logo).visibility)
        // Only the last message under that tag is checked, so it must come from the Videos tap.
        assertEquals("screen: Videos (MainActivity)", ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg)
        main.tap(1, HomeScreenFragment::class.java) // the Home fragment added before is shown again
        // Going back to Home adds no third fragment: the count stays at 2.
        assertEquals(2, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun configuredLandingTabOpensAndFanTabShowsToolbarText() {
        // News has visible false, so it gets no tab. Videos has landing true, so it opens first
        // instead of Home.
        publish("bottom_menu" to """{"menu":[{"menu_id":1,"display_name":"Home","visible":true},
            {"menu_id":2,"display_name":"News","visible":false},{"menu_id":4,"display_name":"Videos","visible":true,"landing":true},
            {"menu_id":15,"display_name":"Fan Zone","visible":true}]}""")
        val controller = launchApp()
        val main = controller.get()
        assertEquals(listOf("Home", "Videos", "Fan Zone"), main.tabs().map { it.title.toString() })
        // The landing tab's fragment is shown without any tap.
        idleUntil { main.shownFragments() == listOf(VideosFragment::class.java) }
        main.tap(15, PlayFenneticFragment::class.java)
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_toolbar_app_logo).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_toolbar_text).visibility)
        // the user leaves before the page has finished loading
        val webView = main.findViewById<WebView>(R.id.custom_web_view)
        // The WebView is taken before destroy, so its client can still be called after the
        // activity has gone; the test passes if onPageFinished does not throw.
        controller.pause().stop().destroy()
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
    }

    @Test
    fun liveFixturesRefreshEveryIntervalIntoTheHomeRail() {
        val broadcasts = ArrayList<ArrayList<FixturesMatchesModel>>()
        // registered before the home rail's receiver, so it sees each update first
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The !! fails the test if a broadcast arrives without the fixtures list.
                val live = intent.getParcelableArrayListExtra<FixturesMatchesModel>("customFixturesModel")!!
                live.forEach { it.eventSubStatus = "Rain stops play" } // a new status for the live matches
                live[0].arrayListOfParticipants!![0].value = null // and Match 4's first score missing
                broadcasts.add(live)
            }
        }, IntentFilter("com.pelrorex.roadsafety.BROADCAST"))
        val main = launchApp().get()
        // Page one of the rail shows Match 4's score before any refresh.
        idleUntil { main.texts().contains("Match Centre") }
        assertTrue(main.texts().contains("145/6"))
        // the first fetch comes refresh_interval (30) seconds after the start, the next as long after it
        for (count in 1..2) {
            val fetched = TestServer.server.requestCount("/fixtures/live")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28))
            idleUntil { dispatcher.runningCallsCount() == 0 }
            assertEquals(fetched, TestServer.server.requestCount("/fixtures/live"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            idleUntil { broadcasts.size == count }
        }
        // Both matches in the first update are in state "L".
        assertEquals(listOf("L", "L"), broadcasts[0].map { it.eventState })
        idleUntil { main.texts().contains("Rain stops play") } // the rail's Match 4 shows its sub-status
        // With the first score set to null, the old score is no longer shown.
        assertFalse(main.texts().contains("145/6")) // and not the score it no longer has
    }

    @Test
    fun liveRefreshStopsWhileAwayAndRestartsOnResume() {
        val controller = launchApp()
        val main = controller.get()
        controller.pause()
        // The !! makes the test fail if the activity has no handler or runnable. Pausing must
        // remove the pending refresh, and resuming must post it again.
        assertFalse(main.handler!!.hasCallbacks(main.liveMatchesRunnable!!))
        controller.resume()
        assertTrue(main.handler!!.hasCallbacks(main.liveMatchesRunnable!!))
    }

    @Test
    fun liveFixturesFailureStopsTheRefresh() {
        // an answer that isn't fixtures JSON fails in the interactor
        publish("live_fixtures" to TestServer.server.url() + "/web/live")
        val main = launchApp().get()
        // 31 s passes the 30 s interval once, so exactly one fetch is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        idleUntil { !main.handler!!.hasCallbacks(main.liveMatchesRunnable!!) }
        // One request only: after the failure the refresh is not scheduled again.
        assertEquals(1, TestServer.server.requestCount("/web/live"))
    }
}
