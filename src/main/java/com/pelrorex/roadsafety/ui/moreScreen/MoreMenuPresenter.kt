/*
 * Fetches the more-menu items through GetMoreMenuItemsInteractor and passes either the list or the
 * error message to the attached MoreMenuView. The callback is set before run() is called, so any
 * result the interactor reports can reach the view.
 */
package com.pelrorex.roadsafety.ui.moreScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetMoreMenuItemsInteractor
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems

import java.util.ArrayList

class MoreMenuPresenter : BasePresenter<MoreMenuView>() {
    fun getMoreMenuItemsArrayList() {
        val getMoreMenuItemsInteractor = GetMoreMenuItemsInteractor()
        // The callback must be assigned before run() on the next lines, or the interactor would
        // have no listener to report to.
        getMoreMenuItemsInteractor.moreMenuItemsResponseCallback =
            object : OnServerCallbackResponse<ArrayList<MoreMenuItems>> {
                override fun onSuccessCallback(successResponse: ArrayList<MoreMenuItems>) {
                    // The safe call drops the result when no view is attached.
                    mView?.onMoreMenuDataLoadedFromRemoteConfig(successResponse)
                }

                override fun onFailureCallback(failureResponse: String) {
                    mView?.onMoreMenuDataLoadingFailedFromRemoteConfig(failureResponse)
                }
            }
        getMoreMenuItemsInteractor.run()
    }
}
