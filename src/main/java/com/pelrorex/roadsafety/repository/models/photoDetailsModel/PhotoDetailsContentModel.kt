/*
 * Holds the gallery's image items array; it is null when the items key is absent.
 */
package com.pelrorex.roadsafety.repository.models.photoDetailsModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PhotoDetailsContentModel(
    @SerializedName("items")
    val items: ArrayList<PhotoDetailsItemModel>? = null
)
