/*
 * Binds one fixture between two participants into a home-screen rail row. It fills remote-config
 * URL templates with the team and match ids, then sets the status label, score visibility, text
 * colours and result text from the fixture's event state. After that it fills the team names,
 * logos and scores, and wires two buttons that open CustomWebViewScreen. Every call looks the
 * views up again with findViewById and sets each property anew. The two URL fields are written on
 * each bind and read only when a button is tapped.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesParticipantsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.customLayouts.CustomWebViewScreen
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.DateFormatUtility
import com.pelrorex.roadsafety.utils.MatchStatusEnumValues
import com.pelrorex.roadsafety.utils.Utility

/**
 * Holds one rail row; all binding happens in loadFixturesRailData, which can be called again on
 * the same holder for a different fixture.
 */
class FixturesRailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Filled on every bind by putting the fixture's gameId into the match-centre template, and
     * read by the match-centre click listener only at tap time, so a tap opens the fixture bound
     * last; empty before the first bind.
     */
    var matchCentreURL: String = ""
    /**
     * Built the same way from the play template and read by the play button's listener at tap
     * time.
     */
    var playFanticURL: String = ""

    /**
     * If arrayListOfParticipants is non-null it must hold at least two entries, since get(0) and
     * get(1) throw on a shorter list; a null list makes both participants null. The state branches
     * run before the score blocks, so a score view that a branch makes VISIBLE can still be set to
     * GONE further down for a team with an empty value. When eventState matches none of the three
     * values, no branch runs, and the status, colour and visibility settings on those views are
     * left as they were.
     */
    @SuppressLint("SetTextI18n")
    fun loadFixturesRailData(fixturesMatchModelObject: FixturesMatchesModel) {
        //Loading ArrayList Value Into Variable For Better Code Readability
        val teamLogoURLValue = RemoteConfigManager.getTeamLogoValue()
        // Safe call on the list only: a null list gives null, but an empty list still throws.
        val fixturesParticipantsModelFirst: FixturesParticipantsModel? =
            fixturesMatchModelObject.arrayListOfParticipants?.get(0)
        val fixturesParticipantsModelSecond: FixturesParticipantsModel? =
            fixturesMatchModelObject.arrayListOfParticipants?.get(1)

        //Assigning TeamLogoURL Id To First & Second Participants
        val firstParticipantLogoURL =
            fixturesParticipantsModelFirst?.id?.let {
                // Replaces every "{{team_id}}" in the template with the participant id, so a
                // template "logo/{{team_id}}" and id "12" give "logo/12"; a null participant or id
                // leaves the URL null.
                teamLogoURLValue.replace(
                    "{{team_id}}",
                    it
                )
            }
        val secondParticipantLogoURL =
            fixturesParticipantsModelSecond?.id?.let {
                teamLogoURLValue.replace(
                    "{{team_id}}",
                    it
                )
            }

        // A missing value counts as no score yet, so the score texts below are always set and a
        // recycled row never keeps another fixture's scores.
        val scoreList = Utility.scoreManipulation(
            fixturesParticipantsModelFirst?.value ?: "", fixturesParticipantsModelSecond?.value ?: ""
        )

        // Kotlin string concatenation turns a null eventName into the text "null,".
        itemView.findViewById<TextView>(R.id.tv_fixtures_match_date).text =
            fixturesMatchModelObject.eventName + ","

        // A null startDate sets the text to null, which leaves the TextView showing nothing.
        itemView.findViewById<TextView>(R.id.tv_match_time).text =
            fixturesMatchModelObject.startDate?.let {
                DateFormatUtility.dateFormat(
                    it, Constants.FIXTURES_SCREEN
                )
            }

        // Load The Match Center & Play Fannatic Url
        matchCentreURL = RemoteConfigManager.getMatchCentreValue().replace(
            "{{match_id}}", fixturesMatchModelObject.gameId ?: ""
        )

        // A null gameId replaces "{{match_id}}" with an empty string, so the URL is built without
        // an id.
        playFanticURL = RemoteConfigManager.getPlayFanatic().replace(
            "{{match_id}}", fixturesMatchModelObject.gameId ?: ""
        )

        // Picks one of three layouts by comparing eventState with the matchStatusValue of LIVE,
        // COMPLETED or UPCOMING.
        if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.LIVE.matchStatusValue) {

            itemView.findViewById<TextView>(R.id.tv_match_status).text =
                itemView.context.resources.getString(R.string.match_status_live)
            Utility.changeBackgroundColorOfShapeDrawable(
                itemView.findViewById<TextView>(R.id.tv_match_status).background, Color.GREEN
            )
            // Shows all four score views again, because a recycled holder may last have shown an
            // upcoming fixture, which hides them.
            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility =
                View.VISIBLE

            // Resets every score text to white, which clears the dimmed colour a completed fixture
            // can leave on the losing side.
            itemView.findViewById<TextView>(R.id.tv_first_team_score)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))

            itemView.findViewById<TextView>(R.id.tv_second_team_score)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))

            // eventStatusId picks the result text. An innings break shows eventStatus alone, and
            // play in progress shows eventSubStatus alone. Stumps and any other id show both
            // parts, so "Stumps" and "Day 1" give "Stumps, Day 1", and a null part appears as
            // "null".
            when {
                fixturesMatchModelObject.eventStatusId == Constants.INNINGS_BREAK_VALUE -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text =
                        fixturesMatchModelObject.eventStatus
                }
                fixturesMatchModelObject.eventStatusId == Constants.STUMPS_VALUE -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text =
                        fixturesMatchModelObject.eventStatus +
                                ", " + fixturesMatchModelObject.eventSubStatus
                }
                fixturesMatchModelObject.eventStatusId == Constants.PLAY_IN_PROGRESS_EVENT_STATUS_ID -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text =
                        fixturesMatchModelObject.eventSubStatus
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_match_result).text =
                        fixturesMatchModelObject.eventStatus +
                                ", " + fixturesMatchModelObject.eventSubStatus
                }
            }

            // A remote-config flag decides the play button; INVISIBLE keeps its space in the
            // layout, so the row does not shift.
            if (RemoteConfigManager.getPlayFenneticAvailibility()) {
                itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE
            }

        } else if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.COMPLETED.matchStatusValue) {

            itemView.findViewById<TextView>(R.id.tv_match_status).text =
                itemView.context.resources.getString(R.string.match_status_completed)
            // A completed fixture gets the accent colour on the status badge; live uses green and
            // upcoming uses gray.
            Utility.changeBackgroundColorOfShapeDrawable(
                itemView.findViewById<TextView>(R.id.tv_match_status).background,
                itemView.resources.getColor(R.color.colorAccent)
            )

            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility =
                View.VISIBLE
            // The result comes from Utility.modifyMatchResult with the participant list and
            // eventSubStatus; if either is null, the let chain yields null and the text is
            // cleared.
            itemView.findViewById<TextView>(R.id.tv_match_result).text =
                fixturesMatchModelObject.arrayListOfParticipants?.let {
                    fixturesMatchModelObject.eventSubStatus?.let { it1 ->
                        Utility.modifyMatchResult(
                            it,
                            it1
                        )
                    }
                }

            // The play button shows only for live fixtures, and only when the remote-config flag
            // allows it.
            itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE

            // A missing participant or highlight counts as not won. The first team is checked
            // first, so if both flags are true the first side stays white and the second is
            // dimmed.
            val firstWonStatus =
                fixturesMatchModelObject.arrayListOfParticipants?.get(0)?.highlight ?: false
            val secondWonStatus =
                fixturesMatchModelObject.arrayListOfParticipants?.get(1)?.highlight ?: false

            if (firstWonStatus) {

                itemView.findViewById<TextView>(R.id.tv_first_team_score)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))

                itemView.findViewById<TextView>(R.id.tv_second_team_score).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fixtures_lost_match_text_color
                    )
                )
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fixtures_lost_match_text_color
                    )
                )

            } else if (secondWonStatus) {

                itemView.findViewById<TextView>(R.id.tv_first_team_score).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fixtures_lost_match_text_color
                    )
                )
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fixtures_lost_match_text_color
                    )
                )

                itemView.findViewById<TextView>(R.id.tv_second_team_score)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))

            } else {
                // neither highlighted: both sides white, as for a live match
                itemView.findViewById<TextView>(R.id.tv_first_team_score)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_score)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white_color))
            }

        } else if (fixturesMatchModelObject.eventState == MatchStatusEnumValues.UPCOMING.matchStatusValue) {

            itemView.findViewById<TextView>(R.id.tv_match_status).text =
                itemView.context.resources.getString(R.string.match_status_upcoming)
            Utility.changeBackgroundColorOfShapeDrawable(
                itemView.findViewById<TextView>(R.id.tv_match_status).background,
                Color.GRAY
            )

            // Scores become GONE and take no space, while the overs views become INVISIBLE and
            // keep theirs; a later live or completed bind makes all four visible again.
            itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).visibility =
                View.INVISIBLE
            // Shows eventSubStatus when it is non-null and non-empty, and otherwise falls back to
            // venueName.
            if ((fixturesMatchModelObject.eventSubStatus != null) && fixturesMatchModelObject.eventSubStatus != "") {
                itemView.findViewById<TextView>(R.id.tv_match_result).text =
                    fixturesMatchModelObject.eventSubStatus
            } else {
                itemView.findViewById<TextView>(R.id.tv_match_result).text =
                    fixturesMatchModelObject.venueName
            }

            itemView.findViewById<TextView>(R.id.tv_play_fannetic).visibility = View.INVISIBLE
        }

        // Glide shows the default team logo while the first team's logo URL loads into the row's
        // ImageView.
        if (itemView.context != null) {
            Glide.with(itemView.context)
                .load(firstParticipantLogoURL)
                .placeholder(R.drawable.default_team_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_first_team_logo))
        }
        itemView.findViewById<TextView>(R.id.tv_first_team_name).text =
            fixturesParticipantsModelFirst?.shortName

        // The first team's score is written only when scoreList has an entry at index 0. An empty
        // string value shows the second-batting text in the overs view and hides the score. A null
        // value does not equal "", so it takes the else branch and shows scoreList[0], which was
        // built from "" by the null fallback above.
        if (scoreList != null && scoreList.size > 0) {
            //Team without a score yet shows the second batting indication instead of the score
            if (fixturesParticipantsModelFirst?.value == "") {
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).text =
                    itemView.context.resources.getString(R.string.second_batting_indication_text)
                itemView.findViewById<TextView>(R.id.tv_first_team_score).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_first_team_score).text =
                    scoreList[0].teamScore
                itemView.findViewById<TextView>(R.id.tv_first_team_overs_count).text =
                    scoreList[0].oversCount
            }
        }

        // The second team's logo loads into its own ImageView with the same placeholder.
        if (itemView.context != null) {
            Glide.with(itemView.context)
                .load(secondParticipantLogoURL)
                .placeholder(R.drawable.default_team_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_second_team_logo))
        }
        itemView.findViewById<TextView>(R.id.tv_second_team_name).text =
            fixturesParticipantsModelSecond?.shortName

        // Same rule for the second team, guarded by a size above 1 so that scoreList[1] exists.
        if (scoreList != null && scoreList.size > 1) {
            //Team without a score yet shows the second batting indication instead of the score
            if (fixturesParticipantsModelSecond?.value == "") {
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).text =
                    itemView.context.resources.getString(R.string.second_batting_indication_text)
                itemView.findViewById<TextView>(R.id.tv_second_team_score).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_second_team_score).text =
                    scoreList[1].teamScore
                itemView.findViewById<TextView>(R.id.tv_second_team_overs_count).text =
                    scoreList[1].oversCount
            }
        }

        // A null or false eventIsLinkable hides the match-centre button but keeps its space.
        if (fixturesMatchModelObject.eventIsLinkable == true) {
            itemView.findViewById<TextView>(R.id.tv_match_center_button).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_match_center_button).visibility = View.INVISIBLE
        }
        // Setting a new listener on each bind replaces the one from the fixture this holder showed
        // before. The lambda reads matchCentreURL from the holder when tapped, not when bound.
        itemView.findViewById<TextView>(R.id.tv_match_center_button).setOnClickListener {
            val intent = Intent(itemView.context, CustomWebViewScreen::class.java)
            // CustomWebViewScreen receives the URL and a toolbar title through the two Constants
            // keys.
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY, matchCentreURL)
            intent.putExtra(
                Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY,
                itemView.context.resources.getString(R.string.match_centre_text)
            )
            itemView.context.startActivity(intent)
        }

        // Opens the same web view screen with playFanticURL and the play title; this button is
        // visible only for live fixtures that the remote-config flag allows.
        itemView.findViewById<TextView>(R.id.tv_play_fannetic).setOnClickListener {
            val intent = Intent(itemView.context, CustomWebViewScreen::class.java)
            intent.putExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY, playFanticURL)
            intent.putExtra(
                Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY,
                itemView.context.resources.getString(R.string.play_fanatic_text)
            )
            itemView.context.startActivity(intent)
        }
    }
}
