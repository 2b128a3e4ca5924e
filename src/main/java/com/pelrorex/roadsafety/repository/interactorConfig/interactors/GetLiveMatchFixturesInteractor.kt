/*
 * Requests match fixtures from a URL the caller supplies and reports the FixturesResponseModel or
 * an error message to liveMatchFixturesResponseCallback. run enqueues the Retrofit call, and its
 * callback decides between onInteractorSuccess and onInteractorFailure. Both do nothing while the
 * callback field is null, so assign it before calling run.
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

class GetLiveMatchFixturesInteractor(liveMatchFixturesApiUrl: String) :
    Interactor<FixturesResponseModel> {

    var liveMatchFixturesResponseCallback: OnServerCallbackResponse<FixturesResponseModel>? =
        null
    /**
     * This field is public and mutable, so the URL may change after construction; run reads it
     * when the request starts.
     */
    var liveMatchFixturesApiUrl: String = liveMatchFixturesApiUrl

    override fun onInteractorSuccess(interactorSuccessResult: FixturesResponseModel) {
        liveMatchFixturesResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        liveMatchFixturesResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

    override fun run() {
        // A null retrofitClient skips the request entirely, and no callback fires.
        val getLiveMatchFixturesService = RetrofitConfiguration.retrofitClient?.create(FixturesApiInterface::class.java)
        getLiveMatchFixturesService?.getLiveMatchesFixtures(liveMatchFixturesApiUrl)?.enqueue(object :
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
                // When the throwable carries no localized message, the listener is never told of
                // the failure.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }
        })
    }
}
