/*
 * Retrofit interface for videos: the listing parses into the shared ApiModelResponse model, while
 * details parse into VideoDetailsResponse. Each call takes its full URL from the caller.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface VideosApiInterface {
    @GET
    fun getVideosListing(@Url videosListingUrl:String):Call<ApiModelResponse>

    @GET
    fun getVideoDetailsListing(@Url videoDetailsListingUrl:String):Call<VideoDetailsResponse>
}
