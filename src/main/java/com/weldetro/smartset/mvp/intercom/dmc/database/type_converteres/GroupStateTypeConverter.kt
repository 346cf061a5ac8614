/*
 * Maps GroupState to an INTEGER column and back: IDLE is stored as 0 and every other state as 1.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres

import androidx.room.TypeConverter
import com.weldetro.smartset.mvp.intercom.dmc.database.GroupState

class GroupStateTypeConverter {

    companion object {

        @TypeConverter
        @JvmStatic
        fun toGroupState(value: Int): GroupState {
            // Any stored value other than 0 reads as ACTIVE; for example, 1 and 7 both give
            // ACTIVE.
            return if (value == 0) GroupState.IDLE else GroupState.ACTIVE
        }

        @TypeConverter
        @JvmStatic
        fun fromGroupState(groupState: GroupState): Int {
            return when (groupState) {
                // The else branch writes 1 for every state but IDLE, so any such state reads back
                // as ACTIVE.
                GroupState.IDLE -> 0
                else -> 1
            }
        }
    }
}
