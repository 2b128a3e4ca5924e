/*
 * Requests one video's details by title alias from a URL taken from remote config and passes the
 * result to the view given to its constructor.
 */
package com.pelrorex.roadsafety.ui.videoDetailsScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetVideoDetailsInteractor
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

/**
 * The view is taken through the constructor and called directly, not through the base class's
 * mView, so results are delivered to this exact instance.
 */
class VideoDetailsPresenter(val videosView: VideoDetailsView) : BasePresenter<VideoDetailsView>() {

    fun getVideoDetailsDataModel(titleAliasOfVideoItem: String) {
        val videoDetailsProviderUrl = RemoteConfigManager.getVideoDetailUrlValue()
        val interactor = GetVideoDetailsInteractor(videoDetailsProviderUrl, titleAliasOfVideoItem)
        interactor.run()
        // The listener is assigned after run() is called, on the same interactor instance.
        interactor.videoDetailsInteractor = object : OnServerCallbackResponse<VideoDetailsResponse> {
            override fun onSuccessCallback(successResponse: VideoDetailsResponse) {
                videosView.hideLoading()
                // If content or videoData is null, the loading indicator is hidden but neither
                // view callback runs, so the screen stays without a player and shows no error.
                successResponse.content?.let { content ->
                    content.videoData?.let { videosView.onVideoDetailsDataLoaded(it) }
                }
            }
            override fun onFailureCallback(failureResponse: String) {
                videosView.hideLoading()
                videosView.onVideoDetailsDataLoadFailure(failureResponse)
            }
        }
    }
}
