/*
 * The two states of the mute button passed to IIntercomView.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

enum class MuteState {
    ACTIVE,
    NOT_ACTIVE
}
