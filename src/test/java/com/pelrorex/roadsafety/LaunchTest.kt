package com.pelrorex.roadsafety

import android.content.Intent
import com.pelrorex.roadsafety.ui.splashScreen.SplashScreenActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherStarts() {
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
        assertNotNull(activity.window.decorView)
    }
}
