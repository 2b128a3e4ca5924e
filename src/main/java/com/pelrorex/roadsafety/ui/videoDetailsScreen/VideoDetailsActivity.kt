/*
 * Plays one YouTube video, chosen by a title alias passed in the launching intent, and lets the
 * user share a link to it. onCreate asks the presenter for the video details. The presenter's
 * success callback stores the video URL and starts the YouTube player with a developer key from
 * remote config. onInitializationSuccess then turns that URL into a video ID and plays it. The
 * state shared along this path is held in fields: videoUrl, youtubeDevKey, and the title text and
 * alias.
 */
package com.pelrorex.roadsafety.ui.videoDetailsScreen

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.videoDetailsModel.VideoDetailsDataModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility
import com.pelrorex.roadsafety.utils.Utility

class VideoDetailsActivity : YouTubeBaseActivity(), VideoDetailsView, YouTubePlayer.OnInitializedListener, View.OnClickListener {
    private var videoDetailsPresenter: VideoDetailsPresenter? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var videoUrl: String? = null
    private var videoTitleAlias: String = ""
    private var youtubeDevKey: String = ""
    private var videoTitleText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_video_details)
        // Without a connection this only shows a dialog; the loading indicator and the details
        // request still go ahead below.
        if (!Utility.checkNetworkConnection(this)) {
            Utility.networkErrorDialog(this)
        }
        videoDetailsPresenter = VideoDetailsPresenter(this)
        showLoading()
        // Both extras must be present. A missing extra yields null, and assigning null to these
        // non-null String fields fails.
        videoTitleText = intent.getStringExtra(Constants.VIDEO_DETAILS_TITLE_TEXT_KEY)
        videoTitleAlias = intent.getStringExtra(Constants.VIDEO_DETAILS_TITLE_ALIAS_KEY)
        videoDetailsPresenter?.getVideoDetailsDataModel(videoTitleAlias)
        // youtubeDevKey is read later in onVideoDetailsDataLoaded, so that callback depends on
        // this assignment having run first.
        youtubeDevKey = RemoteConfigManager.getYouTubeDeveloperKeyValue()
        findViewById<ImageView>(R.id.iv_close_screen_icon).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_video_share_icon).setOnClickListener(this)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        // On a restored player nothing is cued or loaded; the player keeps its earlier state and
        // youTubePlayer is not reassigned.
        if (!wasRestored) {
            try {
                youTubePlayer = player
                // If no details have arrived yet, videoUrl is null, so videoId is null and that
                // null is handed to the player.
                val videoId: String? = videoUrl?.let { Utility.splitUrlAndGetYouTubeVideoUrl(it) }
                youTubePlayer?.cueVideo(videoId)
                youTubePlayer?.loadVideo(videoId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, error: YouTubeInitializationResult?) {
        when {
            // A null error fails at the !! here. A recoverable error shows the library's own
            // dialog with request code 1; any other error shows its toString() text in the %1$s
            // slot of a toast.
            error!!.isUserRecoverableError -> {
                error.getErrorDialog(this, 1).show()
            }
            else -> {
                val errorMessage = String.format("There was an error initializing the YouTubePlayer (%1\$s)", error.toString())
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The player is initialized only from here, so a failed details request never starts playback.
     */
    override fun onVideoDetailsDataLoaded(videoDetailsDataModel: VideoDetailsDataModel) {
        try {
            videoUrl = videoDetailsDataModel.videoUrl
            val videoPlayer = findViewById<YouTubePlayerView>(R.id.youtube_video_player_view)
            videoPlayer?.initialize(youtubeDevKey, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The screen name is a constant prefix followed by the video title with its HTML tags
        // stripped.
        FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.VIDEO_DETAILS_SCREEN_FIREBASE_ANALYTICS+Utility.stripHtmlTagsFromGivenText(videoTitleText))
    }

    override fun onVideoDetailsDataLoadFailure(errorMessageReceived: String) {
        // Failures are only logged; the presenter has already hidden the loading indicator.
        Log.d("VideoDetailsResponse", errorMessageReceived)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close_screen_icon -> {
                onBackPressed()
            }
            R.id.iv_video_share_icon -> {
                // Replaces the {{title_alias}} placeholder in the remote-config URL template. For
                // example, "…/watch/{{title_alias}}" with the alias "helmet-tips" becomes
                // "…/watch/helmet-tips".
                val contentUrl = RemoteConfigManager.getVideoSharingUrlValue().replace("{{title_alias}}",this.videoTitleAlias)
                Utility.shareLinkOnShareClicked(this, RemoteConfigManager.getVideosShareTitleTextValue(), contentUrl)
                FireBaseAnalyticsUtility.eventLogCapture(Constants.VIDEO_SHARE_FIREBASE_ANALYTICS, Constants.PARAMETER_NAME, this.videoTitleText, this)
            } }
    }

    override fun isNetworkConnected(): Boolean {
        TODO("not implemented")
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun showLoading() {
        if (findViewById<ProgressBar>(R.id.video_details_progress_bar) != null) {
            findViewById<ProgressBar>(R.id.video_details_progress_bar)?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (findViewById<ProgressBar>(R.id.video_details_progress_bar) != null) {
            findViewById<ProgressBar>(R.id.video_details_progress_bar)?.visibility = View.GONE
        }
    }
}
