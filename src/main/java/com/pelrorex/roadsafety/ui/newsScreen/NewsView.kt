/*
 * Callbacks NewsPresenter uses to deliver the first page of news items, each later page, or an
 * error message string.
 */
package com.pelrorex.roadsafety.ui.newsScreen

import com.pelrorex.roadsafety.base.BaseView
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

import java.util.ArrayList

interface NewsView : BaseView<Any>{
       fun onNewsListingLoaded(arrayListOfNewsListing:ArrayList<ItemsModel>)
       fun onNewsListingFailure(errorMessage:String)
       fun onPaginationNewsDataLoaded(arrayListOfItemsModel : ArrayList<ItemsModel>)
    }
