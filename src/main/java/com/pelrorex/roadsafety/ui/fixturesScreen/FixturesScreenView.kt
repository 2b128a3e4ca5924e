/*
 * Contract between the fixtures presenter and its activity, beyond what BaseView declares.
 */
package com.pelrorex.roadsafety.ui.fixturesScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel

interface FixturesScreenView : BaseView<Any> {

    /**
     * Receives only a non-null match list.
     */
    fun onFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>)

    /**
     * Gets the failure text, or "No network" from the activity itself.
     */
    fun onFixturesListingFailure(errorMessage: String)
}
