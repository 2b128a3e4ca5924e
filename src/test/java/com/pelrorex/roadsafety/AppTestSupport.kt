package com.pelrorex.roadsafety

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.ui.splashScreen.SplashScreenActivity
import contentserver.ContentServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The content server from stubs/, started once and pointed at by the Remote Config stand-in. */
object TestServer {
    val server: ContentServer by lazy {
        ContentServer().start(0).also { System.setProperty("content.server.url", it.url()) }
    }
}

/** Runs the paused main looper until [done] holds, for at most [timeoutMs] of real time. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Publishes [values] (null restores the data file's) and activates them, as an earlier start would have. */
fun publish(vararg values: Pair<String, String?>) {
    values.forEach { TestServer.server.setConfigValue(it.first, it.second) }
    val fetch = FirebaseRemoteConfig.getInstance().fetch(0)
    idleUntil { fetch.isComplete }
    FirebaseRemoteConfig.getInstance().activateFetched()
}

/** Starts the launcher activity as Android would and follows it into MainActivity. */
fun launchApp(): ActivityController<MainActivity> {
    TestServer.server
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup()
    var next: Intent? = null
    idleUntil { next = shadowOf(splash.get()).nextStartedActivity; next != null }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}

/** The texts of every shown TextView under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

fun Activity.texts(): List<String> = visibleTexts(window.decorView)
