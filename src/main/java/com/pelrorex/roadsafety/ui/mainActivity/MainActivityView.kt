/*
 * Declares the callbacks the presenter uses to deliver live fixtures results: the match list on
 * success, or the error text on failure.
 */
package com.pelrorex.roadsafety.ui.mainActivity

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel

interface MainActivityView : BaseView<Any> {

    fun onLiveFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>)

    fun onLiveFixturesListingFailure(errorMessage: String)

}
