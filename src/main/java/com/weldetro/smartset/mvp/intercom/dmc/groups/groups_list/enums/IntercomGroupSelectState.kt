/*
 * Two states for a group's selection: SELECTED and NOT_SELECTED.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.enums

enum class IntercomGroupSelectState {
    SELECTED,
    NOT_SELECTED
}
