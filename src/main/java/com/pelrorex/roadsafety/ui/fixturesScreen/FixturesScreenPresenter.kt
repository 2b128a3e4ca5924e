/*
 * Loads the tournament fixtures for FixturesScreenView. It builds an interactor for the URL that
 * RemoteConfigManager gives, attaches a callback and then runs it. After hiding the loading bar,
 * success hands a non-null match list to the view and failure passes the message on.
 */
package com.pelrorex.roadsafety.ui.fixturesScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetMatchFixturesInteractor
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class FixturesScreenPresenter : BasePresenter<FixturesScreenView>() {

    /**
     * Fetches the whole tournament's fixtures from the remote-config URL.
     */
    fun getTournamentFixturesListing() {
        val getMatchFixturesInteractorObject = GetMatchFixturesInteractor(
            RemoteConfigManager.getTournamentFixtures()
        )
        getMatchFixturesInteractorObject.matchFixturesResponseCallback = object :
            OnServerCallbackResponse<FixturesResponseModel> {
            override fun onSuccessCallback(successResponse: FixturesResponseModel) {
                // mView may be null, and then each view call is skipped.
                mView?.hideLoading()
                // A null match list only hides the loading.
                successResponse.arrayListOfMatches?.let { arrayList ->
                    mView?.onFixturesListingLoaded(arrayList)
                }
            }

            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()
                // The activity shows its empty state for any failure text.
                mView?.onFixturesListingFailure(failureResponse)
            }
        }
        getMatchFixturesInteractorObject.run()
    }
}
