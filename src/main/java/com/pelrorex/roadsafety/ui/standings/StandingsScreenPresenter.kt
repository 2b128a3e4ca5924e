/*
 * Fetches standings from a URL taken from remote config and passes the outcome to the attached
 * view. Both outcomes hide the loading indicator first and then deliver the data or the failure
 * text.
 */
package com.pelrorex.roadsafety.ui.standings

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetStandingsInteractor
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class StandingsScreenPresenter : BasePresenter<StandingsScreenView>() {

    fun getStandingsData(){
        val standingsProviderUrl = RemoteConfigManager.getStandings()
        val interactor = GetStandingsInteractor(standingsProviderUrl)
        interactor.run()
        // The listener is assigned after run() is called. Calls on mView are null-safe, so a
        // result that arrives while no view is attached is dropped.
        interactor.standingsServerCallbackResponse = object: OnServerCallbackResponse<StandingsData> {
            override fun onSuccessCallback(successResponse: StandingsData) {
                mView?.hideLoading()
                mView?.onStandingsDataLoad(successResponse)
            }
            override fun onFailureCallback(failureResponse: String) {
                mView?.hideLoading()
                mView?.onStandingsError(failureResponse)
            }
        }
    }

}
