/*
 * Fetches one page of news listings and routes the result to the attached NewsView.
 * getNewsListingArrayList reads the listing URL from remote config, starts a
 * GetNewsListingInteractor for that page, and assigns a callback that hides the loading indicator
 * and then dispatches by page. Page 1 goes to onNewsListingLoaded, later pages go to
 * onPaginationNewsDataLoaded, and failures go to onNewsListingFailure. mView is not declared here,
 * and every call on it is null-safe, so a detached view simply receives nothing.
 */
package com.pelrorex.roadsafety.ui.newsScreen

import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetNewsListingInteractor
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class NewsPresenter : BasePresenter<NewsView>() {
     fun getNewsListingArrayList(pageNumber:Int){
           val newsListValueUrl = RemoteConfigManager.getNewsListValue()
           val newsListingInteractor = GetNewsListingInteractor(newsListValueUrl,pageNumber)
            newsListingInteractor.run()
            newsListingInteractor.newsListingResponseCallback = object : OnServerCallbackResponse<ApiModelResponse> {
                override fun onSuccessCallback(successResponse: ApiModelResponse) {
                    mView?.hideLoading()
                    // Page 1 replaces the list, and any other number appends. Null content or
                    // items skips the view call, but loading has already been hidden.
                    if (pageNumber == 1){
                        successResponse.content?.let { contentModel ->
                          contentModel.let {
                               contentModel.items?.let { listOfArrayListOfItemsModel ->
                                   mView?.onNewsListingLoaded(listOfArrayListOfItemsModel)
                               }
                           }
                        }
                    }else {
                        successResponse.content?.let { contentModel ->
                            contentModel.let {
                                contentModel.items?.let { listOfArrayListOfItemsModel ->
                                    mView?.onPaginationNewsDataLoaded(listOfArrayListOfItemsModel)
                                }
                            }
                        }
                    }
                }
                override fun onFailureCallback(failureResponse: String) {
                    mView?.hideLoading()
                    mView?.onNewsListingFailure(failureResponse)
                }
            }
 }
}
