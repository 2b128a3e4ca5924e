/*
 * Robolectric tests for the fixtures screen, opened with the intent that the More tab's Fixtures
 * item starts. They check that the list opens at the first live match, that broadcast live updates
 * replace whole rows and restart MainActivity's live refresh, and that a missing network leaves
 * only the empty state.
 */
package com.pelrorex.roadsafety.fixturesScreen

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.moreScreen.tapMoreItem
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesParticipantsModel
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.fixturesScreen.FixturesScreenActivity
import com.pelrorex.roadsafety.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FixturesScreenTest {
    /** The texts of the row at [position], after a layout pass at 1080 x 400. */
    private fun row(list: RecyclerView, position: Int): List<String> {
        // findViewHolderForAdapterPosition returns only laid-out holders, so this measure and
        // layout pass comes first; at 400 pixels tall, only rows near the scroll position exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        return visibleTexts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun moreFixturesListsTheTournamentAtTheFirstLiveMatch() {
        // tapMoreItem returns the main activity and the intent it would start; only the intent is
        // used here.
        val screen = Robolectric.buildActivity(FixturesScreenActivity::class.java, tapMoreItem("Fixtures").second).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_fixtures_listing)
        // The adapter is set only when the listing loads, so this waits for the server's answer.
        idleUntil { list.adapter != null }
        assertEquals(8, list.adapter!!.itemCount)
        // The layout pass inside row() applies the pending scroll, so the first visible position
        // is checked only after it.
        val live = row(list, 3)
        assertEquals(3, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertTrue(live.containsAll(listOf("Live", "Match 4,", "IND-L", "145/6", "WI-L", "West Indies Legends need 40 runs in 24 balls")))
        // The list is measured 1080 wide, so a row wider than 1000 spans the whole list.
        assertTrue(list.findViewHolderForAdapterPosition(3)!!.itemView.width > 1000) // full width, not a rail card
        assertTrue(screen.texts().contains("Fixtures"))
        screen.findViewById<ImageView>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun takesLiveUpdatesAndRestartsTheLiveRefresh() {
        val (main, intent) = tapMoreItem("Fixtures")
        main.onLiveFixturesListingFailure("stopped") // the refresh stays stopped until restarted
        // Counted after the refresh is stopped, so a later rise can only come from the restart
        // triggered by the screen's load.
        val liveRequests = TestServer.server.requestCount("/fixtures/live")
        val list = Robolectric.buildActivity(FixturesScreenActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.recycler_view_fixtures_listing)
        idleUntil { list.adapter != null }
        // Match 6 goes live, and Match 4 comes without its scores
        main.onLiveFixturesListingLoaded(arrayListOf(FixturesMatchesModel(gameId = "5006", eventName = "Match 6",
            eventState = "L", eventStatusId = "117", eventSubStatus = "2 runs needed off the last ball"),
            FixturesMatchesModel(gameId = "5004", eventName = "Match 4", eventState = "L", eventStatusId = "117", eventSubStatus = "Scores to follow",
                arrayListOfParticipants = arrayListOf(FixturesParticipantsModel(shortName = "IND-L"), FixturesParticipantsModel(shortName = "WI-L")))))
        // Waits for the broadcast to reach the screen and rebind row 3, which is Match 4.
        idleUntil { row(list, 3).contains("Scores to follow") }
        assertFalse(row(list, 3).contains("145/6")) // its row keeps no old score
        // Match 6 is row 5, which has no holder at 400 pixels until the list scrolls to it.
        list.scrollToPosition(5)
        idleUntil { row(list, 5).contains("2 runs needed off the last ball") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)) // past one refresh_interval
        // Waits in real time for a new request once the looper's clock has moved past the
        // interval.
        idleUntil { TestServer.server.requestCount("/fixtures/live") > liveRequests }
    }

    @Test
    fun offlineShowsNoData() {
        val (main, intent) = tapMoreItem("Fixtures")
        // The network is removed before the screen is built, so its onCreate skips the request.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(FixturesScreenActivity::class.java, intent).setup().get()
        idleUntil { screen.texts().contains("No Data Available") }
    }
}
