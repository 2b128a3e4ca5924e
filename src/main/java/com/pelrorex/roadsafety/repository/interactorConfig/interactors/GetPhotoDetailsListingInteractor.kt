/*
 * Fetches the details of one photo entry, chosen by its title alias, and reports the outcome to an
 * optional listener. run() queues the call on the shared Retrofit client. The response handler
 * sorts replies by HTTP status, and the failure handler covers transport errors. Both end in
 * onInteractorSuccess or onInteractorFailure, which forward to photoDetailsResponseCallback.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.PhotosApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPhotoDetailsListingInteractor(getPhotoDetailsListingUrl: String, titleAlias:String):Interactor<PhotoDetailsResponse> {

    var photoDetailsResponseCallback: OnServerCallbackResponse<PhotoDetailsResponse>? = null
    /**
     * The alias goes into every "{{title_alias}}" token exactly as given, with no URL encoding by
     * this replace, so "details/{{title_alias}}" with alias "crash-2" yields "details/crash-2".
     */
    private val photoDetailsListingUrl = getPhotoDetailsListingUrl.replace("{{title_alias}}",titleAlias)

    override fun run() {
        // When the shared client is null the whole chain is skipped, so run() returns and no
        // callback ever fires.
        val getPhotoDetailsListingService = RetrofitConfiguration.retrofitClient?.create(PhotosApiInterface::class.java)
        getPhotoDetailsListingService?.getPhotoDetailsListing(photoDetailsListingUrl)?.enqueue(object : Callback<PhotoDetailsResponse>{
            override fun onResponse(
                call: Call<PhotoDetailsResponse>,
                response: Response<PhotoDetailsResponse>
            ) {
                response.let {
                    // Success is reported only for a 2xx status, any other status as a failure.
                    if(it.isSuccessful){
                        onInteractorSuccess(response.body()!!)
                    } else onInteractorFailure(response.message())
                }
            }

            override fun onFailure(call: Call<PhotoDetailsResponse>, t: Throwable) {
                // A transport error whose localized message is null is not reported at all.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }

        })
    }
    override fun onInteractorSuccess(interactorSuccessResult: PhotoDetailsResponse) {
        photoDetailsResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        photoDetailsResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

}
