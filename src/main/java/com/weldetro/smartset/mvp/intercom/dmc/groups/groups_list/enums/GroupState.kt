/*
 * Two states for a group: ACTIVE and IDLE.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.enums

enum class GroupState {
    ACTIVE,
    IDLE
}
