/*
 * Hint categories that updateHintsMessage chooses between for the view.
 */
package com.weldetro.smartset.mvp.active_call.dmc

enum class ActiveState {
    BRIDGE, PRIVATE, DEFAULT, DISABLE
}
