/*
 * Pairs each match state with a one-letter string code: L, R or U.
 */
package com.pelrorex.roadsafety.utils

enum class MatchStatusEnumValues(val matchStatusValue: String) {
    LIVE("L"),
    COMPLETED("R"),
    UPCOMING("U")
}
