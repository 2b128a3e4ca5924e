/*
 * Describes one entry of the more-menu list as Gson reads it from JSON, with each property bound
 * to the snake_case key named in its annotation.
 */
package com.pelrorex.roadsafety.repository.models.moreMenuModel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * value null, and callers must null-check each flag.
 */
data class MoreMenuItems(

    @SerializedName("url")
    var moreMenuUrl                : String? = null,

    @SerializedName("visible")
    var moreMenuItemVisible        : Boolean? = null,

    @SerializedName("menu_id")
    var moreMenuId                 : Int? = null,

    @SerializedName("menu_image")
    var moreMenuIconImage          : String? = null,

    @SerializedName("display_name")
    var moreMenuItemName           : String? = null,

    @SerializedName("is_expandable_menu")
    var moreMenuIsExpandableMenu   : Boolean? = null,

    @SerializedName("is_back_stack_enabled")
    var moreMenuIsBackStackEnabled : Boolean? = null,

    @SerializedName("is_web_view")
    var moreMenuIsWebView          : Boolean? = null,

    @SerializedName("is_external_web")
    var moreMenuIsExternalWebView  : Boolean? = null
)
