/*
 * Defines the two states, active or not active, for a mute toggle.
 */
package com.dalvivik.proconnect.mvp.quick_access.intercom

enum class MuteState {
    ACTIVE,
    NOT_ACTIVE
}
