/*
 * Holds the "data" object Gson reads from a video details response, and stays null when that key
 * is absent.
 */
package com.pelrorex.roadsafety.repository.models.videoDetailsModel

import com.google.gson.annotations.SerializedName

data class VideoDetailsContentModel(
    @SerializedName("data")
    val videoData: VideoDetailsDataModel? = null
)
