/*
 * Splash screen that checks the network and sets up Firebase Remote Config on create, then on
 * every resume asks SplashActivityPresenter to fetch. The presenter answers through
 * isRemoteConfigDataFetchedSuccessfully, which either shows an update dialog or goes straight to
 * configFetchResult. configFetchResult then activates the fetched values and opens MainActivity,
 * or shows the network error.
 */
package com.pelrorex.roadsafety.ui.splashScreen

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.customMappingModel.AppUpdateModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.mainActivity.MainActivity
import com.pelrorex.roadsafety.utils.Utility

class SplashScreenActivity : BaseActivity<SplashActivityView, SplashActivityPresenter>(),
    SplashActivityView {

    /**
     * Set in onCreate; while null, onResume starts no fetch and configFetchResult skips
     * activation.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Also stores the new presenter in the inherited presenter field, which onResume calls
     * through.
     */
    override fun initPresenter(): SplashActivityPresenter {
        presenter = SplashActivityPresenter()
        return presenter as SplashActivityPresenter
    }

    override fun getLayout(): Int = R.layout.activity_splash_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Being offline only shows the error dialog; setup and the later fetch still go ahead.
        if (!Utility.checkNetworkConnection(this))
            Utility.networkErrorDialog(this)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig?.setConfigSettings(RemoteConfigManager.setRemoteConfigSettings(remoteConfig!!))
    }

    override fun onResume() {
        super.onResume()

        //fetch remote Config
        if (remoteConfig != null) {
            // Runs on every resume, so coming back from the Play Store fetches again and repeats
            // the update check.
            presenter?.fetchRemoteConfig(remoteConfig!!)
        }
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun hideLoading() {
        TODO("not implemented")
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }

    override fun isRemoteConfigDataFetchedSuccessfully(
        isConfigFetched: Boolean,
        appUpdateModel: AppUpdateModel
    ) {
        // The check uses the model even when the fetch failed. Example: live version "9" with type
        // "1" shows the optional dialog; live version "7" goes straight on.
        if (isVersionGreaterValue(appUpdateModel.androidAppLiveVersion) && isUpdatePopUpTypeValue(
                appUpdateModel.updatePopUpType
            )
        ) {

            // Type "2" gives the forced dialog with no way past it; type "1" adds a negative
            // button that continues.
            if (appUpdateModel.updatePopUpType != "1") {
                showForceUpdateDialog(
                    true,
                    appUpdateModel.updatePopUpTitleText,
                    appUpdateModel.updatePopUpBodyText,
                    appUpdateModel.updatePopUpYesOptionText,
                    appUpdateModel.updatePopUpNoOptionText,
                    isConfigFetched
                )
            } else {
                showForceUpdateDialog(
                    false,
                    appUpdateModel.updatePopUpTitleText,
                    appUpdateModel.updatePopUpBodyText,
                    appUpdateModel.updatePopUpYesOptionText,
                    appUpdateModel.updatePopUpNoOptionText,
                    isConfigFetched
                )
            }

        } else {
            configFetchResult(isConfigFetched)
        }
    }

    private fun configFetchResult(isconfigFetched: Boolean) {
        // Fetched values are activated only after a successful fetch. The splash screen finishes
        // after opening MainActivity, so Back does not return to it. A failed fetch shows the
        // network error, which onCreate has shown already when offline.
        if (isconfigFetched) {
            if (remoteConfig != null) {
                remoteConfig!!.activateFetched()
            }

            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else if (Utility.checkNetworkConnection(this)) {
            Utility.networkErrorDialog(this)
        }

    }

    /**
     * Compares the live version as an integer with 7: "12" gives true, "7" gives false, and an
     * empty string gives false without parsing.
     */
    private fun isVersionGreaterValue(androidAppLiveVersion: String): Boolean {
        return if (androidAppLiveVersion.isNotEmpty()) {
            val liveVersion = androidAppLiveVersion.toInt()
            7 < liveVersion
        } else {
            false
        }
    }

    /**
     * Only the exact strings "1" and "2" pass; null or any other value gives false.
     */
    private fun isUpdatePopUpTypeValue(updateTypeValue: String?): Boolean {
        return (updateTypeValue == "1") || (updateTypeValue == "2")
    }

    private fun showForceUpdateDialog(
        isForcedDialogValue: Boolean,
        updateDialogTitle: String?,
        updateDialogBody: String?,
        updateDialogYesOptionText: String?,
        updateDialogNoOptionText: String?,
        isConfigFetched: Boolean
    ) {

        val dialogBuilder =
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_NoActionBar))
        dialogBuilder.setTitle(updateDialogTitle)
        dialogBuilder.setMessage(updateDialogBody)
        // Not cancelable, so Back or an outside tap cannot dismiss it; the forced form can only be
        // left through the Play Store button.
        dialogBuilder.setCancelable(false)

        dialogBuilder.setPositiveButton(updateDialogYesOptionText) { dialog, _ ->
            dialog.cancel()
            navigateToPlayStore()
        }

        if (!isForcedDialogValue) {
            dialogBuilder.setNegativeButton(updateDialogNoOptionText) { dialog, _ ->
                dialog.cancel()
                // Continues as if no dialog had been shown, using the fetch result passed in.
                configFetchResult(isConfigFetched)
            }
        }

        dialogBuilder.show()

    }

    private fun navigateToPlayStore() {
        // The URL is read again from RemoteConfigManager at click time, not taken from the model.
        val androidPlayStoreUrlValue = RemoteConfigManager.getAndroidPlayStoreUrlValue()
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(androidPlayStoreUrlValue)
            )
        )
    }
}
