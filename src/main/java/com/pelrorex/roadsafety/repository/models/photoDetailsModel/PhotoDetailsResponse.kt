/*
 * Top level of the gallery answer; the content key maps to imagesData, which is null when absent.
 */
package com.pelrorex.roadsafety.repository.models.photoDetailsModel

import com.google.gson.annotations.SerializedName

data class PhotoDetailsResponse(
    @SerializedName("content")
    val imagesData: PhotoDetailsContentModel? = null
)
