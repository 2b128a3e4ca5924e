/*
 * Starts VideoDetailsActivity with the extras that the videos listing sends for one video, and
 * checks what it does. The online test waits until the player view's text holds the expected video
 * id, then checks the share chooser, the analytics log line and closing the screen. The offline
 * test sets the active network to null before the activity starts and expects the Network Error
 * dialog straight away.
 */
package com.pelrorex.roadsafety.videos

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.google.android.youtube.player.YouTubePlayerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** Video details: the video for the alias in the player stand-in, share, close, offline. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsTest {
    /** Starts VideoDetailsActivity with the extras a tap in the videos listing sends. */
    private fun openDetails(online: Boolean = true): VideoDetailsActivity {
        // launchApp supplies MainActivity as the context for the intent and for the connectivity
        // service.
        val main = launchApp().get()
        // Must happen before the activity is built, since the check runs during its start.
        if (!online) shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = Intent(main, VideoDetailsActivity::class.java)
            .putExtra("videosTitleAlias", "press-conference-semi-final")
            .putExtra("videosTitleText", "Press conference before the semi-final")
        return Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailsCueTheVideoAndShareTheLink() {
        val details = openDetails()
        val player = details.findViewById<YouTubePlayerView>(R.id.youtube_video_player_view)
        // Waits for the player view's text to be set, which happens only after the detail answer
        // has arrived.
        idleUntil { player.text.isNotEmpty() }
        assertEquals("kJQP7kiw5Fk", player.text.toString())
        // The progress bar is gone once the video is set.
        assertEquals(View.GONE, details.findViewById<View>(R.id.video_details_progress_bar).visibility)

        // Clearing the log first means the check below only matches lines written by the share
        // click.
        ShadowLog.clear()
        details.findViewById<View>(R.id.iv_video_share_icon).performClick()
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, which carries the link and the subject.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${TestServer.server.url()}/web/videos/press-conference-semi-final", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Watch this video", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("event: video_share") })

        details.findViewById<View>(R.id.iv_close_screen_icon).performClick()
        assertTrue(details.isFinishing)
    }

    @Test
    fun offlineShowsNetworkErrorDialog() {
        openDetails(online = false)
        // Read right after setup: offline, the dialog shows during the activity's start.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Network Error", shadowOf(dialog).title)
        assertTrue(dialog.isShowing)
    }
}
