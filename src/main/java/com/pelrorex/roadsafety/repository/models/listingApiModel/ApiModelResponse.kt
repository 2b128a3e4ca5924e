package com.pelrorex.roadsafety.repository.models.listingApiModel

import com.google.gson.annotations.SerializedName

/**
 * Shared by the latest, news, photos and videos listings; content is null when the JSON omits it.
 */
data class ApiModelResponse(
    @SerializedName("content")
    val content: ApiContentModel? = null
)
