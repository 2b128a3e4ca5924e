/*
 * Fetches one page of the videos listing and routes the result to the attached VideosView.
 * getVideosListingArrayList builds an interactor from the remote-config URL and page number, runs
 * it, and sets a callback that hides the loader and then passes items or the failure message to
 * the view; every view call is skipped while mView is null.
 */
package com.pelrorex.roadsafety.ui.videosScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetVideosListingInteractor
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class VideosPresenter :BasePresenter<VideosView>(){

    fun getVideosListingArrayList(pageNumber:Int) {

        val url = RemoteConfigManager.getVideosListValue()

        val getVideosListingInteractor=GetVideosListingInteractor(url,pageNumber)
        getVideosListingInteractor.run()

        getVideosListingInteractor.videosListingResponseCallback = object : OnServerCallbackResponse<ApiModelResponse> {
            override fun onSuccessCallback(successResponse: ApiModelResponse) {

                mView?.hideLoading()

                // Page 1 goes to onVideosListingLoaded and any other number to pagination; null
                // content or items reaches neither.
                if (pageNumber==1){
                    successResponse.content?.items?.let { mView?.onVideosListingLoaded(it) }
                }else{
                    successResponse.content?.items?.let { mView?.onPaginationVideosDataLoaded(it) }
                }


            }

            override fun onFailureCallback(failureResponse: String) {

                mView?.hideLoading()

                mView?.onVideosListingFailure(failureResponse)
            }
        }

    }

}
