/*
 * Points latest content at a listing whose first page has no items, launches the app and expects
 * the empty state.
 */
package com.pelrorex.roadsafety.homeScreen

import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.launchApp
import com.pelrorex.roadsafety.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab when the first page of latest content is empty. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenEmptyTest {
    @Test
    fun emptyFirstPageShowsNoData() {
        TestServer.server.setConfigValue("latest_content_listing", "{{server}}/content/listing?asset_type_id=3&page_no={{page_no}}")
        val main = launchApp().get()
        // Waits in real time, because the text appears only after the listing fetch returns.
        idleUntil { "No Data Available" in main.texts() }
    }
}
