/*
 * Fetches one page of the photos listing through GetPhotosListingInteractor, using an endpoint
 * read from remote config, and passes the result to the attached PhotosView. Both callbacks hide
 * the loading indicator first. Every view call goes through mView?, so nothing reaches the screen
 * when no view is attached.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetPhotosListingInteractor
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class PhotosPresenter : BasePresenter<PhotosView>() {
    fun getPhotosListingArrayList(pageNumber: Int) {
        val apiUrl = RemoteConfigManager.getPhotosListValue()
        val photosListingInteractor = GetPhotosListingInteractor(apiUrl, pageNumber)
        photosListingInteractor.run()
        photosListingInteractor.photosListingResponseCallback = object :
            OnServerCallbackResponse<ApiModelResponse> {
            override fun onSuccessCallback(successResponse: ApiModelResponse) {
                mView?.hideLoading()
                // Page 1 goes to onPhotosListingLoaded and any other page number goes to
                // onPaginationPhotosDataLoaded. If content or items is null, the only effect on
                // the view is that loading is hidden.
                if (pageNumber == 1) {
                    successResponse.content?.let { itcontent ->
                        itcontent.items?.let { itarrayList ->
                            mView?.onPhotosListingLoaded(
                                itarrayList
                            )
                        }
                    }
                } else {
                    successResponse.content?.let { itcontent ->
                        itcontent.items?.let { itarrayList ->
                            mView?.onPaginationPhotosDataLoaded(
                                itarrayList
                            )
                        }
                    }
                }
            }

            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()
                // The failure string reaches the view unchanged.
                mView?.onPhotosListingFailure(failureResponse)
            }
        }
    }

}
