/*
 * Holds one gallery image's path, file name and description, which Gson reads from JSON and which
 * travels between screens as a Parcel. A Parcel keeps no field names, so the Parcel constructor
 * and writeToParcel must stay in the same field order.
 */
package com.pelrorex.roadsafety.repository.models.photoDetailsModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable because the gallery hands its list to PhotoDetailsHorizontalScroll in a Bundle.
 */
data class PhotoDetailsItemModel(
    @SerializedName("image_path")
    var imagePath: String? = null,
    @SerializedName("image_file_name")
    var imageFileName: String? = null,
    @SerializedName("image_description")
    var imageDescription: String? = null
) : Parcelable {
    // Reads in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    /**
     * Null strings survive the round trip, because writeString and readString both carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeString(imageFileName)
        parcel.writeString(imageDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the static CREATOR field that a companion of that name
     * produces.
     */
    companion object CREATOR : Parcelable.Creator<PhotoDetailsItemModel> {
        override fun createFromParcel(parcel: Parcel): PhotoDetailsItemModel {
            return PhotoDetailsItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PhotoDetailsItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
