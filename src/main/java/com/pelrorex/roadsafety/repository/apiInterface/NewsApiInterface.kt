/*
 * Retrofit interface for news: the listing parses into the shared ApiModelResponse model, while
 * details parse into NewsDetailsResponse. Both URLs come from the caller.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApiInterface {
    @GET
    fun getNewsListing(@Url newsListingUrl:String):Call<ApiModelResponse>

    @GET
    fun getNewsDetailsListing(@Url newsDetailsListingUrl:String):Call<NewsDetailsResponse>
}
