/*
 * Builds one Gson-backed Retrofit client on the first read of retrofitClient and returns that same
 * instance on every later read.
 */
package com.pelrorex.roadsafety.repository.networkConfig

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitConfiguration {
    companion object{
        private var retrofitObject: Retrofit? =null

        val retrofitClient: Retrofit get() {
            if (retrofitObject==null){
                retrofitObject= Retrofit.Builder()
                    .baseUrl("https://content-api.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            // The branch above assigns retrofitObject whenever it was null, so this assertion does
            // not throw here.
            return retrofitObject!!
        }
    }
}
