/*
 * Fetches one page of the news listing in the background and reports the result to an optional
 * listener. The constructor puts the page number into the URL. run() queues the call on the shared
 * Retrofit client. Both Retrofit callbacks end in onInteractorSuccess or onInteractorFailure,
 * which forward to newsListingResponseCallback.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.NewsApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetNewsListingInteractor(getNewsListingUrl: String, pageNumber:Int):Interactor<ApiModelResponse> {

    var newsListingResponseCallback: OnServerCallbackResponse<ApiModelResponse>? = null
    /**
     * Every "{{page_no}}" is replaced, so "news?page={{page_no}}" with pageNumber 2 becomes
     * "news?page=2", and a template without the token is used unchanged.
     */
    private val receivedNewsListingUrl = getNewsListingUrl.replace("{{page_no}}",pageNumber.toString())

    override fun run() {
        val getNewsListingService = RetrofitConfiguration.retrofitClient?.create(NewsApiInterface::class.java)
        getNewsListingService?.getNewsListing(receivedNewsListingUrl)?.enqueue(object : Callback<ApiModelResponse>{
            override fun onFailure(call: Call<ApiModelResponse>, t: Throwable) {
                t.localizedMessage?.let { onInteractorFailure(it) }
            }

            override fun onResponse(call: Call<ApiModelResponse>, response: Response<ApiModelResponse>) {
                // Retrofit gives no body for a non-2xx status, so those replies, and 2xx replies
                // without a body, are reported as failures carrying the status reason text.
                response.body()?.let { onInteractorSuccess(it) } ?: onInteractorFailure(response.message())
            }

        })
    }

    override fun onInteractorSuccess(interactorSuccessResult: ApiModelResponse) {
        newsListingResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        newsListingResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

}
