package com.pelrorex.roadsafety.ui.newsDetailsScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsDataModel

interface NewsDetailsView : BaseView<Any> {
    /**
     * Callback function to send the loaded news details data
     */
    fun onNewsDetailsLoaded(newsDetailsData: NewsDetailsDataModel)

    /**
     * Callback function to send error if failure response received from server
     */
    fun onNewsDetailsFailure(errorMessageReceived: String)
}
