/*
 * Fetches one page of a content listing over Retrofit and hands the parsed ApiModelResponse, or an
 * error text, to latestConfigListingResponseCallback. The page number goes into the URL once, at
 * construction. run enqueues the request, and the Retrofit callback routes the outcome through
 * onInteractorSuccess or onInteractorFailure. Set the callback field before the response arrives,
 * because results are dropped while it is null.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.LatestContentApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This will initiate the latest config matches data from server and listen to the response

class GetLatestConfigListingInteractor(getLatestConfigListingUrl: String, pageNumber: Int) :
    Interactor<ApiModelResponse> {
    var latestConfigListingResponseCallback: OnServerCallbackResponse<ApiModelResponse>? = null
    /**
     * Every "{{page_no}}" in the template is replaced, so "list?page={{page_no}}" with pageNumber
     * 3 becomes "list?page=3". A template without the placeholder is used unchanged.
     */
    private val receivedLatestConfigListingUrl: String =
        getLatestConfigListingUrl.replace("{{page_no}}", pageNumber.toString())

    override fun onInteractorSuccess(interactorSuccessResult: ApiModelResponse) {
        latestConfigListingResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        latestConfigListingResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

    override fun run() {
        // If retrofitClient is null, the safe calls skip the request and neither callback fires.
        val getLatestContentListingService = RetrofitConfiguration.retrofitClient?.create(LatestContentApiInterface::class.java)
        getLatestContentListingService?.getLatestContentListing(receivedLatestConfigListingUrl)?.enqueue(object :
            Callback<ApiModelResponse> {
            override fun onResponse(
                call: Call<ApiModelResponse>,
                response: Response<ApiModelResponse>
            ) {
                // Retrofit gives a null body for non-2xx replies, so those replies, and 2xx
                // replies with no body, fall through the elvis to a failure carrying the HTTP
                // status message.
                response.body()?.let { onInteractorSuccess(it) } ?: onInteractorFailure(response.message())
            }

            override fun onFailure(call: Call<ApiModelResponse>, t: Throwable) {
                // A throwable without a localized message reports nothing to the listener.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }
        })
    }
}
