/*
 * Builds the more-menu item list from a JSON string held by RemoteConfigManager rather than from a
 * network call, parsing it with Gson into GetMoreMenuItemsResponse. run works synchronously, so
 * moreMenuItemsResponseCallback is invoked before run returns and must be set beforehand.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.google.gson.Gson
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.moreMenuModel.GetMoreMenuItemsResponse
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

import java.util.ArrayList

class GetMoreMenuItemsInteractor : Interactor<ArrayList<MoreMenuItems>> {
    var moreMenuItemsResponseCallback: OnServerCallbackResponse<ArrayList<MoreMenuItems>>? = null

    override fun onInteractorSuccess(interactorSuccessResult: ArrayList<MoreMenuItems>) {
        moreMenuItemsResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        moreMenuItemsResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

    override fun run() {

        val responseList =
            Gson().fromJson(
                RemoteConfigManager.getMoreMenuValues(),
                GetMoreMenuItemsResponse::class.java
            )
        // Gson leaves this list null when the JSON holds no matching entry, and that case sends
        // run to the failure branch below.
        val moreMenuItems = responseList.moreMenuItems

        if (moreMenuItems != null) {
            // An empty list still counts as success.
            onInteractorSuccess(moreMenuItems)

        } else {
            onInteractorFailure(R.string.more_menu_items_failed_to_fetch.toString())
        }
    }
}
