/*
 * Builds the URL for one page of the video listing and requests it asynchronously through a
 * Retrofit service. The constructor fixes the URL, and run() enqueues the call. Retrofit's
 * callback then goes to onInteractorSuccess or onInteractorFailure, which pass the result on to
 * videosListingResponseCallback. That callback must be set before the response arrives, or the
 * result is dropped.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.VideosApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetVideosListingInteractor(getVideosListingUrl: String, pageNumber: Int)
    : Interactor<ApiModelResponse> {

    /**
     * Every "{{page_no}}" placeholder is replaced with the page number, so
     * "videos?page={{page_no}}" with pageNumber 3 becomes "videos?page=3".
     */
    private val receivedVideoListingUrl = getVideosListingUrl.replace("{{page_no}}", pageNumber.toString())

    var videosListingResponseCallback: OnServerCallbackResponse<ApiModelResponse>? = null

    override fun run() {
        // If retrofitClient is null, the service is null and the safe calls skip the request, so
        // no callback ever fires.
        val getVideosListingService: VideosApiInterface? = RetrofitConfiguration.retrofitClient?.create(VideosApiInterface::class.java)

        getVideosListingService?.getVideosListing(receivedVideoListingUrl)?.enqueue(object : Callback<ApiModelResponse> {
            override fun onFailure(call: Call<ApiModelResponse>, t: Throwable) {
                // A throwable with no localized message produces no failure callback.
                t.localizedMessage?.let {
                    onInteractorFailure(it)
                }
            }

            override fun onResponse(call: Call<ApiModelResponse>, response: Response<ApiModelResponse>) {
                // A response with a null body, such as an error status, is reported as a failure
                // carrying the HTTP status message.
                response.body()?.let { onInteractorSuccess(it) } ?: onInteractorFailure(response.message())
            }
        })
    }

    override fun onInteractorSuccess(interactorSuccessResult: ApiModelResponse) {
        videosListingResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        videosListingResponseCallback?.onFailureCallback(interactorFailureMessage)
    }
}
