/*
 * The calls the photos presenter reports to: a first-page list, a later-page list for pagination,
 * or a failure message.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

interface PhotosView : BaseView<Any> {
    fun onPhotosListingLoaded(arrayListOfPhotosListing: ArrayList<ItemsModel>)
    fun onPhotosListingFailure(errorMessage: String)
    fun onPaginationPhotosDataLoaded(arrayListOfLatestConfigItemsModel: ArrayList<ItemsModel>)
}
