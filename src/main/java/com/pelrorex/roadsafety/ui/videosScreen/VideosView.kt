/*
 * Callbacks the videos presenter uses to report results: the first page of items, items for later
 * pages, or a failure message.
 */
package com.pelrorex.roadsafety.ui.videosScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

interface VideosView :BaseView<Any>{

    fun onVideosListingLoaded(arrayListOfVideosListing: ArrayList<ItemsModel>)
    fun onVideosListingFailure(errorMessage: String)
    fun onPaginationVideosDataLoaded(arrayListOfVideosItemsModel: ArrayList<ItemsModel>)

}
