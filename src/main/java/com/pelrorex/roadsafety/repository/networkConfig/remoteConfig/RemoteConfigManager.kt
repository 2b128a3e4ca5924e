package com.pelrorex.roadsafety.repository.networkConfig.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Each getter looks up the shared Remote Config instance and reads one key from the currently
 * activated values. Nothing here fetches or activates, so the values are whatever was last
 * activated, or the defaults.
 */
class RemoteConfigManager {
    companion object {
        //Remote Config Initialization
        private fun initializeRemoteConfig(): FirebaseRemoteConfig {
            // getInstance returns the same instance for the default Firebase app on every call, so
            // repeated lookups share one config and its settings.
            return FirebaseRemoteConfig.getInstance()
        }

        //Set Settings of Remote Config
        fun setRemoteConfigSettings(remoteConfig: FirebaseRemoteConfig): FirebaseRemoteConfigSettings {
            // Developer mode relaxes fetch throttling so changed values can be fetched repeatedly
            // while testing.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build()
            // This applies to the passed instance; since getInstance is shared, the getters below
            // see the same settings.
            remoteConfig.setConfigSettings(configSettings)
            // The built settings are returned so the caller can inspect them.
            return configSettings
        }

        //Getting Bottom Menu Values
        fun getBottomMenuValues(): String {
            // getString yields an empty string, not null, when the key has no activated or default
            // value, so callers should treat empty as unset.
            return initializeRemoteConfig().getString("bottom_menu")
        }

        //Getting More Menu Values
        fun getMoreMenuValues(): String {
            return initializeRemoteConfig().getString("more_menu")
        }

        //Getting Android Live App Version
        fun getAndroidLiveAppVersionValue(): String {
            return initializeRemoteConfig().getString("android_live_app_version")
        }

        //Getting Update Dialog Type Value
        fun getUpdateDialogTypeValue(): String {
            return initializeRemoteConfig().getString("update_popup_type")
        }

        //Getting Update Dialog Title Text
        fun getUpdateDialogTitleValue(): String {
            return initializeRemoteConfig().getString("update_popup_title")
        }

        //Getting Update Dialog Subtitle Text
        fun getUpdateDialogSubTitleValue(): String {
            return initializeRemoteConfig().getString("update_popup_text")
        }

        //Getting Update Dialog Yes Option Value
        fun getUpdateDialogYesOptionValue(): String {
            return initializeRemoteConfig().getString("update_popup_yes")
        }

        //Getting Update Dialog No Option Value
        fun getUpdateDialogNoOptionValue(): String {
            return initializeRemoteConfig().getString("update_popup_no")
        }

        //Getting Android Play Store Url Value
        fun getAndroidPlayStoreUrlValue(): String {
            return initializeRemoteConfig().getString("android_play_store_url")
        }

        //Getting the Home Screen Fixtures Value
        fun getHomeScreenFixturesValue(): String {
            return initializeRemoteConfig().getString("home_screen_fixtures")
        }

        //Getting the Refresh Interval Value
        fun getRefreshIntevalValue(): String {
            // The interval comes back as text; the caller must parse it and handle the empty unset
            // case before converting.
            return initializeRemoteConfig().getString("refresh_interval")
        }

        //Getting the Live Fixtures Value
        fun getLiveFixturesValue(): String {
            return initializeRemoteConfig().getString("live_fixtures")
        }

        //Getting the Match Centre Value
        fun getMatchCentreValue(): String {
            return initializeRemoteConfig().getString("match_centre")
        }

        //Getting the Latest Content Listing Value
        fun getLatestContentListingValue(): String {
            return initializeRemoteConfig().getString("latest_content_listing")
        }

        //Getting the News Content Listing Value
        fun getNewsListValue(): String {
            return initializeRemoteConfig().getString("news_listing")
        }

        //Getting the Photos Content Listing Value
        fun getPhotosListValue(): String {
            return initializeRemoteConfig().getString("photos_listing")
        }

        //Getting the Videos Content Listing Value
        fun getVideosListValue(): String {
            return initializeRemoteConfig().getString("videos_listing")
        }

        //Getting the Team Logo Value
        fun getTeamLogoValue(): String {
            return initializeRemoteConfig().getString("team_logo")
        }

        //Getting the Thumbnail Image Path Value
        fun getThumbnailImagePathValue(): String {
            return initializeRemoteConfig().getString("thumbnail_image_path")
        }

        //Getting the Thumbnail Image Path for 4:3 Ratio
        fun getThumbnailImagePathFourByThreeRatioValue(): String {
            return initializeRemoteConfig().getString("thumbnail_image_four_by_three")
        }

        //Getting the Content Page Count Value
        fun getContentPageCountValue(): String {
            // The page count is also a string, so an empty or non-numeric value will fail integer
            // parsing.
            return initializeRemoteConfig().getString("content_page_count")
        }

        //Getting the Video Detail Url Value
        fun getVideoDetailUrlValue(): String {
            return initializeRemoteConfig().getString("videos_detail")
        }

        //Getting the Photos Detail Url Value
        fun getPhotosDetailUrlValue(): String {
            return initializeRemoteConfig().getString("photos_detail")
        }

        //Getting the News Detail Url Value
        fun getNewsDetailUrlValue(): String {
            return initializeRemoteConfig().getString("news_detail")
        }

        //Getting the Video Sharing Url Value
        fun getVideoSharingUrlValue(): String {
            return initializeRemoteConfig().getString("videos_sharing_url")
        }

        //Getting the Photos Sharing Url Value
        fun getPhotosSharingUrlValue(): String {
            return initializeRemoteConfig().getString("photos_sharing_url")
        }

        //Getting the News Sharing Url Value
        fun getNewsSharingUrlValue(): String {
            return initializeRemoteConfig().getString("news_sharing_url")
        }

        //Getting the Youtube Developer Key Value
        fun getYouTubeDeveloperKeyValue(): String {
            return initializeRemoteConfig().getString("android_youtube_dev_key")
        }

        //Getting the News Share Title Text Value.
        fun getNewsShareTitleTextValue(): String {
            return initializeRemoteConfig().getString("article_share_title")
        }

        //Getting the Photos Share Title Text Value.
        fun getPhotosShareTitleTextValue(): String {
            return initializeRemoteConfig().getString("photo_share_title")
        }

        //Getting the Videos Share Title Text Value.
        fun getVideosShareTitleTextValue(): String {
            return initializeRemoteConfig().getString("video_share_title")
        }

        //Getting the Ad Banner Visibility Value
        fun getAdBannerVisibilityValue(): String {
            // Visibility is read as a string, unlike the availability flags further down, which go
            // through getBoolean.
            return initializeRemoteConfig().getString("ad_banner_visibility")
        }

        //Getting the Ad Banner Image Url Value
        fun getAdBannerImageUrlValue(): String {
            return initializeRemoteConfig().getString("ad_banner")
        }

        //Getting Standings Value
        fun getStandings(): String {
            return initializeRemoteConfig().getString("standings")
        }

        //Getting Play Fanatic Value
        fun getPlayFanatic(): String {
            return initializeRemoteConfig().getString("play_fanatic")
        }

        //Getting Tournament Fixtures Value
        fun getTournamentFixtures(): String {
            return initializeRemoteConfig().getString("tournament_fixtures")
        }

        //Getting Play Fennetic Value For Home Screen
        fun getHomeScreenFanatic(): String {
            return initializeRemoteConfig().getString("play_fennetic_home")
        }

        //Getting Standings Team Logo Value
        fun getStandingsTeamLogo(): String {
            return initializeRemoteConfig().getString("standings_team_logo")
        }

        //Getting Play Fennetic Availability Value
        fun getPlayFenneticAvailibility(): Boolean {
            // getBoolean yields false when the key is unset or its value is not a recognised true
            // value.
            return initializeRemoteConfig().getBoolean("is_fixtures_fennetic_available")
        }

        //Getting Home Screen WebView Availability Value
        fun getHomeScreenWebViewAvailability(): Boolean {
            // The key string must match the Remote Config entry exactly; a mismatched key silently
            // reads as false.
            return initializeRemoteConfig().getBoolean("home_screen_webview_availibility")
        }

        //Getting Home Screen Webview Url value
        fun getHomeScreenWebView(): String {
            return initializeRemoteConfig().getString("home_screen_webview_url")
        }
    }
}
