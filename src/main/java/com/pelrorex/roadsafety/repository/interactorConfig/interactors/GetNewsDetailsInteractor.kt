/*
 * Fetches the details of one news item, named by a title alias that is placed into the URL
 * template at construction. It reports the NewsDetailsResponse or an error message to
 * newsDetailsResponseCallback. run enqueues the Retrofit call, and the callback routes the outcome
 * through onInteractorSuccess or onInteractorFailure, which forward only while the callback field
 * is set.
 */
package com.pelrorex.roadsafety.repository.interactorConfig.interactors

import com.pelrorex.roadsafety.repository.apiInterface.NewsApiInterface
import com.pelrorex.roadsafety.repository.interactorConfig.Interactor
import com.pelrorex.roadsafety.repository.interactorConfig.OnServerCallbackResponse
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsResponse
import com.pelrorex.roadsafety.repository.networkConfig.RetrofitConfiguration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetNewsDetailsInteractor(getNewsDetailsUrl: String, newsDetailTitleAlias: String) :
    Interactor<NewsDetailsResponse> {

    var newsDetailsResponseCallback: OnServerCallbackResponse<NewsDetailsResponse>? = null
    /**
     * Each "{{title_alias}}" is replaced, so "news/{{title_alias}}" with the alias "road-rules"
     * gives "news/road-rules". The alias is inserted as given, without URL encoding.
     */
    private val newsDetailsUrl: String =
        getNewsDetailsUrl.replace("{{title_alias}}", newsDetailTitleAlias)

    override fun onInteractorSuccess(interactorSuccessResult: NewsDetailsResponse) {
        newsDetailsResponseCallback?.onSuccessCallback(interactorSuccessResult)
    }

    override fun onInteractorFailure(interactorFailureMessage: String) {
        newsDetailsResponseCallback?.onFailureCallback(interactorFailureMessage)
    }

    override fun run() {
        // With a null retrofitClient no request is made and neither callback fires.
        val getNewsDetailsService = RetrofitConfiguration.retrofitClient?.create(NewsApiInterface::class.java)
        getNewsDetailsService?.getNewsDetailsListing(newsDetailsUrl)?.enqueue(object : Callback<NewsDetailsResponse> {
            override fun onResponse(
                call: Call<NewsDetailsResponse>,
                response: Response<NewsDetailsResponse>
            ) {
                // Responses outside the 2xx range are reported as failures.
                if (response.isSuccessful) {
                    // Success here depends only on the 2xx status, and the body is cast as
                    // received.
                    onInteractorSuccess(
                        response.body() as NewsDetailsResponse
                    )
                } else onInteractorFailure(response.message())
            }

            override fun onFailure(call: Call<NewsDetailsResponse>, t: Throwable) {
                // A throwable lacking a localized message is not reported to the listener.
                t.localizedMessage?.let { onInteractorFailure(it) }
            }
        })
    }
}
