/*
 * Represents a group header that can be built from fields or parsed from received bytes, and it is
 * written back out through Encodable.dataToSend. Parsing reads fixed offsets in this order: member
 * id, two id-mask bytes, number of units, channel, version, maximum units, then an optional role
 * byte. The parsed name is the hex text of the two mask bytes. isEmptyGroup uses only the mask to
 * decide whether the header describes a group.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Encodable

class GroupHeader: Encodable {
    /**
     * groupRole becomes null when the given code matches no GroupRole, and name keeps its empty
     * default.
     */
    constructor(memberId: Int, numberOfUnits: Int, maximumNumberOfUnits: Int, idMask: List<Byte>, dmcChannel: Int, dmcVersion: Int, groupRole: Int?) {
        this.memberId = memberId
        this.numberOfUnits = numberOfUnits
        this.maximumNumberOfUnits = maximumNumberOfUnits
        this.idMask = idMask
        this.dmcChannel = dmcChannel
        this.dmcVersion = dmcVersion
        this.groupRole = groupRole?.let { GroupRole.find(it) }
    }

    constructor(data: MutableList<Byte>) {
        // Input shorter than 7 bytes leaves every field at its default: an empty mask, which
        // isEmptyGroup reports as empty, and the MEMBER role.
        if (data.size >= 7) {
            memberId = data[member_id_offset].toInt()
            // subList returns a view of data, so later changes to data show through idMask.
            idMask = data.subList(id_start_offset, id_end_offset + 1)
            // toHexString drops leading zeros, so mask bytes 0x0A and 0x05 give the name "a5", not
            // "0a05".
            name = Integer.toHexString(idMask[0].toInt() and 0xFF) + Integer.toHexString(
                idMask[1].toInt() and 0xFF
            )
            // Bytes are signed, so a byte of 0xFF here reads as -1.
            numberOfUnits = data[number_of_units_offset].toInt()
            maximumNumberOfUnits = data[max_number_of_units_offset].toInt()
            dmcChannel = data[dmc_channel_offset].toInt()
            dmcVersion = data[dmc_version_offset].toInt()
            // the role byte may be missing from a 7 byte header
            if (data.size > group_role_offset) {
                groupRole = GroupRole.find(data[group_role_offset].toInt())
            }

            Log.d(TAG,"memberId - $memberId")
            Log.d(TAG,"idMask - $idMask")
            Log.d(TAG,"name - $name")
            Log.d(TAG,"numberOfUnits - $numberOfUnits")
            Log.d(TAG,"maximumNumberOfUnits - $maximumNumberOfUnits")
            Log.d(TAG,"dmcChannel - $dmcChannel")
            Log.d(TAG,"dmcVersion - $dmcVersion")
            Log.d(TAG,"groupRole - $groupRole")
        }
    }

    var name: String = ""
    var memberId: Int = 0
    var numberOfUnits: Int = 0
    var maximumNumberOfUnits: Int = 0
    var idMask: List<Byte> = mutableListOf()
    var dmcChannel: Int = 0
    var dmcVersion: Int = 0
    var groupRole: GroupRole? = GroupRole.MEMBER

    /**
     * Fewer than two mask bytes counts as empty, and so does the case where each of the first two
     * bytes is 0x00 or 0xFF. For example, [0xFF, 0x00] is empty and [0x12, 0x00] is not.
     */
    fun isEmptyGroup(): Boolean{
        if (idMask.size < 2) {
            return true
        }

        if ((idMask[0] == 0x00.toByte() ||
            idMask[0] == 0xFF.toByte()) &&
            (idMask[1] == 0x00.toByte() ||
            idMask[1] == 0xFF.toByte())
        ) {
            return true
        }
        return false
    }

    /**
     * Writes the fields in the same order the parsing constructor reads them, and appends the role
     * byte only when groupRole is non-null.
     */
    override fun dataToSend(): List<Byte> {
        val data = mutableListOf<Byte>()

        with(data) {
            add(memberId.toByte())
            addAll(idMask)
            add(numberOfUnits.toByte())
            add(dmcChannel.toByte())
            add(dmcVersion.toByte())
            add(maximumNumberOfUnits.toByte())
            groupRole?.let { add(it.value.toByte()) }
        }

        return data
    }

    private var TAG: String = "GroupHeader"
    /**
     * These are the byte positions of each field in a received header; index 7 holds the optional
     * role.
     */
    private var member_id_offset = 0
    private val id_start_offset = 1
    private val id_end_offset = 2
    private val number_of_units_offset = 3
    private val dmc_channel_offset = 4
    private val dmc_version_offset = 5
    private val max_number_of_units_offset = 6
    private val group_role_offset = 7
}
