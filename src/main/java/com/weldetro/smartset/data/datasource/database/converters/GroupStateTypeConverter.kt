/*
 * Stores a GroupState as an integer: 0 for IDLE and 1 for any other state.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.smartset.domain.models.intercom.GroupState

class GroupStateTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toGroupState(value: Int): GroupState {
            // Any nonzero number, such as 1 or 5, reads as ACTIVE, so every state other than IDLE
            // comes back from storage as ACTIVE.
            return if (value == 0) GroupState.IDLE else GroupState.ACTIVE
        }

        @TypeConverter
        @JvmStatic
        fun fromGroupState(groupRole: GroupState): Int {
            return when (groupRole) {
                GroupState.IDLE -> 0
                else -> 1
            }
        }
    }
}
