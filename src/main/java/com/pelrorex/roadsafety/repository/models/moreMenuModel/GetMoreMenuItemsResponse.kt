/*
 * Gson maps the JSON "menu" array into this list, which stays null when the key is absent.
 */
package com.pelrorex.roadsafety.repository.models.moreMenuModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GetMoreMenuItemsResponse(

    @SerializedName("menu")
    var moreMenuItems: ArrayList<MoreMenuItems>? = null
)
