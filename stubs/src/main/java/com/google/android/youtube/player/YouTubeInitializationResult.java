// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could or
// could not be initialized.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    DEVELOPER_KEY_INVALID,
    SERVICE_MISSING;

    /** Only a missing player service can be fixed by the user (by installing it). */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("YouTube")
                .setMessage("The YouTube player is unavailable: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
