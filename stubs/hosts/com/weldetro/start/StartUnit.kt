package com.weldetro.start

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.Caip9Unit
import com.weldetro.headset.sim.SimulatedHeadset

/**
 * The rider's unit for the start command: the simulated headset of the chosen model, and its side of things.
 * Models: (none) a CAIP64 unit; `plans` the model sold with plans; `voip` the one with VoIP group intercom;
 * `pro` the one with crash detection; `caip9` a classic unit over RFCOMM. `MODEL-new`: out of its box, not yet paired with the phone nor activated.
 */
class StartUnit(model: String?) {

    private val new = model.orEmpty().endsWith("-new")
    private val kind = model.orEmpty().removeSuffix("-new")

    val headset = SimulatedHeadset().installOnPhone(bonded = !new, hfpConnected = !new, a2dpConnected = !new)

    private val caip9 = if (kind == "caip9") Caip9Unit(headset.startRfcommPeer()).attach() else null

    private val unit = if (caip9 != null) null else Caip64Unit(headset.startBlePeripheral().startRfcommPeer().apply { refuseRfcomm() }).attach().apply {
        serial = when (kind) {
            "" -> serial
            // Sold with plans: it reports its paid features (record 0x86), none unlocked.
            "plans" -> "PC0001234567".also { paidFeatures = 0 }
            "voip" -> "LR0001234567"
            "pro" -> "PP0001234567".also { firmware = Triple(4, 9, 0) }
            else -> error("no model '$kind': none, plans, voip, pro or caip9")
        }
        activated = !new
        // Bluetooth intercom (0x20) and mesh (0x04) on one unit: it bridges the two (bit 0 of the second capability byte).
        if (capabilities.first and 0x24 == 0x24) capabilities = capabilities.first to (capabilities.second or 0x01)
    }

    init {
        // Connected on HFP, the unit hears of the phone's outgoing call and reports it, as a unit does.
        headset.context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)?.let(::outgoingCall) }
        }, IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL), Context.RECEIVER_EXPORTED)
    }

    /**
     * unit rider NAME | unit pair A|B|C NAME | unit mesh NAME | unit ride [N] | unit drop
     * | unit bluetooth off|on | unit bond | unit fmshare on|off | unit bike [off]
     */
    fun command(line: String): Boolean {
        val words = line.trim().split(Regex("\\s+"), limit = 4)
        if (words[0] != "unit") return false
        val arg = words.getOrNull(2)
        when (words.getOrNull(1)) {
            "rider" -> unit().riderInPairing = words.drop(2).joinToString(" ")
            "pair" -> unit().let { u ->
                val channel = listOf("A", "B", "C").indexOf(arg?.uppercase()).takeIf { it >= 0 } ?: error("channel A, B or C")
                u.riders[channel + 1] = words[3]
                headset.send(u.riderFrame(channel + 1))
            }
            "mesh" -> unit().apply {
                riderJoins(words.drop(2).joinToString(" "))
                // Not while the app pairs a group: the two units group by their buttons and this one reports the group.
                if (groupRole == 0 || groupMask != 0) {
                    if (groupRole == 0) groupRole = 1
                    groupUnits = 1 + meshRiders.size
                    answer(byteArrayOf(0x30, 0x21, 0x03)).forEach(headset::send)
                }
            }
            "ride" -> unit().rides += listOf(intArrayOf(arg?.toInt() ?: 1), intArrayOf(), intArrayOf())
            "drop" -> if (caip9 == null) headset.dropBle() else {
                headset.dropRfcomm()
                headset.rearmRfcomm()
                headset.broadcastAclDisconnected()
                // Out of range and back: a classic unit's link comes back as the phone connects it again on HFP.
                Handler(Looper.getMainLooper()).postDelayed(::hfpConnected, 2000)
            }
            "bluetooth" -> if (arg == "off") {
                // The phone's links go down with its Bluetooth.
                if (caip9 != null) {
                    headset.dropRfcomm()
                    headset.rearmRfcomm()
                }
                headset.broadcastAdapterState(BluetoothAdapter.STATE_OFF)
            } else {
                headset.broadcastAdapterState(BluetoothAdapter.STATE_ON)
                // Back on, the phone connects its bonded classic unit in range again on HFP.
                if (caip9 != null && headset.device.bondState == BluetoothDevice.BOND_BONDED) Handler(Looper.getMainLooper()).postDelayed(::hfpConnected, 2000)
            }
            "bond" -> {
                headset.installOnPhone()
                hfpConnected()
            }
            "fmshare" -> (caip9 ?: error("FM sharing is a CAIP9 unit's")).apply {
                // Shared with the rider of an intercom call (headset state 17), which the app requires.
                fmSharing = arg != "off"
                if (fmSharing && fmMode == 0) fmMode = 1
                hsState = if (fmSharing) 17 else 3
                report(0x00)
            }
            "bike" -> unit().linkBikeAccessory(arg != "off")
            else -> println("unit: rider NAME, pair A|B|C NAME, mesh NAME, ride [N], drop, bluetooth off|on, bond, fmshare on|off, bike [off]")
        }
        return true
    }

    private fun hfpConnected() = headset.context.sendBroadcast(Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, headset.device).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))

    private fun outgoingCall(number: String) {
        if (headset.adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) return
        caip9?.apply {
            callActive = true
            hsState = 6
            report(0x00)
        }
        unit?.apply {
            dialled = number
            lastDialled = number
            callState = 2
            callDirection = 2
            if (subscribed) headset.send(stateFrame())
        }
    }

    private fun unit() = unit ?: error("not on a CAIP64 unit")
}
