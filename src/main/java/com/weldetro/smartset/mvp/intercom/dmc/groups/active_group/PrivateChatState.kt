/*
 * Two-value private chat state, ACTIVE or IDLE, declared in this package.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

enum class PrivateChatState {
    ACTIVE,
    IDLE
}
