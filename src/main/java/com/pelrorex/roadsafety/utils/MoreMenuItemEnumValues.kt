/*
 * Gives each More-menu entry an integer id; ids 1–4 and 15 match BottomMenuItemEnumValues, and 5
 * is absent.
 */
package com.pelrorex.roadsafety.utils

enum class MoreMenuItemEnumValues(val moreMenuItemId: Int) {
    Home(1),
    News(2),
    Photos(3),
    Videos(4),
    AboutUs(6),
    ContactUs(7),
    Standings(8),
    Teams(9),
    WebView3(10),
    WebView4(11),
    Fixtures(12),
    Fennetic(15)
}
