/*
 * Retrofit interface fetching standings from a caller-supplied URL, parsed straight into the UI's
 * StandingsData model.
 */
package com.pelrorex.roadsafety.repository.apiInterface

import com.pelrorex.roadsafety.ui.standings.StandingsData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StandingsApiInterface {

    @GET
    fun getStandings(@Url standingsUrl:String):Call<StandingsData>
}
