/*
 * Unmutes the local user through the manager's call data source.
 */
package com.weldetro.smartset.services.voip

internal class MicUnmuteAction(private val manager: VoipCallStateManager) {

    suspend fun unmute() {
        manager.voipCallDataSource.unmuteMyself()
    }
}
