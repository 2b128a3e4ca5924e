/*
 * Covers SplashScreenActivity as the launcher entry point, both when its config fetch succeeds and
 * when it cannot reach the server. The working path starts the splash, waits until it starts
 * MainActivity and finishes, then reads a fetched value through RemoteConfigManager. The failure
 * paths point the `content.server.url` system property at an address where nothing answers, check
 * the Network Error dialog, and set the property back to the shared server in a finally block so
 * later tests are unaffected.
 */
package com.pelrorex.roadsafety.splashScreen

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.texts
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.splashScreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherFetchesConfigThenOpensMainActivity() {
        // single() also checks that the manifest declares exactly one launcher activity for the
        // app's package.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0).single()
        assertEquals(SplashScreenActivity::class.java.name, launcher.activityInfo.name)
        // Read only for its side effect, so the shared server exists before the splash sends its
        // fetch.
        TestServer.server
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
        // its own layout, under the manifest's NoActionBar theme
        assertEquals(listOf(app.getString(R.string.app_name)), splash.texts())
        // Null confirms that the theme gives the activity no action bar.
        assertNull(splash.supportActionBar)
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept in `next` within
        // the condition that waits for it.
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        // the fetched values are active
        assertEquals(TestServer.server.url() + "/fixtures/live", RemoteConfigManager.getLiveFixturesValue())
    }

    @Test
    fun offlineShowsNetworkErrorWhoseOkFinishes() {
        // A null active network makes the app treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // offline: nothing answers the Remote Config fetch either
        System.setProperty("content.server.url", "http://127.0.0.1:1")
        try {
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
            // Read straight after setup without idling: offline, the dialog appears during the
            // activity's own start.
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Network Error", shadowOf(dialog).title)
            assertEquals("Please check your internet connection", shadowOf(dialog).message)
            // A condition that holds at once gives queued work a chance to run before checking
            // that the dialog alone does not finish the activity.
            idleUntil { true }
            assertFalse(splash.isFinishing)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { splash.isFinishing }
            // Null means that OK only finishes the splash and starts no MainActivity.
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            System.setProperty("content.server.url", TestServer.server.url())
        }
    }

    @Test
    fun failedFetchWhileOnlineShowsNetworkError() {
        // the network is up, but nothing answers the Remote Config fetch
        System.setProperty("content.server.url", "http://127.0.0.1:1")
        try {
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
            // Online, the dialog comes only after the failed fetch completes, so the test has to
            // wait for it.
            idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Network Error", shadowOf(dialog).title)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { splash.isFinishing }
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            System.setProperty("content.server.url", TestServer.server.url())
        }
    }
}
