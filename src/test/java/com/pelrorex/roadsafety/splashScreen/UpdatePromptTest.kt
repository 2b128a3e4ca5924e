/*
 * Checks the app update prompt that SplashScreenActivity shows when the published live app version
 * is "8". startSplash builds the activity and waits until an alert dialog is showing, then returns
 * both. In the first test, one launchApp run activates the values before the prompt can appear, as
 * the class comment explains. The tests then tap its buttons and check whether the splash goes on
 * to MainActivity, opens the store page or stays put.
 */
package com.pelrorex.roadsafety.splashScreen

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.publish
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.splashScreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The prompt reads the values active before its fetch: it shows from the start after they're published. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class UpdatePromptTest {
    private fun startSplash(): Pair<SplashScreenActivity, AlertDialog> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
        // Waits for isShowing and not only for a dialog to exist, because the buttons are read and
        // clicked next.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return splash to ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun a_optionalPromptOnNextStart_NoGoesOn_YesOpensStore() {
        TestServer.server.setConfigValue("android_live_app_version", "8")
        // Sets the value on the server only; launchApp here is the start that fetches it.
        launchApp() // first start: fetches and activates the values, no prompt yet
        val (splash, dialog) = startSplash()
        assertEquals("Update available", shadowOf(dialog).title)
        assertEquals("A new version of the app is available.", shadowOf(dialog).message)
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // "Later" closes the prompt and lets the splash carry on to MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply { assertEquals("Later", text) }.performClick()
        idleUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // A second start sees the same values, so the prompt comes back and this time "Update" is
        // tapped.
        val (again, prompt) = startSplash()
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Uses peek while waiting, so the intent stays queued for the nextStartedActivity read
        // below.
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        val store = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(TestServer.server.url() + "/web/store/com.pelrorex.roadsafety", store.dataString)
    }

    @Test
    fun b_typeTwoIsForced_YesOnly() {
        // publish makes these values active before the start, so no first launch is needed here.
        publish("android_live_app_version" to "8", "update_popup_type" to "2")
        val (splash, dialog) = startSplash()
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // With type "2" the negative button is hidden, so the only choice is to update.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        // No MainActivity is started while the forced prompt is open.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
