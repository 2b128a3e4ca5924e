/*
 * Fetches live fixtures from the URL held in remote config through GetMatchFixturesInteractor and
 * hands the outcome to the attached view. A success passes the match list when it is present, and
 * a failure passes the error text; both paths call hideLoading first.
 */
package com.pelrorex.roadsafety.ui.mainActivity

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetMatchFixturesInteractor
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class MainActivityPresenter : BasePresenter<MainActivityView>() {
    /*
    * Method to call interactor to get live fixtures listing
    * */
    fun getLiveFixturesListing() {
        val url = RemoteConfigManager.getLiveFixturesValue()
        val fixturesHelper = GetMatchFixturesInteractor(url)
        fixturesHelper.getLiveMatchFixtures()
        fixturesHelper.matchFixturesResponseCallback = object : OnServerCallbackResponse<FixturesResponseModel> {
            override fun onSuccessCallback(successResponse: FixturesResponseModel) {
                mView?.hideLoading()
                // A response with no match list gives the view nothing beyond hideLoading, so
                // unlike a failure it does not stop the activity's refresh loop; with no view
                // attached, mView?. drops either result.
                if (successResponse.arrayListOfMatches != null)
                    mView?.onLiveFixturesListingLoaded(successResponse.arrayListOfMatches ?: return)
            }

            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()
                mView?.onLiveFixturesListingFailure(failureResponse)
            }
        }
    }
}
