/*
 * Moves an accident record and its algorithm list through a Parcel. The constructor reads the
 * fields in exactly the order writeToParcel writes them: id, rideId, deviceSerial, status,
 * notified flag, cancellation, createdAt, then the algorithm count and records. The two enums
 * travel as their constant names.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason

data class ParcelAccident(
    val id: String,
    val rideId: String,
    val deviceSerial: String?,
    val status: AccidentStatus,
    val isContactsNotified: Boolean,
    val cancellation: CancellationReason,
    val createdAt: String,
    val algorithms: List<ParcelAlgorithm>,
) : Parcelable {
    /**
     * Each enum is restored with valueOf on the written name, which throws
     * IllegalArgumentException for any name the enum does not declare, including the empty string
     * used when the name was null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        AccidentStatus.valueOf(parcel.readString() ?: ""),
        parcel.readInt() != 0,
        CancellationReason.valueOf(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        mutableListOf<ParcelAlgorithm>().apply {
            // Unlike ParcelGenericNotification's actions, this list has no null flag. The count is
            // always present, so zero algorithms reads back as an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ParcelAlgorithm.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(rideId)
        dest.writeString(deviceSerial)
        dest.writeString(status.name)
        // The reader treats any nonzero int as true.
        dest.writeInt(if (isContactsNotified) 1 else 0)
        dest.writeString(cancellation.name)
        dest.writeString(createdAt)
        // The count must come before the records because the reader loops exactly that many times,
        // letting each ParcelAlgorithm read its own fields.
        dest.writeInt(algorithms.size)
        algorithms.forEach { algorithm ->
            algorithm.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelAccident> {
        override fun createFromParcel(parcel: Parcel): ParcelAccident {
            return ParcelAccident(parcel)
        }

        override fun newArray(size: Int): Array<ParcelAccident?> {
            return arrayOfNulls(size)
        }
    }
}
