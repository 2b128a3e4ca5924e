package com.pelrorex.roadsafety.repository.models.newsDetailsModel

import com.google.gson.annotations.SerializedName

/**
 * newsBodyFullText is HTML; newsDateTimeStamp goes through DateFormatUtility.dateFormat.
 */
data class NewsDetailsDataModel(
    @SerializedName("news_title")
    val newsTitle: String? = null,

    @SerializedName("image_path")
    val imagePath: String? = null,

    @SerializedName("image_file_name")
    val imageFileName: String? = null,

    @SerializedName("news_date_time_stamp")
    val newsDateTimeStamp: String? = null,

    @SerializedName("news_body_full_text")
    val newsBodyFullText: String? = null
)
