/*
 * Loads match fixtures from one URL through two request paths: run calls the home-screen endpoint
 * and getLiveMatchFixtures calls the live endpoint. Both paths report to the same
 * matchFixturesResponseCallback through onInteractorSuccess or onInteractorFailure, so a listener
 * cannot tell which request produced a result. Assign the callback field before starting either
 * request, because results are dropped while it is null.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.FixturesApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetMatchFixturesInteractor(matchFixturesApiUrl: String) :
    Interactor<FixturesResponseModel> {

    var matchFixturesResponseCallback: OnServerCallbackResponse<FixturesResponseModel>? = null
    /**
     * The value is read each time a request starts, so run and getLiveMatchFixtures both use
     * whatever URL the field holds at that moment.
     */
    var matchFixturesApiUrl: String = matchFixturesApiUrl

    override fun onInteractorSuccess(interactorSuccessResult: FixturesResponseModel) {
        matchFixturesResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        matchFixturesResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

    override fun run() {
        // Nothing is sent and no callback fires if retrofitClient is null.
        val getMatchFixturesService = RetrofitConfiguration.retrofitClient?.create(FixturesApiInterface::class.java)
        getMatchFixturesService?.getHomeScreenMatchFixtures(matchFixturesApiUrl)?.enqueue(object :
            Callback<FixturesResponseModel> {
            override fun onResponse(
                call: Call<FixturesResponseModel>,
                response: Response<FixturesResponseModel>
            ) {
                // Responses outside the 2xx range, or with no body, are reported as failures.
                if (response.isSuccessful && response.body() is FixturesResponseModel) {
                    // The is-check above means the body is non-null here, so the cast succeeds.
                    onInteractorSuccess(response.body() as FixturesResponseModel)
                } else onInteractorFailure(response.message())
            }

            override fun onFailure(call: Call<FixturesResponseModel>, t: Throwable) {
                // A throwable with no localized message produces no callback.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }
        })
    }

    /**
     * Follows the same flow as run but calls getLiveMatchesFixtures with the same URL. If both
     * methods are called, two responses reach the one callback in whatever order they complete.
     */
    fun getLiveMatchFixtures() {
        val getLiveMatchFixturesService = RetrofitConfiguration.retrofitClient?.create(FixturesApiInterface::class.java)
        getLiveMatchFixturesService?.getLiveMatchesFixtures(matchFixturesApiUrl)?.enqueue(object :
            Callback<FixturesResponseModel> {
            override fun onResponse(
                call: Call<FixturesResponseModel>,
                response: Response<FixturesResponseModel>
            ) {
                // A non-2xx status or a missing body sends the HTTP status message to the failure
                // path.
                if (response.isSuccessful && response.body() is FixturesResponseModel) {
                    onInteractorSuccess(response.body() as FixturesResponseModel)
                } else onInteractorFailure(response.message())
            }

            override fun onFailure(call: Call<FixturesResponseModel>, t: Throwable) {
                // As in run, a throwable lacking a localized message is not reported.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }
        })
    }
}
