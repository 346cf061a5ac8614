/*
 * Represents one group member, identified by memberId, with a three-byte address part and a UTF-8
 * name. It is parsed from received bytes at fixed offsets or built from fields. dataToSend writes
 * the address bytes, the id, the name length and the name bytes. Equality and hash use only
 * memberId, so sets hold one entry per id.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Encodable

class GroupMember: Encodable {
    /**
     * Packs the three address bytes into the list used as bdAddresLap.
     */
    constructor(bdAddresHigh: Byte, bdAddresMid: Byte, bdAddresLow: Byte, memberId: Byte, name: String) : this(
        arrayListOf(bdAddresHigh, bdAddresMid, bdAddresLow),
        memberId,
        name
    )

    constructor(data: MutableList<Byte>) {
        // Input shorter than 5 bytes leaves all defaults in place: an empty address, id 0 and an
        // empty name.
        if (data.size >= union_name_start_offset) {
            bdAddresLap = data.subList(bd_address_lap_start_offset, bd_address_lap_end_offset + 1)
            memberId = data[member_id_offset]

            // When this check passes, the name is decoded from byte 5 to the end of data, whatever
            // value the length byte holds.
            if (data.size >= data[union_length_offset]) {
                val byteArray = data.subList(union_name_start_offset, data.size).toByteArray()
                name = String(byteArray, Charsets.UTF_8)
            }

            Log.d(javaClass.name,"bdAddresLap - $bdAddresLap")
            Log.d(javaClass.name,"memberId - $memberId")
            Log.d(javaClass.name,"name - $name")
        }
    }

    constructor(bdAddresLap: List<Byte>, memberId: Byte, name: String) {
        this.bdAddresLap = bdAddresLap
        this.memberId = memberId
        this.name = name
    }

    /**
     * Must hold exactly three bytes for dataToSend to match the layout the parsing constructor
     * reads.
     */
    var bdAddresLap: List<Byte> = mutableListOf()

    var memberId: Byte = 0
    var name: String = ""
    var isOnRange: Boolean = false

    fun updateGroupMemberName(name: String){
        this.name = name
    }

    override fun dataToSend(): List<Byte> {
        val data = mutableListOf<Byte>()

        with(data){
            addAll(bdAddresLap)
            add(memberId)
            // The length byte counts encoded bytes, not characters; for example, "né" writes 3
            // because é takes two bytes in UTF-8.
            add(name.toByteArray().size.toByte())
            addAll(name.toByteArray().toList())
        }

        return data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupMember

        return memberId == other.memberId
    }

    override fun hashCode(): Int {
        return memberId.hashCode()
    }

    private var bd_address_lap_start_offset = 0
    private val bd_address_lap_end_offset = 2
    private val member_id_offset = 3
    private val union_length_offset = 4
    private val union_name_start_offset = 5

}
