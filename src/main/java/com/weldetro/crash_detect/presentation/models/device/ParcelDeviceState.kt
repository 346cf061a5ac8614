/*
 * Parcels a snapshot of device state: an integer state, five flags, a timestamp, a dataSize value
 * and a byte list. writeToParcel writes everything as ints followed by the raw bytes, and the
 * CREATOR field's Creator reads the values back in exactly that sequence. Any field added or
 * reordered must change both methods together.
 */
package com.weldetro.crash_detect.presentation.models.device

import android.os.Parcel
import android.os.Parcelable

class ParcelDeviceState (
    val state: Int,
    val hasIMU: Boolean = true,
    val isDeviceConnected: Boolean,
    val isBatteryHigh: Boolean,
    val isDevicePaired: Boolean,
    val isNewFormat: Boolean = false,
    val timestamp: Int = 0,
    val dataSize: Int = 0,
    val dataArray: List<Byte> = mutableListOf(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        // A Parcel has no boolean int here, so each flag is written as 1 or 0. On reading, any
        // nonzero value means true.
        dest.writeInt(if (hasIMU) 1 else 0)
        dest.writeInt(if (isDeviceConnected) 1 else 0)
        dest.writeInt(if (isBatteryHigh) 1 else 0)
        dest.writeInt(if (isDevicePaired) 1 else 0)
        dest.writeInt(if (isNewFormat) 1 else 0)
        dest.writeInt(timestamp)
        dest.writeInt(dataSize)
        // The list length goes before the bytes so the reader knows how many to read. For example,
        // [5, 7, 9] is written as 3 followed by 5, 7 and 9.
        dest.writeInt(dataArray.size)
        dataArray.forEach { dest.writeByte(it) }
    }

    class Creator : Parcelable.Creator<ParcelDeviceState> {
        override fun createFromParcel(source: Parcel): ParcelDeviceState {
            // The read order must match writeToParcel step for step, or every later field gets the
            // wrong value.
            val state = source.readInt()
            val hasIMU = source.readInt() != 0
            val isDeviceConnected = source.readInt() != 0
            val isBatteryHigh = source.readInt() != 0
            val isDevicePaired = source.readInt() != 0
            val isNewFormat = source.readInt() != 0
            val timestamp = source.readInt()
            // dataSize is only carried through. The list is sized from arraySize, the length
            // written just before the bytes, not from dataSize.
            val dataSize = source.readInt()
            val arraySize = source.readInt()
            val dataArray = ArrayList<Byte>(arraySize)
            for (i in 0 until arraySize) {
                dataArray.add(source.readByte())
            }

            return ParcelDeviceState(
                state = state,
                hasIMU = hasIMU,
                isDeviceConnected = isDeviceConnected,
                isBatteryHigh = isBatteryHigh,
                isDevicePaired = isDevicePaired,
                isNewFormat = isNewFormat,
                timestamp = timestamp,
                dataSize = dataSize,
                dataArray = dataArray,
            )
        }

        override fun newArray(size: Int): Array<ParcelDeviceState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelDeviceState> = ParcelDeviceState.Creator()
    }
}
