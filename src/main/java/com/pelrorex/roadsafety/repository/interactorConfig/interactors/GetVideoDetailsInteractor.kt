/*
 * Fetches the details of one video, chosen by its title alias, and passes the result to an
 * optional listener. The alias is put into the URL template when the object is built. run() queues
 * the call on the shared Retrofit client. The status-based response handler and the
 * transport-error handler each end in onInteractorSuccess or onInteractorFailure, which forward to
 * videoDetailsInteractor.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.VideosApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetVideoDetailsInteractor(getVideoDetailsDataUrl: String, videoTitleAlias:String):Interactor<VideoDetailsResponse> {

    /**
     * Holds the listener that receives the result; it is read only when a reply arrives, so it
     * must be set by then or the result is lost.
     */
    var videoDetailsInteractor: OnServerCallbackResponse<VideoDetailsResponse>? = null
    /**
     * Each "{{title_alias}}" receives the alias verbatim, so an alias with spaces or "/" is not
     * encoded by this step.
     */
    private val videoDetailsDataUrl = getVideoDetailsDataUrl.replace("{{title_alias}}",videoTitleAlias)

    override fun run() {
        val getVideoDetailsInteractorService = RetrofitConfiguration.retrofitClient?.create(VideosApiInterface::class.java)
        getVideoDetailsInteractorService?.getVideoDetailsListing(videoDetailsDataUrl)?.enqueue(object :Callback<VideoDetailsResponse>{
            override fun onResponse(
                call: Call<VideoDetailsResponse>,
                response: Response<VideoDetailsResponse>
            ) {
                response.let {
                    // Success is reported only for a 2xx status, any other status as a failure.
                    if(it.isSuccessful){
                        onInteractorSuccess(response.body()!!)
                    } else onInteractorFailure(response.message())
                }
            }

            override fun onFailure(call: Call<VideoDetailsResponse>, t: Throwable) {
                // A failure whose localized message is null produces no callback.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }

        })
    }

    override fun onInteractorSuccess(interactorSuccessResult: VideoDetailsResponse) {
        videoDetailsInteractor?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        videoDetailsInteractor?.onFailureCallback(interactorFailureMessage)
    }

}
