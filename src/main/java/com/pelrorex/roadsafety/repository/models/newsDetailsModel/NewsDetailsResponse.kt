/*
 * Top level of the news details answer; content is null when absent.
 */
package com.pelrorex.roadsafety.repository.models.newsDetailsModel

import com.google.gson.annotations.SerializedName

data class NewsDetailsResponse(
    @SerializedName("content")
    val content: NewsDetailsContentModel? = null
)
