/*
 * Stores intercom rider names in SharedPreferences keyed by each rider's Bluetooth address, plus
 * the last pairing-channel address under a fixed key. Creating an instance first moves
 * address-keyed names out of the old preferences, so later lookups see the migrated names. Channel
 * lookups find the address among the intercom service's connected channels before reading the
 * stored name.
 */
package com.weldetro.smartset.utils.preferences

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.extensions.isBluetoothAddress
import com.weldetro.smartset.utils.SharedPreferenceUtils

class BluetoothIntercomPreferences(
    context: Context,
    private val preferences: SharedPreferences
) {

    init {
        migrateBluetoothPreferences(context)
    }

    fun putLastRiderBluetoothAddress(bluetoothAddress: String?) {
        val editor = preferences.edit()
        // putString with null removes the key, so getLastRiderBluetoothAddress then returns null.
        editor.putString("last_bt_adress_pairing_channel", bluetoothAddress)
        editor.apply()
    }

    fun getLastRiderBluetoothAddress(): String? =
        preferences.getString("last_bt_adress_pairing_channel", null)

    fun saveNewRiderName(bluetoothAddress: String?, name: String?) {
        // A null address is ignored, since the address itself is the preference key.
        bluetoothAddress ?: return
        val editor = preferences.edit()
        editor.putString(bluetoothAddress, name)
        editor.apply()
    }

    /**
     * Returns an empty string when no connected channel matches, because the address is then null.
     */
    fun getSavedNameOfChannelOrGetDefault(channel: BluetoothChannel?): String {
        val address = getChannelBluetoothAddressByChannelType(channel)
        return getSavedRiderNameOfBluetoothAddress(address)
    }

    fun getSavedRiderNameOfBluetoothAddress(btAddress: String?) =
        if (!btAddress.isNullOrEmpty()) {
            preferences.getString(btAddress, "") ?: ""
        } else {
            ""
        }

    private fun getChannelBluetoothAddressByChannelType(type: BluetoothChannel?): String? {
        for (rider in Device.bluetoothIntercomService.connectedChannels) {
            if (rider.channel == type) return rider.btAddress
        }
        return null
    }

    // Moves rider names stored under Bluetooth address keys from the old preferences into these ones
    private fun migrateBluetoothPreferences(context: Context) {
        val oldPref: SharedPreferences = SharedPreferenceUtils.getOldPref(context)
        val all = oldPref.all

        if (all.isEmpty()) return
        val editor = oldPref.edit()
        // Only keys that pass isBluetoothAddress are moved; all other old entries stay where they
        // are.
        val addresses = all.keys.filterIsInstance<String>().filter { it.isBluetoothAddress() }
        addresses.forEach { address ->
            saveNewRiderName(address, oldPref.getString(address, ""))
            editor.remove(address)
        }
        editor.apply()
    }
}
