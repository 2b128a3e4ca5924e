/*
 * Retrofit interface for photos: the listing uses the same ApiModelResponse model as the other
 * listings, while details parse into PhotoDetailsResponse. Both URLs come from the caller.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface PhotosApiInterface {
    @GET
    fun getPhotosListing(@Url photoListingUrl:String):Call<ApiModelResponse>

    @GET
    fun getPhotoDetailsListing(@Url photoDetailsListingUrl:String):Call<PhotoDetailsResponse>
}
