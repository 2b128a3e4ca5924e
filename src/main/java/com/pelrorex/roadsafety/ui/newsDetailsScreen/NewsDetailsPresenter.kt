/*
 * Fetches one article's details for the view. The endpoint comes from remote config, and a
 * GetNewsDetailsInteractor is built with it and the title alias, then started and given a
 * callback. Both outcomes hide the loading indicator before reporting to the attached view, if
 * there is one.
 */
package com.pelrorex.roadsafety.ui.newsDetailsScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetNewsDetailsInteractor
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class NewsDetailsPresenter: BasePresenter<NewsDetailsView>() {

    /**
     * This function is used to get news details.
     */
    fun getNewsDetailsData(titleAliasOfNewsDetailItem: String){
        val newsDetailUrlValue = RemoteConfigManager.getNewsDetailUrlValue()
        GetNewsDetailsInteractor(newsDetailUrlValue, titleAliasOfNewsDetailItem)
            .apply {
                run()
                newsDetailsResponseCallback = object: OnServerCallbackResponse<NewsDetailsResponse>{
                    override fun onSuccessCallback(successResponse: NewsDetailsResponse) {
                        mView?.hideLoading()
                        // A response without content or newsData only hides loading; the view gets
                        // neither callback.
                        successResponse.content?.newsData?.let {
                            mView?.onNewsDetailsLoaded(it)
                        }
                    }

                    override fun onFailureCallback(failureResponse: String) {
                        mView?.hideLoading()
                        mView?.onNewsDetailsFailure(failureResponse)
                    }
                }
            }
    }
}
