/*
 * Lists the callbacks the home screen presenter makes on its view. The first page and later pages
 * of the latest listing arrive through separate methods, so the view can either start the grid or
 * append to it. Each listing has its own failure method that carries an error message.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

import java.util.ArrayList

interface HomeScreenView : BaseView<Any> {
    fun onLatestConfigListingLoaded(arrayListOfLatestConfigListing: ArrayList<ItemsModel>)
    fun onLatestConfigListingFailure(errorMessage: String)
    fun onPaginationLatestConfigDataLoaded(arrayListOfLatestConfigItemsModel: ArrayList<ItemsModel>)

    fun onFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>)
    fun onFixturesListingFailure(errorMessage: String)


}
