/*
 * Gives each bottom menu entry an integer id; More is 5 and Fennetic is 15, so declaration order
 * is not id order.
 */
package com.pelrorex.roadsafety.utils

enum class BottomMenuItemEnumValues(val bottomMenuItemId: Int) {
    Home(1),
    News(2),
    Photos(3),
    Videos(4),
    Fennetic(15),
    More(5)
}
