package com.pelrorex.roadsafety.repository.models.fixturesModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One team of a match. value is the score text, e.g. "180/5 (20)"; "" while yet to bat.
 * highlight marks the winner.
 */
data class FixturesParticipantsModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("short_name")
    var shortName: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("first_up")
    var firstUp: Boolean? = null,
    @SerializedName("now")
    var now: Boolean? = null,
    @SerializedName("highlight")
    var highlight: Boolean? = null
) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(shortName)
        parcel.writeString(value)
        // writeValue keeps a null Boolean null.
        parcel.writeValue(firstUp)
        parcel.writeValue(now)
        parcel.writeValue(highlight)
    }

    override fun describeContents(): Int {
        return 0
    }

    // FixturesMatchesModel's createTypedArrayList finds this Creator by the name CREATOR.
    companion object CREATOR : Parcelable.Creator<FixturesParticipantsModel> {
        override fun createFromParcel(parcel: Parcel): FixturesParticipantsModel {
            return FixturesParticipantsModel(parcel)
        }

        override fun newArray(size: Int): Array<FixturesParticipantsModel?> {
            return arrayOfNulls(size)
        }
    }
}
