/*
 * Two selection modes for the groups list: SELECT and IDLE.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

enum class MultiGroupsSelectState {
    SELECT,
    IDLE
}
