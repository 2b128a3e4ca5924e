package com.pelrorex.roadsafety.repository.models.fixturesModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Answer of the home, tournament and live fixtures URLs.
 */
data class FixturesResponseModel(
    @SerializedName("matches")
    var arrayListOfMatches: ArrayList<FixturesMatchesModel>? = null
)
