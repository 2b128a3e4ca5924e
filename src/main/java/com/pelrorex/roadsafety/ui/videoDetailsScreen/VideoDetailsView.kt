/*
 * Callbacks that give the video details screen either the parsed video data or a failure message
 * string.
 */
package com.pelrorex.roadsafety.ui.videoDetailsScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsDataModel

interface VideoDetailsView : BaseView<Any> {
    fun onVideoDetailsDataLoaded(videoDetailsDataModel: VideoDetailsDataModel)
    fun onVideoDetailsDataLoadFailure(errorMessageReceived: String)
}
