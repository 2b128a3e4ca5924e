/*
 * Requests the photo details for one title alias through GetPhotoDetailsListingInteractor, using
 * an endpoint URL read from remote config. It reports the result to the attached PhotoDetailsView.
 * Both outcomes hide the loading indicator first, and every view call is skipped when no view is
 * attached.
 */
package com.pelrorex.roadsafety.ui.photoDetailsScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetPhotoDetailsListingInteractor
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class PhotoDetailsPresenter: BasePresenter<PhotoDetailsView>() {

    fun getPhotoDetailsListingArrayList(titleAliasOfPhotoItem: String) {
        val photosDetailUrlValue = RemoteConfigManager.getPhotosDetailUrlValue()
        val mGetPhotoDetailsInteractor = GetPhotoDetailsListingInteractor(photosDetailUrlValue, titleAliasOfPhotoItem)
        mGetPhotoDetailsInteractor.run()

        mGetPhotoDetailsInteractor.photoDetailsResponseCallback = object : OnServerCallbackResponse<PhotoDetailsResponse> {
            override fun onSuccessCallback(successResponse: PhotoDetailsResponse) {
                mView?.hideLoading()

                // If imagesData or its items is null, only the loading indicator is hidden and the
                // view receives no result.
                successResponse.imagesData?.items?.let { mView?.onPhotoDetailsListingLoaded(it) }
            }

            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()

                mView?.onPhotoDetailsListingFailure(failureResponse)
            }

        }
    }
}
