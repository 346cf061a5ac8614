/*
 * Stores a GroupRole as an integer: 0 for CREATOR and 1 for any other role.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.bluetooth.packet.messeges.services.GroupRole

class GroupRoleTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toGroupRole(value: Int): GroupRole {
            // Any nonzero value reads as MEMBER, so every role other than CREATOR comes back from
            // storage as MEMBER.
            return if (value == 0) GroupRole.CREATOR else GroupRole.MEMBER
        }

        @TypeConverter
        @JvmStatic
        fun fromGroupRole(groupRole: GroupRole): Int {
            return when (groupRole) {
                GroupRole.CREATOR -> 0
                else -> 1
            }
        }
    }
}
