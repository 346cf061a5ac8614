@file:JvmName("DmcSetPrivateChatPlusKt")

package com.weldetro.caip64_bluetooth.packet.messeges.dmc

/**
 * Byte length of one Bluetooth address. It is public and used by the receive parser.
 */
const val BDADDR_SIZE = 6
