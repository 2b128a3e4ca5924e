/*
 * Top-level video details reply: Gson reads "status" and the nested "content" wrapper, leaving
 * either null when missing.
 */
package com.pelrorex.roadsafety.repository.models.videoDetailsModel

import com.google.gson.annotations.SerializedName

data class VideoDetailsResponse(
    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("content")
    val content: VideoDetailsContentModel? = null
)
