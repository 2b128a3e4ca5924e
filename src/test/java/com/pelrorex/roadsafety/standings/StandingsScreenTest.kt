/*
 * Opens the standings screen with the intent that tapping "Standings" in the More tab produces,
 * and checks the rows it lists. The first test lays the RecyclerView out at a fixed size so six
 * rows are bound, then reads their texts and row colors, waits for a team image request and closes
 * the screen. The second points the `standings` value at a JSON answer with no standings in it and
 * expects the no-data text, putting the value back in a finally block.
 */
package com.pelrorex.roadsafety.standings

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.moreScreen.tapMoreItem
import com.pelrorex.roadsafety.publish
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.standings.StandingsScreenActivity
import com.pelrorex.roadsafety.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandingsScreenTest {
    @Test
    fun moreStandingsShowsTheStage1Table() {
        // second is the Intent from the tapped More item.
        val screen = Robolectric.buildActivity(StandingsScreenActivity::class.java, tapMoreItem("Standings").second).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.standings_recyclerView)
        idleUntil { list.adapter != null }
        // A fixed 1080 by 3000 size gives the list room to bind view holders for all six rows read
        // below.
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        val rows = (0 until 6).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // The texts of each row in layout order; rows 0, 1 and 5 cover the top, the second place
        // and the last team.
        assertEquals(listOf("1", "1", "1-0-0", "+0.950", "2"), visibleTexts(rows[0]))
        assertEquals(listOf("2", "1", "1-0-0", "+0.512", "2"), visibleTexts(rows[1]))
        assertEquals(listOf("6", "1", "0-1-0", "-0.950", "0"), visibleTexts(rows[5]))
        // Each row's bottom view has a plain color background, so the cast to ColorDrawable is
        // what gives the color to compare.
        val colors = rows.map { (it.findViewById<android.view.View>(R.id.bottom_view).background as ColorDrawable).color }
        val highlight = screen.getColor(R.color.standings_row_highlight_color)
        // Only the row at index 1 uses the highlight color.
        assertEquals(listOf(false, true, false, false, false, false), colors.map { it == highlight })
        // A request for this team image shows that rows load their team images from the test
        // server.
        idleUntil { TestServer.server.requestCount("/images/teams/1003.png") > 0 }
        assertTrue(screen.texts().contains("Standings"))
        screen.findViewById<ImageView>(R.id.iv_toolbar_back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun answerWithoutStandingsShowsNoData() {
        // The intent is taken before publish, so tapping the More item still sees the default
        // standings value.
        val intent = tapMoreItem("Standings").second
        publish("standings" to TestServer.server.url() + "/fixtures/home") // JSON, but no standings key
        try {
            val screen = Robolectric.buildActivity(StandingsScreenActivity::class.java, intent).setup().get()
            idleUntil { screen.findViewById<View>(R.id.no_data_txt).isShown }
            // The list is hidden entirely and not left empty on screen.
            assertEquals(View.GONE, screen.findViewById<View>(R.id.standings_recyclerView).visibility)
        } finally {
            publish("standings" to null)
        }
    }
}
