/*
 * Shows one news article fetched by its title alias. onCreate checks the network, reads the alias
 * from the launching intent, shows the progress bar, asks NewsDetailsPresenter for the data and
 * then prepares the WebView. The presenter answers through onNewsDetailsLoaded, which fills the
 * image, headline, date and HTML body, or through onNewsDetailsFailure, which shows the
 * empty-state text. The alias and the loaded model are kept in fields so the share button can
 * later build its link and analytics event. Without a network no request is made and the share
 * button gets no listener.
 */
package com.pelrorex.roadsafety.ui.newsDetailsScreen

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.newsDetailsModel.NewsDetailsDataModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.DateFormatUtility
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility
import com.pelrorex.roadsafety.utils.Utility

class NewsDetailsActivity : BaseActivity<NewsDetailsView, NewsDetailsPresenter>(), NewsDetailsView, View.OnClickListener{
    override fun getLayout(): Int {
        return R.layout.activity_news_details
    }

    /**
     * Null until the presenter delivers data; the share handler logs its analytics event only once
     * this is set.
     */
    private var newsDetails: NewsDetailsDataModel? = null
    /**
     * Set in onCreate and substituted into the share URL; if the intent lacks the extra,
     * toString() on null makes it the text "null".
     */
    private var newsTitleAlias : String = ""

    override fun initPresenter(): NewsDetailsPresenter {
        presenter = NewsDetailsPresenter()
        return presenter as NewsDetailsPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_details_toolbar_text)
            .text = resources.getString(R.string.news_details_toolbar_text)
        findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener(this)

        // The network is checked first; only when it passes is the alias read, the request sent
        // and the share button wired.
        if (Utility.networkCheckResult(this, findViewById<ConstraintLayout>(R.id.news_details_parent_layout))) {
            newsTitleAlias = intent?.getStringExtra(Constants.NEWS_DETAILS_TITLE_ALIAS_KEY).toString()
            // The presenter hides this again in both its success and failure callbacks.
            showLoading()
            presenter?.getNewsDetailsData(newsTitleAlias)
            webViewSettings()
            findViewById<ImageView>(R.id.iv_toolbar_share_button).setOnClickListener(this)
        }else {
            hideLoading()
            findViewById<TextView>(R.id.tv_news_details_screen_empty_state_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_news_details_screen_empty_state_text).text = Constants.EMPTY_STATE_TEXT
        }
    }

    override fun onNewsDetailsLoaded(newsDetailsData: NewsDetailsDataModel) {
        findViewById<TextView>(R.id.tv_news_details_screen_empty_state_text).visibility = View.GONE
        newsDetails = newsDetailsData
        newsDetails?.let {
            loadNewsDetailsData(it)
            findViewById<View>(R.id.separator_below_text_layout).visibility = View.VISIBLE
            // The screen name is the analytics prefix followed by the headline with HTML tags
            // stripped; a null title puts the text "null" into the template string.
            FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, "${Constants.NEWS_DETAILS_SCREEN_FIREBASE_ANALYTICS}${newsDetailsData.newsTitle?.let { it1 ->
                Utility.stripHtmlTagsFromGivenText(
                    it1
                )
            }}")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_toolbar_back_button -> {
                onBackPressed()
            }
            R.id.iv_toolbar_share_button -> {
                // The {{title_alias}} placeholder in the remote-config URL is replaced; for
                // example, a template such as ".../news/{{title_alias}}" with alias "speed-limits"
                // gives ".../news/speed-limits".
                val shareLinkValue = RemoteConfigManager.getNewsSharingUrlValue().replace("{{title_alias}}", newsTitleAlias)
                val shareTitleValue = RemoteConfigManager.getNewsShareTitleTextValue()
                Utility.shareLinkOnShareClicked(this@NewsDetailsActivity, shareTitleValue, shareLinkValue)

                // The share sheet opens even before data has loaded; only the analytics event
                // waits for a title.
                newsDetails?.newsTitle?.let {
                    FireBaseAnalyticsUtility.eventLogCapture(Constants.NEWS_SHARE_FIREBASE_ANALYTICS,
                    Constants.PARAMETER_NAME, it, this)
                }
            }
        }
    }

    private fun loadNewsDetailsData(newsDetailsObject: NewsDetailsDataModel) {

        // Builds the image URL from a remote-config template: imagePath fills {{image_path}} after
        // its "/0/" segments become "/", and imageFileName fills {{file_name}}. For example, the
        // path "uploads/0/2" becomes "uploads/2". Null fields turn into the text "null".
        val thumbnailImageValue = RemoteConfigManager.getThumbnailImagePathValue().replace("{{image_path}}",
            newsDetailsObject.imagePath.toString().replace("/0/", "/")).replace("{{file_name}}",
            newsDetailsObject.imageFileName.toString())

        Glide.with(applicationContext).load(thumbnailImageValue)
            .placeholder(R.drawable.empty_state_loading_placeholder_rect).into(
                findViewById(R.id.iv_news_details_image))

        (findViewById<TextView>(R.id.tv_news_details_headline)).text = Utility.stripHtmlTagsFromGivenText(newsDetailsObject.newsTitle.toString())
        (findViewById<TextView>(R.id.tv_news_details_date_stamp)).text = newsDetailsObject.newsDateTimeStamp?.let {
            // When the timestamp is missing the text is set to null, so the date view shows
            // nothing.
            DateFormatUtility.dateFormat(
                it,
                Constants.NEWS_SCREEN
            )
        }

        // The body is loaded as HTML with a twitter.com base URL, so relative references inside it
        // resolve against that origin.
        findViewById<WebView>(R.id.news_details_web_view).loadDataWithBaseURL(
            "https://twitter.com",
            newsDetailsObject.newsBodyFullText, "text/html", "UTF-8", null)
    }

    private fun webViewSettings() {
        // mixedContentMode exists only from API 21; compatibility mode lets the page load some
        // insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<WebView>(R.id.news_details_web_view).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Scripts in the article body can run and use DOM storage.
        findViewById<WebView>(R.id.news_details_web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.news_details_web_view).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.news_details_web_view).settings.textSize = WebSettings.TextSize.NORMAL

        // Consuming long clicks blocks text selection and the context menu inside the article.
        findViewById<WebView>(R.id.news_details_web_view).setOnLongClickListener { true }
        findViewById<WebView>(R.id.news_details_web_view).isLongClickable = false

        setWebViewClient()
    }

    private fun setWebViewClient() {
        findViewById<WebView>(R.id.news_details_web_view).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Any URL containing "http" or "@" is passed to Utility.openWebLink instead of the
                // WebView, and other URLs load in place. Both branches return true, which tells
                // the WebView not to handle the navigation itself.
                if (url != null && ((url.contains("http")) || (url.contains("@")))) {
                    Utility.openWebLink(this@NewsDetailsActivity, url)
                    return true
                } else {
                    view?.loadUrl(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
    }

    override fun onNewsDetailsFailure(errorMessageReceived: String) {
        // Logs the server message and shows the empty-state text; the presenter has already hidden
        // the loading indicator.
        Log.d("NewsDetailsFailure", errorMessageReceived)
        findViewById<TextView>(R.id.tv_news_details_screen_empty_state_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_news_details_screen_empty_state_text).text = Constants.EMPTY_STATE_TEXT
    }

    override fun showLoading() {
        // findViewById returns null when the layout has no view with this id, so the visibility
        // change is guarded.
        if(findViewById<ProgressBar>(R.id.news_details_progress_bar) != null) {
            findViewById<ProgressBar>(R.id.news_details_progress_bar)?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if(findViewById<ProgressBar>(R.id.news_details_progress_bar) != null) {
            findViewById<ProgressBar>(R.id.news_details_progress_bar)?.visibility = View.GONE
        }
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }
}
