/*
 * Wraps the bottom-menu list read from the JSON menu key; the list is null when that key is
 * absent.
 */
package com.pelrorex.roadsafety.repository.models.bottomMenuModel

import com.google.gson.annotations.SerializedName

data class GetBottomMenuItemsResponse(
    @SerializedName("menu")
    var bottomMenuItems:ArrayList<BottomMenuItems>? = null
)
