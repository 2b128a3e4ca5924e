/*
 * Callbacks through which the presenter gives the screen either the loaded photo detail items or
 * an error message.
 */
package com.pelrorex.roadsafety.ui.photoDetailsScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel

import java.util.ArrayList

interface PhotoDetailsView: BaseView<Any> {
    fun onPhotoDetailsListingLoaded(arrayListOfPhotoDetailsListing: ArrayList<PhotoDetailsItemModel>)
    fun onPhotoDetailsListingFailure(errorMessageReceived: String)
}
