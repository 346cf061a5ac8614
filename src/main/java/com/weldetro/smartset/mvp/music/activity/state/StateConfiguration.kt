/*
 * Holds the permission and sharing flags that the player states read; Default has every flag
 * false.
 */
package com.weldetro.smartset.mvp.music.activity.state

data class StateConfiguration(
    val permissionsGranted: Boolean,
    val incomingSharingActive: Boolean,
    val outgoingSharingActive: Boolean
) {
    companion object {
        val Default = StateConfiguration(
            permissionsGranted = false,
            incomingSharingActive = false,
            outgoingSharingActive = false
        )
    }

    /**
     * True if either sharing direction is active.
     */
    val sharingActive get() = incomingSharingActive || outgoingSharingActive
}
