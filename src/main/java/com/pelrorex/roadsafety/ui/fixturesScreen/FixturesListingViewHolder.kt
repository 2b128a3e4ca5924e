/*
 * Fills one fixture row of a RecyclerView from a FixturesMatchesModel: date line, status badge,
 * result text, team logos, names, scores and two buttons that open CustomWebViewScreen.
 * loadFixturesData is the only entry point, and a recycled row goes through it again for each new
 * match, so it overwrites views that an earlier match may have set. Logo and web URLs come from
 * remote config templates, with the team id or match id put into a placeholder. The eventState
 * branch sets badge, score visibility, colours and result text first. The shared code then loads
 * logos and names and may override score visibility for a side that has not batted.
 */
package com.pelrorex.roadsafety.ui.fixturesScreen

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.customMappingModel.ScoreManipulationModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.customLayouts.CustomWebViewScreen
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.DateFormatUtility
import com.pelrorex.roadsafety.utils.MatchStatusEnumValues
import com.pelrorex.roadsafety.utils.Utility

/**
 * Fixture Listing,Individuwal match's view holder.
 * */
class FixturesListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * Rebuilt on every bind and read only when the match centre button is tapped, so a tap opens
     * the URL of the match last bound to this holder.
     */
    var matchCentreURL = ""
    /**
     * Rebuilt on every bind like matchCentreURL and read by the play button's listener at tap
     * time.
     */
    var playFanticURL = ""

    /**
     * Binds every view in the row for one match. Callers such as an adapter's bind step can call
     * it again on the same holder, and all views and click listeners are then set anew from the
     * given model.
     */
    fun loadFixturesData(fixturesMatchModelObject : FixturesMatchesModel){
        val firstTeamUrl : String?
        val secondTeamUrl : String?
        val teamURL = RemoteConfigManager.getTeamLogoValue()
        // Per-team score entries from Utility.scoreManipulation. Index 0 is read for the first
        // team and index 1 for the second, each only when the list is long enough.
        val scoreList : ArrayList<ScoreManipulationModel>?
        val separatedParticipantsList = fixturesMatchModelObject.arrayListOfParticipants
        // When the participants list is non-null it must hold at least two entries, because
        // ArrayList.get throws on a missing index. A null list makes both team models null.
        val teamOneModel = separatedParticipantsList?.get(index = 0)
        val teamSecondModel = separatedParticipantsList?.get(index = 1)

        // The "{{team_id}}" placeholder is matched case-sensitively. For example, the template
        // "logo/{{team_id}}.png" with id "12" gives "logo/12.png". A null team or id leaves the
        // URL null.
        firstTeamUrl = teamOneModel?.id?.let { teamURL.replace("{{team_id}}", it, false) }
        secondTeamUrl = teamSecondModel?.id?.let { teamURL.replace("{{team_id}}", it, false) }

        // These raw values are also compared with "" further down to detect a side that has not
        // batted yet.
        val teamOneValue = teamOneModel?.value
        val teamSecondValue = teamSecondModel?.value
        // A missing value counts as no score yet, so the score texts below are always set and a
        // recycled row never keeps another match's scores.
        scoreList = Utility.scoreManipulation(teamOneValue ?: "", teamSecondValue ?: "")

        // Kotlin string concatenation turns a null eventName into the text "null,".
        itemView.findViewById<TextView>(R.id.tv_fixtures_match_date).text = fixturesMatchModelObject.eventName+","
        // A null startDate sets null text, which the TextView shows as empty.
        itemView.findViewById<TextView>(R.id.tv_match_time).text = fixturesMatchModelObject.startDate?.let { DateFormatUtility.dateFormat(it, Constants.FIXTURES_SCREEN) }


        /**
         * To form match centry url from remote configs
         * */
        val matchCentreUrlFromRemote = RemoteConfigManager.getMatchCentreValue()
        // A null gameId is replaced by "", so the placeholder is still removed. For example,
        // "match/{{match_id}}" with gameId "301" gives "match/301".
        matchCentreURL = matchCentreUrlFromRemote.replace("{{match_id}}",fixturesMatchModelObject.gameId ?: "" ,false)
        val playFanticUrlFromRemote = RemoteConfigManager.getPlayFanatic()
        playFanticURL = playFanticUrlFromRemote.replace("{{match_id}}",fixturesMatchModelObject.gameId ?: "" ,false)

        // Each branch compares against an enum's matchStatusValue. A state matching none of the
        // three leaves the badge, result text, score visibility and play button as the previous
        // bind set them.
        if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.LIVE.matchStatusValue) {
            /**
             * when status live then match result should have eventStatus , eventSubStatus ( eventStatus + eventSubStatus)
             * **/
            itemView.findViewById<TextView>(R.id.tv_match_status).text = itemView.context.resources.getString(R.string.match_status_live)
            // The badge background is recoloured per state: green when live, colorAccent when
            // completed and gray when upcoming.
            Utility.changeBackgroundColorOfShapeDrawable(itemView.findViewById<TextView>(R.id.tv_match_status).background, Color.GREEN)
            // Score views are shown again here because the upcoming branch hides them on a row
            // that may be reused.
            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility = View.VISIBLE

            // All score texts are reset to white, since the completed branch may have dimmed one
            // side on this reused row.
            itemView.findViewById<TextView>(R.id.tv_first_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            itemView.findViewById<TextView>(R.id.tv_second_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))

            // eventStatusId picks the result format. Stumps and any unlisted id show "eventStatus,
            // eventSubStatus". An innings break shows only eventStatus, and play in progress shows
            // only eventSubStatus. A null part appears as "null" in the joined text.
            when (fixturesMatchModelObject.eventStatusId) {
                Constants.STUMPS_VALUE -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.eventStatus + ", " + fixturesMatchModelObject.eventSubStatus
                }
                Constants.INNINGS_BREAK_VALUE -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.eventStatus
                }
                Constants.PLAY_IN_PROGRESS_EVENT_STATUS_ID -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.eventSubStatus
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.eventStatus + ", " + fixturesMatchModelObject.eventSubStatus
                }
            }
            // The play button depends on a remote config flag. INVISIBLE, unlike GONE, keeps the
            // button's layout space.
            if(RemoteConfigManager.getPlayFenneticAvailibility())
                itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.VISIBLE
            else
                itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE
        } else if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.COMPLETED.matchStatusValue) {
            itemView.findViewById<TextView>(R.id.tv_match_status).text = itemView.context.resources.getString(R.string.match_status_completed)
            Utility.changeBackgroundColorOfShapeDrawable(itemView.findViewById<TextView>(R.id.tv_match_status).background, itemView.resources.getColor(R.color.colorAccent))
            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility = View.VISIBLE
            val eventSubStatus = fixturesMatchModelObject.eventSubStatus
            // The result text is built by Utility.modifyMatchResult only when both the
            // participants list and the sub-status are present. Otherwise the text is cleared.
            itemView.findViewById<TextView>(R.id.tv_match_result).text = if (separatedParticipantsList != null && eventSubStatus != null) Utility.modifyMatchResult(separatedParticipantsList, eventSubStatus) else null
            // The play button is offered only for live matches. Every other branch hides it.
            itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE

            // Only one side is dimmed. The first participant's highlight is checked first. With
            // neither highlighted, both sides stay white.
            if (separatedParticipantsList?.get(0)?.highlight == true) {
                itemView.findViewById<TextView>(R.id.tv_first_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.fixtures_lost_match_text_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.fixtures_lost_match_text_color))
            } else if (separatedParticipantsList?.get(1)?.highlight == true) {
                itemView.findViewById<TextView>(R.id.tv_first_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.fixtures_lost_match_text_color))
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.fixtures_lost_match_text_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            } else {
                itemView.findViewById<TextView>(R.id.tv_first_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_score).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            }
        } else if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.UPCOMING.matchStatusValue) {
            itemView.findViewById<TextView>(R.id.tv_match_status).text = itemView.context.resources.getString(R.string.match_status_upcoming)
            Utility.changeBackgroundColorOfShapeDrawable(itemView.findViewById<TextView>(R.id.tv_match_status).background, Color.GRAY)
            // Scores collapse with GONE, while overs views stay INVISIBLE so they keep their space
            // in the row.
            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility = View.INVISIBLE

            // A non-empty sub-status takes priority. A null or empty one falls back to the venue
            // name.
            if (fixturesMatchModelObject.eventSubStatus != null && fixturesMatchModelObject.eventSubStatus != "") {
                itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.eventSubStatus
            } else {
                itemView.findViewById<TextView>(R.id.tv_match_result).text = fixturesMatchModelObject.venueName
            }
            itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE
        }

        if (itemView.context != null) {
            // While the image loads, the default team logo shows. With a null URL Glide has no
            // image to load, and the placeholder stays.
            Glide.with(itemView.context)
                .load(firstTeamUrl)
                .placeholder(R.drawable.default_team_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_first_team_logo))
        }
        // A null participant or shortName leaves the name empty.
        itemView.findViewById<TextView>(R.id.tv_first_team_name).text = separatedParticipantsList?.get(0)?.shortName

        // This block runs after the state branch and can override its visibility settings for the
        // first team.
        if (scoreList != null && scoreList.size > 0) {
            // An empty value marks a side that has not batted: the overs view shows the second
            // batting text and the score is hidden. A null value is not equal to "", so it takes
            // the score branch with the entry built from "".
            if(separatedParticipantsList?.get(0)?.value == ""){
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).text = itemView.context.resources.getString(R.string.second_batting_indication_text)
                itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.GONE

            }else{
                // The score and overs texts always come from the entry built earlier, so a reused
                // row never shows the last match's figures.
                itemView.findViewById<TextView>(R.id.tv_first_team_score).text = scoreList.get(0).teamScore
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).text = scoreList.get(0).oversCount
            }
        }
        if (itemView.context != null) {
            Glide.with(itemView.context)
                .load(secondTeamUrl)
                .placeholder(R.drawable.default_team_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_second_team_logo))
        }
        itemView.findViewById<TextView>(R.id.tv_second_team_name).text = separatedParticipantsList?.get(1)?.shortName

        // A second entry must exist before index 1 is read.
        if (scoreList != null && scoreList.size > 1) {
            // This applies the same not-batted rule as for the first team, using the second
            // participant's raw value.
            if(separatedParticipantsList?.get(1)?.value == ""){
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).text = itemView.context.resources.getString(R.string.second_batting_indication_text)
                itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tv_second_team_score).text = scoreList.get(1).teamScore
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).text = scoreList.get(1).oversCount
            }
        }
        // A null eventIsLinkable counts as false and hides the button.
        if(fixturesMatchModelObject.eventIsLinkable == true)
            itemView.findViewById<TextView>(R.id.tv_match_center_button).visibility = View.VISIBLE
        else
            itemView.findViewById<TextView>(R.id.tv_match_center_button).visibility = View.INVISIBLE

        // The listener is replaced on every bind and reads matchCentreURL when tapped, not when
        // bound.
        itemView.findViewById<TextView>(R.id.tv_match_center_button).setOnClickListener(){
            val intent = Intent(itemView.context,CustomWebViewScreen::class.java)
            // The toolbar title comes from a string resource, and the URL is the field built
            // during the latest bind.
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY,matchCentreURL)
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY,itemView.context.resources.getString(R.string.match_centre_text))
            itemView.context.startActivity(intent)
        }
        // This is set even while the button is invisible. It reads playFanticURL at tap time.
        itemView.findViewById<TextView>(R.id.tv_play_fannetic).setOnClickListener(){
            val intent = Intent(itemView.context,CustomWebViewScreen::class.java)
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY,playFanticURL)
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY,itemView.context.resources.getString(R.string.play_fanatic_text))
            itemView.context.startActivity(intent)
        }
    }
}
