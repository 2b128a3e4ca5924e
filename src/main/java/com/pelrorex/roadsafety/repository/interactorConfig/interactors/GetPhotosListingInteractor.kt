/*
 * Fetches one page of the photo listing in the background. The page number is filled into the URL
 * when the object is built. run() queues the call on the shared Retrofit client. Both Retrofit
 * callbacks end in photosListingResponseCallback, if one is set.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.PhotosApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPhotosListingInteractor(getPhotosListingUrl: String, pageNumber:Int) : Interactor<ApiModelResponse> {
    var photosListingResponseCallback:OnServerCallbackResponse<ApiModelResponse>? = null
    /**
     * Page 1 turns "photos?page={{page_no}}" into "photos?page=1"; the URL is fixed here once, so
     * each page needs a new instance.
     */
    private val receivedPhotoListingUrl = getPhotosListingUrl.replace("{{page_no}}",pageNumber.toString())

    override fun run() {
        val getPhotosListingService = RetrofitConfiguration.retrofitClient?.create(PhotosApiInterface::class.java)

        getPhotosListingService?.getPhotosListing(receivedPhotoListingUrl)?.enqueue(object :
            Callback<ApiModelResponse> {
            override fun onFailure(call: Call<ApiModelResponse>, t: Throwable) {
                t.localizedMessage?.let { onInteractorFailure(it) }
            }

            override fun onResponse(
                call: Call<ApiModelResponse>,
                response: Response<ApiModelResponse>
            ) {
                // Any non-null body counts as success whatever it holds, while a reply with no
                // body is reported as a failure with response.message().
                response.body()?.let { onInteractorSuccess(it) } ?: onInteractorFailure(response.message())
            }

        })
    }

    override fun onInteractorSuccess(interactorSuccessResult: ApiModelResponse) {
        photosListingResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        // The listener is read only when the reply arrives; if it is still null then, the outcome
        // is dropped.
        photosListingResponseCallback?.onFailureCallback(interactorFailureMessage)
    }
}
