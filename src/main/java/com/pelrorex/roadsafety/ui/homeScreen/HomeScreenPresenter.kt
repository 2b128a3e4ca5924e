/*
 * Connects the home screen to its two data sources. Each call builds an interactor from a
 * remote-config endpoint value, runs it, and attaches a callback that forwards results to the
 * attached view. The latest-content call routes page 1 to onLatestConfigListingLoaded and later
 * pages to onPaginationLatestConfigDataLoaded. The fixtures call forwards the match list. Every
 * view call goes through mView?, so results are dropped when no view is attached.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetLatestConfigListingInteractor
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetMatchFixturesInteractor
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class HomeScreenPresenter : BasePresenter<HomeScreenView>() {
    /**
     * The callback decides between first page and pagination from the pageNumber captured here,
     * not from anything in the response.
     */
    fun getLatestListingArrayList(pageNumber: Int) {
        val getLatestConfigListingInteractorObject = GetLatestConfigListingInteractor(
            RemoteConfigManager.getLatestContentListingValue(), pageNumber
        )
        getLatestConfigListingInteractorObject.run()
        getLatestConfigListingInteractorObject.latestConfigListingResponseCallback = object :
            OnServerCallbackResponse<ApiModelResponse> {
            override fun onSuccessCallback(successResponse: ApiModelResponse) {
                // Loading is hidden before the content is checked, so a response with null content
                // or items ends loading without any listing callback.
                mView?.hideLoading()
                if (pageNumber == 1) {
                    successResponse.content?.let {
                        it.items?.let { arrayList ->
                            mView?.onLatestConfigListingLoaded(arrayList)
                        }
                    }
                } else {
                    successResponse.content?.let {
                        it.items?.let { arrayLists ->
                            mView?.onPaginationLatestConfigDataLoaded(arrayLists)
                        }
                    }
                }
            }

            // Failure also hides loading, then passes the message on.
            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()
                mView?.onLatestConfigListingFailure(failureResponse)
            }
        }
    }

    fun getHomeFixturesRailListing() {
        val getMatchFixturesInteractorObject = GetMatchFixturesInteractor(
            RemoteConfigManager.getHomeScreenFixturesValue()
        )
        getMatchFixturesInteractorObject.run()
        getMatchFixturesInteractorObject.matchFixturesResponseCallback = object :
            OnServerCallbackResponse<FixturesResponseModel> {
            override fun onSuccessCallback(successResponse: FixturesResponseModel) {
                // A response without a match list produces no view call, so the rail's spinner is
                // left as it was.
                successResponse.arrayListOfMatches?.let { arrayList ->
                    mView?.onFixturesListingLoaded(arrayList)
                }
            }

            override fun onFailureCallback(failureResponse: String) {
                mView?.onFixturesListingFailure(failureResponse)
            }
        }
    }

}
