/*
 * Reads the app update settings from RemoteConfigManager into an AppUpdateModel, then starts a
 * Firebase Remote Config fetch and, when it completes, passes the success flag and that model to
 * the attached view. The model is built before the fetch starts, so it carries the values
 * available at call time, not ones this fetch brings back.
 */
package com.pelrorex.roadsafety.ui.splashScreen

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrorex.roadsafety.base.BasePresenter
import com.pelrorex.roadsafety.repository.models.customMappingModel.AppUpdateModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class SplashActivityPresenter: BasePresenter<SplashActivityView>() {

    fun fetchRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val updateAppModel =     AppUpdateModel(
                RemoteConfigManager.getAndroidLiveAppVersionValue(),
                RemoteConfigManager.getUpdateDialogTypeValue(),
                RemoteConfigManager.getUpdateDialogTitleValue(),
                RemoteConfigManager.getUpdateDialogSubTitleValue(),
                RemoteConfigManager.getUpdateDialogYesOptionValue(),
                RemoteConfigManager.getUpdateDialogNoOptionValue(),
                RemoteConfigManager.getAndroidPlayStoreUrlValue()
        )
        val mFirebaseRemoteConfig = firebaseRemoteConfig
        val configSettings = mFirebaseRemoteConfig.info.configSettings
        // Cached config younger than this many seconds can satisfy the fetch without a network
        // request: 60 in developer mode, otherwise 60 * 15 = 900.
        val cacheExpiration: Long = if (configSettings.isDeveloperModeEnabled) {
            60
        } else {
            (60 * 15).toLong() // 15 minutes in seconds.
        }

        // The fetch runs asynchronously; fetchRemoteConfig returns at once and the listener below
        // runs later.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(it: Task<Void>) {
                        // The view is told the result either way. If no view is attached, mView
                        // is null and the result is dropped.
                        mView?.isRemoteConfigDataFetchedSuccessfully(it.isSuccessful, updateAppModel)
                        // Logging only; the view has already been called above.
                        if (it.isSuccessful) {
                            Log.d("FireBaseConfig: ", "Successful")
                        } else {
                            Log.d(
                                    "FireBaseConfig",
                                    it.exception.toString()
                            )

                        }
                    }
                })

    }
}
