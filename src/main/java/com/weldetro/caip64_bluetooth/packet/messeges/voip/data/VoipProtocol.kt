/*
 * Maps the HFP and A2DP Bluetooth audio profiles to codes zero and one.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.voip.data

enum class VoipProtocol(val value: Int) {
    HFP(0x00),
    A2DP(0x01)
}
