/*
 * Retrofit interface for match fixtures; each method takes its whole request URL through @Url, so
 * the caller picks the endpoint on every call.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface FixturesApiInterface {
    @GET
    fun getHomeScreenMatchFixtures(@Url homeScreenMatchFixturesApiUrl: String): Call<FixturesResponseModel>

    @GET
    fun getLiveMatchesFixtures(@Url liveMatchesFixturesApiUrl: String): Call<FixturesResponseModel>
}
