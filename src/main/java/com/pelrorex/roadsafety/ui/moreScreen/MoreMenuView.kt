/*
 * Defines the callbacks the presenter uses: one receives the loaded menu item list, the other
 * receives a failure message.
 */
package com.pelrorex.roadsafety.ui.moreScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems

import java.util.ArrayList

interface MoreMenuView : BaseView<Any> {

    fun onMoreMenuDataLoadedFromRemoteConfig(arrayListOfMoreMenuItems: ArrayList<MoreMenuItems>)
    fun onMoreMenuDataLoadingFailedFromRemoteConfig(errorMessage:String)
}
