/*
 * Holds one bottom-menu entry. Gson fills each property from the snake_case JSON key named in its
 * annotation, such as menu_id or display_name.
 */
package com.pelrorex.roadsafety.repository.models.bottomMenuModel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON leaves its
 * property null.
 */
data class BottomMenuItems(
    @SerializedName("url")
    var bottomMenuUrl:String? = null,
    @SerializedName("visible")
    var bottomMenuItemVisible:Boolean? = null,
    @SerializedName("menu_id")
    var bottomMenuId:Int? = null,
    @SerializedName("menu_image")
    var bottomMenuIconImage:String? = null,
    @SerializedName("display_name")
    var bottomMenuItemName:String? = null,
    @SerializedName("menu_vc_identifier")
    var menuVcIdentifier:String? = null,
    @SerializedName("landing")
    var bottomMenuItemLanding:Boolean? = null
)
