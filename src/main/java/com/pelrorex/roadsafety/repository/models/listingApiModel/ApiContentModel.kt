/*
 * Wraps the listing's items array; items stays null when the JSON omits it.
 */
package com.pelrorex.roadsafety.repository.models.listingApiModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ApiContentModel(
    @SerializedName("items")
    val items: ArrayList<ItemsModel>? = null
)
