/*
 * Two states for group deletion: SELECTED and IDLE.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.enums

enum class GroupDeleteState {
    SELECTED,
    IDLE
}
