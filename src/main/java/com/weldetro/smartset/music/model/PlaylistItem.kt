/*
 * A media track record that implements Parcelable so it can be written to and read from an Android
 * Parcel. The secondary constructor reads the fields in exactly the order that writeToParcel
 * writes them. CREATOR hands that constructor to the Parcelable machinery.
 */
package com.weldetro.smartset.music.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PlaylistItem(
    val id: Long,
    val title: String,
    val displayName: String,
    val artist: String,
    val album: String,
    val albumId: Long,
    val fileUri: String,
    val artworkUri: String,
    val duration: Long,
    val size: Long,
    val year: Int,
    val mimeType: String,
    val numTracks: Int,
    val dateAdded: Date,
    val dateModified: Date,
    val data: String,
    val relativePath: String
) : Parcelable {

    /**
     * Falls back to title when displayName is empty; for example, displayName "" and title "Song"
     * give "Song".
     */
    val name: String
        get() = if (displayName.isEmpty()) title else displayName

    /**
     * Each read must match writeToParcel in order and type, one for one; any reordering shifts
     * every later field. A null string read here throws at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(displayName)
        parcel.writeString(artist)
        parcel.writeString(album)
        parcel.writeLong(albumId)
        parcel.writeString(fileUri)
        parcel.writeString(artworkUri)
        parcel.writeLong(duration)
        parcel.writeLong(size)
        parcel.writeInt(year)
        parcel.writeString(mimeType)
        parcel.writeInt(numTracks)
        // Dates go through Java serialization, so the constructor reads them back with
        // readSerializable and casts them to Date.
        parcel.writeSerializable(dateAdded)
        parcel.writeSerializable(dateModified)
        parcel.writeString(data)
        parcel.writeString(relativePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcel unmarshalling can find it by that field name.
     */
    companion object CREATOR : Parcelable.Creator<PlaylistItem> {
        override fun createFromParcel(parcel: Parcel): PlaylistItem {
            return PlaylistItem(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistItem?> {
            return arrayOfNulls(size)
        }
    }
}
