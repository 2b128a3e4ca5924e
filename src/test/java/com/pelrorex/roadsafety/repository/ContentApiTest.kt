package com.pelrorex.roadsafety.repository

import android.os.Looper
import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetNewsDetailsInteractor
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.GetNewsListingInteractor
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The content server from stubs/ answered through the app's own interactors and models. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {
    private val server = TestServer.server

    /** Collects what an interactor hands its callback on the main looper. */
    private class Results<T> : OnServerCallbackResponse<T> {
        val results = ArrayList<Any?>()
        override fun onSuccessCallback(successResponse: T) { results.add(successResponse) }
        override fun onFailureCallback(failureResponse: String) { results.add(failureResponse) }
    }

    @Test
    fun newsListingPageTwoHoldsTheOldestNews() {
        val callback = Results<ApiModelResponse>()
        GetNewsListingInteractor(server.configValue("news_listing"), 2).apply { newsListingResponseCallback = callback }.run()
        idleUntil { callback.results.isNotEmpty() }
        val items = (callback.results.single() as ApiModelResponse).content!!.items!!
        assertEquals(listOf("Helmets on: players join the road safety walk", "Legends open the series with a win"), items.map { it.assetTitle })
        assertEquals(listOf(1, 1), items.map { it.assetTypeId })
    }

    @Test
    fun newsDetailByTitleAlias() {
        val callback = Results<NewsDetailsResponse>()
        GetNewsDetailsInteractor(server.configValue("news_detail"), "rain-threat-weekend").apply { newsDetailsResponseCallback = callback }.run()
        idleUntil { callback.results.isNotEmpty() }
        val news = (callback.results.single() as NewsDetailsResponse).content!!.newsData!!
        assertEquals("Rain threat for the weekend double header", news.newsTitle)
        assertEquals("<p>Showers are forecast on Saturday evening.</p>", news.newsBodyFullText)
    }

    @Test
    fun unknownAliasIsNotFoundAndReachesNoCallback() {
        val callback = Results<NewsDetailsResponse>()
        GetNewsDetailsInteractor(server.configValue("news_detail"), "no-such-story").apply { newsDetailsResponseCallback = callback }.run()
        // OkHttp counts the call as running until its callback has been posted to the main looper.
        val dispatcher = (RetrofitConfiguration.retrofitClient.callFactory() as OkHttpClient).dispatcher()
        idleUntil { server.requestCount("/content/news/no-such-story") == 1 && dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(callback.results.isEmpty())
    }
}
