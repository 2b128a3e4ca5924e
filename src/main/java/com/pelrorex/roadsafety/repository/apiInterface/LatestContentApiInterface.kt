/*
 * Retrofit interface fetching the latest content listing from a caller-supplied URL, parsed into
 * ApiModelResponse.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface LatestContentApiInterface {
    @GET
    fun getLatestContentListing(@Url latestContentListingUrl:String):Call<ApiModelResponse>
}
