/*
 * Gathers stateless helpers that the app's screens call directly through the companion object.
 * Some helpers touch the UI: they check connectivity and report it with a snack bar or a blocking
 * dialog, install the default font, share text, open links in a Custom Tab and recolour shape
 * drawables. The rest turn raw fixture data into display values: they strip HTML, pull the part of
 * a link after its first equals sign, split score strings, shorten team names in result text, pick
 * the fixture position to show first and merge live data into fixture models. No state is kept
 * between calls.
 */
package com.pelrorex.roadsafety.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.text.Html
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.customMappingModel.CustomFixtureModel
import com.pelrorex.roadsafety.repository.models.customMappingModel.ScoreManipulationModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesParticipantsModel

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import java.io.UnsupportedEncodingException

class Utility {
    /**
     * Members live in the companion object so callers use Utility.method() without creating an
     * instance.
     */
    companion object {
        //Network Connection Checker
        fun checkNetworkConnection(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // The type check also acts as the null check, so there being no active network gives
            // false, and a network that is still connecting counts as connected.
            val isConnected = activeNetwork is NetworkInfo && activeNetwork.isConnectedOrConnecting
            return isConnected
        }

        //Show Snack bar
        private fun showSnackBar(view: View, messageToBeDisplayed: String) {
            // The snack bar gets an action button that dismisses it before its short timeout ends.
            val snackBar = Snackbar.make(view, messageToBeDisplayed, Snackbar.LENGTH_SHORT)
            if (!snackBar.isShown) {
                snackBar.setAction(Constants.DISMISS_SNACK_BAR_TEXT) {
                    snackBar.dismiss()
                }.show()
            }
        }

        //To check the network connection
        fun networkCheckResult(context: Context, view: View): Boolean {
            // Reports the result to the caller and, when offline, also shows the no-connection
            // snack bar on the given view as a side effect.
            if (!checkNetworkConnection(context)) {
                showSnackBar(view, Constants.NO_INTERNET_CONNECTION_ERROR)
                return false
            }
            return true
        }

        //Show Dialog
        fun networkErrorDialog(activity: Activity) {
            // The dialog is built on a theme-wrapped context so that it takes the app style rather
            // than the activity's own theme.
            val alertDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_NoActionBar))
            alertDialog.setTitle(Constants.NO_INTERNET_CONNECTION_TITLE_TEXT)
            alertDialog.setMessage(Constants.NO_INTERNET_CONNECTION_ERROR)
            // Back and outside touches cannot close it, so the positive button is the only way
            // out, and that button finishes the activity.
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton(Constants.NO_INTERNET_CONNECTION_ERROR_POSITIVE_BUTTON_TEXT) { dialog, which ->
                dialog.cancel()
                activity.finish()
            }
            alertDialog.show()
        }

        //To initialize the font path for the entire project
        fun initDefaultFont() {
            // Installs a process-wide ViewPump interceptor that applies the default font path to
            // inflated text views, so layouts inflated before this call keep the system font.
            ViewPump
                .init(ViewPump.builder()
                    .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/BrandonGrotesqueRegular.ttf")
                            .build()))
                    .build())
        }

        //To share the details such as Img URL, Titles etc.,
        fun shareLinkOnShareClicked(context: Context, shareTitleText: String, shareBodyText: String) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitleText)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
            // Wrapping the intent in a chooser makes the user pick the target app every time
            // instead of using a saved default.
            context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
        }

        //To strip the html tags from the given text
        fun stripHtmlTagsFromGivenText(receivedText: String) : String?{
            var utf8EncodedString: String? = ""
            try {
                // Round-trips the text through UTF-8 bytes before Html.fromHtml parses the markup,
                // and toString() drops all styling and keeps only the visible text.
                val sourceByteArray = receivedText.toByteArray(Charsets.UTF_8)
                utf8EncodedString = String(sourceByteArray, charset = Charsets.UTF_8)
                utf8EncodedString = Html.fromHtml(utf8EncodedString).toString()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Returns the stripped text, or the initial empty string if the catch branch runs.
            return utf8EncodedString
        }

        //Open App WebSite Link In External Browser
        fun openWebLink(context : Context, webLink : String?) {
            // A null link does nothing, so callers may pass a missing URL without checking it
            // first.
            if(webLink!=null) {
                val webLinkToOpenInExternalBrowser: Uri = Uri.parse(webLink)
                val builder = CustomTabsIntent.Builder()
                // Both the primary and the secondary toolbar get the same app colour resource.
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.external_browser_bg_color))
                builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.external_browser_bg_color))
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(context, webLinkToOpenInExternalBrowser)
            }
        }

        //Split YouTube Url And Get The Video Id
        fun splitUrlAndGetYouTubeVideoUrl(urlReceived: String): String? {
            var values: String? = urlReceived
            if(urlReceived.startsWith(Constants.YOUTUBE_URL_CHECK)) { //For Normal YouTube Link
                // Keeps everything after the first equals sign, for example a link with that
                // prefix ending in "?v=abc&t=10" yields "abc&t=10". If there is no equals sign,
                // indexOf gives -1, so the whole string is returned. Links without the prefix are
                // returned unchanged.
                values = urlReceived.substring(urlReceived.indexOf("=") + 1)
                Log.d("SubStringResult: ", values)
            }
            return values
        }

        //To change the background color of the shape drawable
        fun changeBackgroundColorOfShapeDrawable(drawableReceived: Drawable, colorReceived: Int) {
            // mutate() gives this drawable its own state, so the colour change does not spread to
            // other views that share the same drawable resource. The drawable must be a
            // GradientDrawable, otherwise the cast throws.
            val shapeDrawable = (drawableReceived.mutate()) as GradientDrawable
            shapeDrawable.setColor(colorReceived)
        }

        //Score manipulation to update the score of each team
        fun scoreManipulation(firstTeamScoreReceived: String, secondTeamScoreReceived: String): ArrayList<ScoreManipulationModel> {
            val arrayListOfScore: ArrayList<ScoreManipulationModel> = ArrayList()
            arrayListOfScore.clear()
            // A non-empty score must hold a second whitespace-separated token. For example "120/4
            // (18.2)" splits into "120/4" and "(18.2)", the brackets are removed, and the result
            // is ("120/4", "18.2 OV"). A score with no space throws an index error.
            if (firstTeamScoreReceived.isNotEmpty()) {
                val team1ScoreArray = firstTeamScoreReceived.split("\\s".toRegex())
                val wicketsArray = team1ScoreArray[1].replace("\\(".toRegex(), "")
                val overs = wicketsArray.replace("\\)".toRegex(), "")
                arrayListOfScore.add(ScoreManipulationModel(team1ScoreArray[0], "$overs OV"))
            }
            else if(firstTeamScoreReceived == "") {
                arrayListOfScore.add(ScoreManipulationModel("", ""))
            }
            if (secondTeamScoreReceived.isNotEmpty()) {
                val team2ScoreArray = secondTeamScoreReceived.split("\\s".toRegex())
                val wicketsArray = team2ScoreArray[1].replace("\\(".toRegex(), "")
                val overs = wicketsArray.replace("\\)".toRegex(), "")
                arrayListOfScore.add(ScoreManipulationModel(team2ScoreArray[0], "$overs OV"))
            }
            else if(secondTeamScoreReceived == "") {
                arrayListOfScore.add(ScoreManipulationModel("", ""))
            }
            return arrayListOfScore
        }

        //Logic to modify the event sub status - //Example: Australia U19 won against India U19 by 6 wkts
        fun modifyMatchResult(arrayListOfParticipantsModel: ArrayList<FixturesParticipantsModel>, eventSubStatus : String) : String{
            return try {
                // A null name or short name turns into the text "null" through toString(). Fewer
                // than two participants throws, and the catch returns the status unchanged.
                val firstTeamPreviousName = arrayListOfParticipantsModel[0].name.toString()
                val firstTeamNewName = arrayListOfParticipantsModel[0].shortName.toString()
                val secondTeamPreviousName = arrayListOfParticipantsModel[1].name.toString()
                val secondTeamNewName = arrayListOfParticipantsModel[1].shortName.toString()
                // Swaps each team's full name for its short name with a case-sensitive match. The
                // first team is replaced before the second.
                eventSubStatus.replace(firstTeamPreviousName,firstTeamNewName, false).replace(secondTeamPreviousName,secondTeamNewName, false)
            } catch (e: Exception) {
                eventSubStatus
            }
        }

        //To find the position of the first live or upcoming match, or else of the last completed match
        fun reArrangeFixturesListing(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>): Int {
            // Stays 0 when the list is empty or when no entry has one of the three states.
            var foundIndex = 0
            for (element in arrayListOfMatchFixturesListing.indices) {
                // The first LIVE or UPCOMING entry wins at once. A COMPLETED entry only records
                // its index and the scan goes on, so states [COMPLETED, COMPLETED, UPCOMING] give
                // 2, [COMPLETED, COMPLETED] give 1 and [UPCOMING, LIVE] give 0.
                if (arrayListOfMatchFixturesListing[element].eventState == MatchStatusEnumValues.LIVE.matchStatusValue) {
                    foundIndex = element
                    break
                }
                else if (arrayListOfMatchFixturesListing[element].eventState == MatchStatusEnumValues.UPCOMING.matchStatusValue) {
                    foundIndex = element
                    break
                }
                else if (arrayListOfMatchFixturesListing[element].eventState == MatchStatusEnumValues.COMPLETED.matchStatusValue) {
                    foundIndex = element
                    if (element == arrayListOfMatchFixturesListing.size - 1) {
                        break
                    }
                }
            }
            return foundIndex
        }

        //To Add live score data into fixtures data
        fun mapToHomeFixtureModel(arrayListOfLiveFixturesData: ArrayList<CustomFixtureModel>, arrayListOfFixtures: ArrayList<FixturesMatchesModel>) : ArrayList<FixturesMatchesModel> {
            val arrayListOfFixtureModel = ArrayList<FixturesMatchesModel>()
            // For each live entry, every fixture with the same gameId adds one new model, so the
            // output follows the order of the live list. Live entries with no matching fixture add
            // nothing, and duplicate gameIds add one model per match.
            for(index in arrayListOfLiveFixturesData.indices) {
                for(newIndex in arrayListOfFixtures.indices) {
                    if(arrayListOfFixtures[newIndex].gameId == arrayListOfLiveFixturesData[index].gameId) {
                        val fixtureModelToSet = FixturesMatchesModel()
                        fixtureModelToSet.eventState = arrayListOfLiveFixturesData[index].eventState
                        // These are safe calls, so when the new model's participant list is null
                        // every participant assignment is skipped. Only the event state and the
                        // sub status are then set.
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.id = arrayListOfLiveFixturesData[index].firstParticipantModel?.id
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.name = arrayListOfLiveFixturesData[index].firstParticipantModel?.name
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.shortName = arrayListOfLiveFixturesData[index].firstParticipantModel?.shortName
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.value = arrayListOfLiveFixturesData[index].firstParticipantModel?.value
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.firstUp = arrayListOfLiveFixturesData[index].firstParticipantModel?.firstUp
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.now = arrayListOfLiveFixturesData[index].firstParticipantModel?.now
                        fixtureModelToSet.arrayListOfParticipants?.get(0)?.highlight = arrayListOfLiveFixturesData[index].firstParticipantModel?.highlight
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.id = arrayListOfLiveFixturesData[index].secondParticipantModel?.id
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.name = arrayListOfLiveFixturesData[index].secondParticipantModel?.name
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.shortName = arrayListOfLiveFixturesData[index].secondParticipantModel?.shortName
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.value = arrayListOfLiveFixturesData[index].secondParticipantModel?.value
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.firstUp = arrayListOfLiveFixturesData[index].secondParticipantModel?.firstUp
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.now = arrayListOfLiveFixturesData[index].secondParticipantModel?.now
                        fixtureModelToSet.arrayListOfParticipants?.get(1)?.highlight = arrayListOfLiveFixturesData[index].secondParticipantModel?.highlight
                        fixtureModelToSet.eventSubStatus = arrayListOfLiveFixturesData[index].eventSubStatus
                        arrayListOfFixtureModel.add(fixtureModelToSet)
                    }
                }
            }
            return arrayListOfFixtureModel
        }
    }
}
