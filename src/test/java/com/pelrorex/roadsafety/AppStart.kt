package com.pelrorex.roadsafety

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): not a test. Starts the content server and the app in its host,
 * Robolectric, from the manifest's launcher activity, prints what the screen shows and writes
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val main = launchApp().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        idleUntil(15_000) { main.texts().size > tabs.size() + 3 }
        println("Content server: ${TestServer.server.url()}")
        println("Tabs: " + (0 until tabs.size()).joinToString(" | ") { tabs.getItem(it).title })
        println("Screen: " + main.texts().joinToString(" | "))
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + File("target/app-start.png").absolutePath)
    }
}
