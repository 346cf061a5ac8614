/*
 * Describes one intercom rider by channel, address and name. Equality and hash use only the
 * channel, so a set keeps at most one rider per channel.
 */
package com.weldetro.smartset.device.services

data class BluetoothRider(
    val channel: BluetoothChannel?,
    val btAddress: String,
    val friendlyName: String,
    var isActive: Boolean?
) {
    companion object{
        const val EMPTY_ADDRESS = "00:00:00:00:00:00"
    }

    fun isRiderEmpty() =
        btAddress == EMPTY_ADDRESS

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return channel == (other as BluetoothRider).channel
    }

    override fun hashCode(): Int {
        return channel.hashCode()
    }
}
