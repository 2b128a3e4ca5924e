/*
 * Holds one match record decoded from JSON by Gson, with each property bound to its snake_case key
 * by @SerializedName, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel emits all 32 properties in declaration order, and the Parcel constructor reads
 * them back in exactly that order. Adding, removing or reordering a property therefore means
 * changing both lists together. The participants list travels as a nested typed list of
 * FixturesParticipantsModel.
 */
package com.pelrorex.roadsafety.repository.models.fixturesModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and any key
 * missing from the JSON leaves its property null.
 */
data class FixturesMatchesModel(

    @SerializedName("result_sub_code")
    var resultSubCode: String? = null,
    @SerializedName("event_session")
    var eventSession: String? = null,
    @SerializedName("event_duration_left")
    var eventDurationLeft: String? = null,
    @SerializedName("event_name")
    var eventName: String? = null,
    @SerializedName("event_priority")
    var eventPriority: String? = null,
    @SerializedName("venue_id")
    var venueId: String? = null,
    @SerializedName("event_group")
    var eventGroup: String? = null,
    @SerializedName("event_stage")
    var eventStage: String? = null,
    @SerializedName("result_code")
    var resultCode: String? = null,
    @SerializedName("event_sub_status")
    var eventSubStatus: String? = null,
    @SerializedName("event_status")
    var eventStatus: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("participants")
    var arrayListOfParticipants: ArrayList<FixturesParticipantsModel>? = null,
    @SerializedName("event_is_daynight")
    var eventIsDayNight: Boolean? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("event_day")
    var eventDay: String? = null,
    @SerializedName("tour_id")
    var tourId: String? = null,
    @SerializedName("event_status_id")
    var eventStatusId: String? = null,
    @SerializedName("game_id")
    var gameId: String? = null,
    @SerializedName("venue_gmt_offset")
    var venueGmtOffset: String? = null,
    @SerializedName("sport")
    var sport: String? = null,
    @SerializedName("event_format")
    var eventFormat: String? = null,
    @SerializedName("winning_margin")
    var winningMargin: String? = null,
    @SerializedName("league_code")
    var leagueCode: String? = null,
    @SerializedName("venue_name")
    var venueName: String? = null,
    @SerializedName("event_state")
    var eventState: String? = null,
    @SerializedName("event_islinkable")
    var eventIsLinkable: Boolean? = null,
    @SerializedName("series_id")
    var seriesId: String? = null,
    @SerializedName("event_livecoverage")
    var eventLiveCoverage: Boolean? = null,
    @SerializedName("tour_name")
    var tourName: String? = null,
    @SerializedName("series_name")
    var seriesName: String? = null,
    @SerializedName("event_thisover")
    var eventThisOver: String? = null
):Parcelable{
    // Arguments are positional. For example, the 13th read fills arrayListOfParticipants only
    // because writeToParcel writes that list 13th. A shift of one slot would put strings into the
    // wrong fields or misread the stream. readString gives back null where null was written.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(FixturesParticipantsModel),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    // Writes strings, the typed list and the nullable Booleans in constructor-parameter order. The
    // flags argument is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultSubCode)
        parcel.writeString(eventSession)
        parcel.writeString(eventDurationLeft)
        parcel.writeString(eventName)
        parcel.writeString(eventPriority)
        parcel.writeString(venueId)
        parcel.writeString(eventGroup)
        parcel.writeString(eventStage)
        parcel.writeString(resultCode)
        parcel.writeString(eventSubStatus)
        parcel.writeString(eventStatus)
        parcel.writeString(endDate)
        // writeTypedList records a null list with a length marker that createTypedArrayList turns
        // back into null. Each element is written through its own writeToParcel.
        parcel.writeTypedList(arrayListOfParticipants)
        // writeValue tags the value with its type, so a null Boolean is restored as null instead
        // of false. The matching readValue is then cast with as?.
        parcel.writeValue(eventIsDayNight)
        parcel.writeString(startDate)
        parcel.writeString(eventDay)
        parcel.writeString(tourId)
        parcel.writeString(eventStatusId)
        parcel.writeString(gameId)
        parcel.writeString(venueGmtOffset)
        parcel.writeString(sport)
        parcel.writeString(eventFormat)
        parcel.writeString(winningMargin)
        parcel.writeString(leagueCode)
        parcel.writeString(venueName)
        parcel.writeString(eventState)
        parcel.writeValue(eventIsLinkable)
        parcel.writeString(seriesId)
        parcel.writeValue(eventLiveCoverage)
        parcel.writeString(tourName)
        parcel.writeString(seriesName)
        parcel.writeString(eventThisOver)
    }

    // Returns 0 because no property holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field the Android framework
    // looks up. The class name can then also be passed directly as a Creator, as done for
    // FixturesParticipantsModel in the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<FixturesMatchesModel> {
        override fun createFromParcel(parcel: Parcel): FixturesMatchesModel {
            return FixturesMatchesModel(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, which the framework then fills with
         * unparcelled elements.
         */
        override fun newArray(size: Int): Array<FixturesMatchesModel?> {
            return arrayOfNulls(size)
        }
    }


}
