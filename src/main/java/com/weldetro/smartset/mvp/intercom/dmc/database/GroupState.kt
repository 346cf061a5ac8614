/*
 * Whether an intercom group is active or idle; stored in the group row through a converter.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

enum class GroupState {
    ACTIVE,
    IDLE
}
