/*
 * Callbacks the standings presenter uses to give its screen either the loaded data or a failure.
 */
package com.pelrorex.roadsafety.ui.standings

import com.pelrorex.roadsafety.base.BaseView

interface StandingsScreenView : BaseView<Any> {
    fun onStandingsDataLoad(data: StandingsData)
    fun onStandingsError(error:String)
}
