/*
 * Holds app-wide compile-time strings and integers in a companion object, read as Constants.NAME.
 * They include keys that must match on the writing and reading side, analytics screen and event
 * names, and alert and snackbar texts. They also include the screen-type tags that
 * DateFormatUtility.dateFormat switches on, and status code strings.
 */
package com.pelrorex.roadsafety.utils

class Constants {
    companion object {
        const val BASE_URL = "http://feeds.example"
        const val HOME_SCREEN_FIREBASE_ANALYTICS = "Home"
        const val NEWS_DETAILS_TITLE_ALIAS_KEY = "newsTitleAlias"
        const val PHOTO_DETAILS_TITLE_ALIAS_KEY = "photoTitleAlias"
        /**
         * Each key is only a lookup name, so a value stored under one key can be read back only
         * through the same string.
         */
        const val CUSTOM_WEB_VIEW_URL_KEY = "customWebViewUrlKey"
        const val CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY = "customWebViewToolbarTitleKey"
        const val VIDEO_DETAILS_TITLE_ALIAS_KEY = "videosTitleAlias"
        const val PHOTO_DETAILS_TITLE_TEXT_KEY = "photosTitleText"
        const val VIDEO_DETAILS_TITLE_TEXT_KEY = "videosTitleText"
        const val PHOTO_DETAILS_ARRAY_LIST_KEY = "photoDetailsArrayList"
        /**
         * Title, positive-button label and message of the no-connection alert.
         */
        const val NO_INTERNET_CONNECTION_TITLE_TEXT =
            "Network Error"
        const val NO_INTERNET_CONNECTION_ERROR_POSITIVE_BUTTON_TEXT =
            "OK"
        const val NO_INTERNET_CONNECTION_ERROR =
            "Please check your internet connection"
        const val PHOTO_DETAILS_ARRAY_LIST_POSITION_KEY = "photoDetailsArrayListPosition"
        const val DISMISS_SNACK_BAR_TEXT = "Dismiss"
        const val EMPTY_STATE_TEXT = "No Data Available"
        const val YOUTUBE_URL_CHECK = "https://www.youtube.com"
        const val MORE_SCREEN_FIREBASE_ANALYTICS = "MORE"
        /**
         * Has the same value as PHOTO_DETAILS_TITLE_ALIAS_KEY, so both names read and write one
         * entry.
         */
        const val TITLE_ALIAS_KEY = "photoTitleAlias"
        const val VIDEOS_SCREEN_FIREBASE_ANALYTICS = "Videos"
        const val VIDEO_SHARE_FIREBASE_ANALYTICS = "video_share"
        const val NEWS_SHARE_FIREBASE_ANALYTICS = "news_share"
        const val PHOTO_SHARE_FIREBASE_ANALYTICS = "photo_share"
        const val VIDEO_DETAILS_SCREEN_FIREBASE_ANALYTICS = "Videos Details - "
        const val NEWS_DETAILS_SCREEN_FIREBASE_ANALYTICS = "News Details - "
        const val PHOTO_DETAILS_SCREEN_FIREBASE_ANALYTICS = "Photos Details - "
        const val NEWS_SCREEN_FIREBASE_ANALYTICS = "News"
        const val PHOTOS_SCREEN_FIREBASE_ANALYTICS = "Photos"
        const val FENNETIC_SCREEN_FIREBASE_ANALYTICS = "Fannetic"
        const val PARAMETER_NAME = "title_alias"
        const val BROADCAST_RECEIVER_KEY = "com.pelrorex.roadsafety.BROADCAST"
        const val SPAN_VIEW = 2
        const val FULL_VIEW = 1
        const val CUSTOM_FIXTURES_MODEL_KEY = "customFixturesModel"
        /**
         * DateFormatUtility.dateFormat compares the screen type against these;
         * FIXTURES_SCREEN and VIDEOS_SCREEN each pick their own output format.
         */
        const val NEWS_SCREEN = "NewsListing"
        const val PHOTOS_SCREEN = "PhotosListing"
        const val VIDEOS_SCREEN = "VideosListing"
        const val FIXTURES_SCREEN = "FixturesListing"
        /**
         * These codes are strings, so they match only other strings such as "117", never an Int.
         */
        const val PLAY_IN_PROGRESS_EVENT_STATUS_ID = "117"
        const val INNINGS_BREAK_VALUE = "110"
        const val STUMPS_VALUE = "120"
    }
}
