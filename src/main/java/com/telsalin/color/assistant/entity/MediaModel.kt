/*
 * Parcelable form of a path and an optional name, so lists of them can be passed in Intents and
 * Bundles.
 */
package com.telsalin.color.assistant.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One local picture, video or audio file from MediaStore. Two models are the same file when their
 * paths and names match.
 */
data class MediaModel(val path: String, val name: String?) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel wrote them; a null path read back becomes "" to
     * fit the non-null property.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(parcel: Parcel): MediaModel = MediaModel(parcel)
        override fun newArray(size: Int): Array<MediaModel?> = arrayOfNulls(size)
    }
}
