/*
 * Holds the news details payload found under the JSON key data.
 */
package com.pelrorex.roadsafety.repository.models.newsDetailsModel

import com.google.gson.annotations.SerializedName

data class NewsDetailsContentModel(
    @SerializedName("data")
    val newsData: NewsDetailsDataModel? = null
)
