/*
 * Groups the settings for an app-update popup. Every field is a required non-null String, with no
 * serialized-name mapping.
 */
package com.pelrorex.roadsafety.repository.models.customMappingModel

data class AppUpdateModel(
    var androidAppLiveVersion:String,
    var updatePopUpType:String,
    var updatePopUpTitleText:String,
    var updatePopUpBodyText:String,
    var updatePopUpYesOptionText:String,
    var updatePopUpNoOptionText:String,
    var androidPlayStoreUrl:String
)
