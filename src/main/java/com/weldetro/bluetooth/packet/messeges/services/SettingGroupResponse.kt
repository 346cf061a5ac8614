package com.weldetro.bluetooth.packet.messeges.services

/**
 * The grouping service message as the unit sent it; sub-type 0x04 at index 5 answers a rider set.
 */
class SettingGroupResponse(val data: ByteArray)
