/*
 * Carries one algorithm run, with its type, execution time, optional accident file, result and
 * result type, between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order and createFromParcel reads them back in that same order, so a change on one side
 * must be mirrored on the other.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResult
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResultType
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmType
import java.util.Date

data class ParcelAlgorithm  (
    val type: AlgorithmType,
    val executed : Date,
    val file : ParcelAccidentFile?,
    val result : AlgorithmResult,
    val resultType: AlgorithmResultType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(type.name)
        // The Date goes through Java serialization and is cast back to Date when read.
        writeSerializable(executed)
        // 0 marks a missing file, 1 means the file follows
        if (file == null)
            writeInt(0)
        else {
            writeInt(1)
            // The file's fields go straight into this parcel with no length prefix, so the reader
            // must hand the same parcel to ParcelAccidentFile.CREATOR at exactly this position.
            file.writeToParcel(this, flags)
        }
        writeString(result.name)
        writeString(resultType.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParcelAlgorithm> {
        override fun createFromParcel(parcel: Parcel): ParcelAlgorithm = parcel.run {
            // Enums travel as names; valueOf throws if a name is not a constant, and a null string
            // fails at the non-null assertion.
            val algorithmType = AlgorithmType.valueOf( parcel.readString()!!)

            val executed = parcel.readSerializable() as Date
            val parcelAccidentFile = if (parcel.readInt() == 0)
                null
            else
                ParcelAccidentFile.CREATOR.createFromParcel(this)
            val algorithmResult = AlgorithmResult.valueOf(parcel.readString()!!)
            val resultType = AlgorithmResultType.valueOf(parcel.readString()!!)
            ParcelAlgorithm(algorithmType,executed,parcelAccidentFile,algorithmResult,resultType)
        }

        override fun newArray(size: Int): Array<ParcelAlgorithm?> = arrayOfNulls(size)
    }
}
