/*
 * Loads standings data from a ready-made URL and hands the decoded StandingsData to an optional
 * listener. run() queues the request on the shared Retrofit client. Success and failure both pass
 * through the two onInteractor methods to standingsServerCallbackResponse.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.StandingsApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import com.pelrorex.roadsafety.ui.standings.StandingsData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The url is sent exactly as given; no placeholder in it is replaced.
 */
class GetStandingsInteractor(val url: String): Interactor<StandingsData> {
    var standingsServerCallbackResponse: OnServerCallbackResponse<StandingsData>? = null

    override fun run() {
        val getStandingsService = RetrofitConfiguration.retrofitClient?.create(StandingsApiInterface::class.java)

        getStandingsService?.getStandings(url)?.enqueue(object: Callback<StandingsData>{
            override fun onFailure(call: Call<StandingsData>, t: Throwable) {
                t.localizedMessage?.let { onInteractorFailure(it) }
            }

            override fun onResponse(call: Call<StandingsData>, response: Response<StandingsData>) {
                // A reply without a body, which includes every non-2xx status under Retrofit, goes
                // to failure with the reason text of the status line.
                response.body()?.let { onInteractorSuccess(it) } ?: onInteractorFailure(response.message())
            }


        })
    }

    override fun onInteractorSuccess(interactorSuccessResult: StandingsData) {
        standingsServerCallbackResponse?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        standingsServerCallbackResponse?.onFailureCallback(interactorFailureMessage)
    }



}
