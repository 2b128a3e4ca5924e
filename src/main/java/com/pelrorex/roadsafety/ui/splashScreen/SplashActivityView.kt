/*
 * Callback through which the splash presenter hands over a Remote Config fetch outcome and the
 * update dialog settings.
 */
package com.pelrorex.roadsafety.ui.splashScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.customMappingModel.AppUpdateModel

interface SplashActivityView: BaseView<Any> {
    fun isRemoteConfigDataFetchedSuccessfully(
        isConfigFetched: Boolean,
        appUpdateModel: AppUpdateModel
    )
}
