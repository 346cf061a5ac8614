/*
 * Enumerates three chat states: BRIDGE, PRIVATE and NO.
 */
package com.weldetro.smartset.mvp.active_call.dmc

enum class ActiveChatState {
    BRIDGE,
    PRIVATE,
    NO
}
