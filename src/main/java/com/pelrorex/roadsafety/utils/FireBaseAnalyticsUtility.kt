/*
 * Wraps Firebase Analytics calls for recording the current screen name and logging named events.
 * Each call fetches the FirebaseAnalytics instance from the given context, and no state is kept
 * between calls.
 */
package com.pelrorex.roadsafety.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FireBaseAnalyticsUtility {
    companion object {

        /**
         * The context must be an Activity, or the cast throws ClassCastException.
         */
        fun setCurrentScreenLogCapture(context: Context, screenNameText: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.setCurrentScreen(context as Activity, screenNameText, null)
        }

        /**
         * Logs one event that carries a single string parameter. A fresh Bundle is built for each
         * call, and a null parameterValue is stored as a null entry.
         */
        fun eventLogCapture(
            eventName: String,
            parameterName: String,
            parameterValue: String?,
            context: Context
        ) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString(parameterName, parameterValue)
            mFirebaseAnalytics.logEvent(eventName, bundle)
        }

    }
}
