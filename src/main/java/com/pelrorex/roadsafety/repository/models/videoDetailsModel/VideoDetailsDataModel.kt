/*
 * Gson fills these fields from the snake_case JSON keys named in each annotation, and any key
 * missing from the payload leaves its field null.
 */
package com.pelrorex.roadsafety.repository.models.videoDetailsModel

import com.google.gson.annotations.SerializedName

data class VideoDetailsDataModel(
    @SerializedName("video_id")
    val videoId: String? = null,

    @SerializedName("video_url")
    val videoUrl: String? = null,

    @SerializedName("content_source_id")
    val contentSourceId: Int? = null
)
