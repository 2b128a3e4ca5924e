/*
 * Calls the app's interactors directly against the shared test server and checks the models their
 * callbacks receive, skipping every screen. Each test builds an interactor with a URL, taken from
 * a config value or pointed at a missing page, sets its callback field to a Results collector and
 * starts it. idleUntil then runs the main looper until a result arrives. Success and failure land
 * in the same list, so a test can assert both which callback fired and that it fired once.
 */
package com.pelrorex.roadsafety.repository

import com.pelrorex.roadsafety.TestServer
import com.pelrorex.roadsafety.idleUntil
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.interactorConfig.interactors.*
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesResponseModel
import com.pelrorex.roadsafety.repository.models.listingApiModel.ApiModelResponse
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsResponse
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsResponse
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsResponse
import com.pelrorex.roadsafety.ui.standings.StandingsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content server from stubs/ answered through the app's own interactors and models. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {
    private val server = TestServer.server

    /** Collects what an interactor hands its callback on the main looper. */
    private class Results<T> : OnServerCallbackResponse<T> {
        /**
         * Holds both models and failure strings, typed Any?, so a single list records the order
         * and number of calls, whichever callback was used.
         */
        val results = ArrayList<Any?>()
        override fun onSuccessCallback(successResponse: T) { results.add(successResponse) }
        override fun onFailureCallback(failureResponse: String) { results.add(failureResponse) }
    }

    @Test
    fun newsListingPageTwoHoldsTheOldestNews() {
        val callback = Results<ApiModelResponse>()
        // Page 2 of the news listing; the stub data puts the two oldest stories there.
        GetNewsListingInteractor(server.configValue("news_listing"), 2).apply { newsListingResponseCallback = callback }.run()
        idleUntil { callback.results.isNotEmpty() }
        // single() also fails if a second callback arrived, such as a failure after a success.
        val items = (callback.results.single() as ApiModelResponse).content!!.items!!
        assertEquals(listOf("Helmets on: players join the road safety walk", "Legends open the series with a win"), items.map { it.assetTitle })
        assertEquals(listOf(1, 1), items.map { it.assetTypeId })
    }

    @Test
    fun newsDetailByTitleAlias() {
        val callback = Results<NewsDetailsResponse>()
        // The config value gives the detail URL, and the title alias picks the story.
        GetNewsDetailsInteractor(server.configValue("news_detail"), "rain-threat-weekend").apply { newsDetailsResponseCallback = callback }.run()
        idleUntil { callback.results.isNotEmpty() }
        val news = (callback.results.single() as NewsDetailsResponse).content!!.newsData!!
        assertEquals("Rain threat for the weekend double header", news.newsTitle)
        // The body stays raw HTML in the model; the interactor does not strip markup.
        assertEquals("<p>Showers are forecast on Saturday evening.</p>", news.newsBodyFullText)
    }

    @Test
    fun errorStatusesReachTheFailureCallback() {
        // A path the server does not serve, so every interactor below gets an error status back.
        val missing = server.url() + "/no-such-page"
        // Every listed interactor starts at once and they all run together; the one wait below
        // covers all of them.
        val callbacks = listOf(
            Results<NewsDetailsResponse>().also { GetNewsDetailsInteractor(server.configValue("news_detail"), "no-such-story").apply { newsDetailsResponseCallback = it }.run() },
            Results<ApiModelResponse>().also { GetNewsListingInteractor(missing, 1).apply { newsListingResponseCallback = it }.run() },
            Results<ApiModelResponse>().also { GetLatestConfigListingInteractor(missing, 1).apply { latestConfigListingResponseCallback = it }.run() },
            Results<ApiModelResponse>().also { GetPhotosListingInteractor(missing, 1).apply { photosListingResponseCallback = it }.run() },
            Results<ApiModelResponse>().also { GetVideosListingInteractor(missing, 1).apply { videosListingResponseCallback = it }.run() },
            Results<StandingsData>().also { GetStandingsInteractor(missing).apply { standingsServerCallbackResponse = it }.run() },
            Results<VideoDetailsResponse>().also { GetVideoDetailsInteractor(missing, "x").apply { videoDetailsInteractor = it }.run() },
            Results<PhotoDetailsResponse>().also { GetPhotoDetailsListingInteractor(missing, "x").apply { photoDetailsResponseCallback = it }.run() },
            Results<FixturesResponseModel>().also { GetMatchFixturesInteractor(missing).apply { matchFixturesResponseCallback = it }.run() },
            Results<FixturesResponseModel>().also { GetMatchFixturesInteractor(missing).apply { matchFixturesResponseCallback = it }.getLiveMatchFixtures() },
            Results<FixturesResponseModel>().also { GetLiveMatchFixturesInteractor(missing).apply { liveMatchFixturesResponseCallback = it }.run() })
        // Waits until each collector holds something, so no slower interactor is missed.
        idleUntil { callbacks.all { it.results.isNotEmpty() } }
        // Exactly one entry per collector, and that entry is the failure string "Not Found" and
        // not a parsed model.
        assertTrue(callbacks.all { it.results == listOf("Not Found") })
    }
}
