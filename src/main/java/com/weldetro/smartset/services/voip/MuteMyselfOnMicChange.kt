/*
 * Suspending extension that only delegates to voipCallDataSource.muteMyself on the manager.
 */
package com.weldetro.smartset.services.voip

internal suspend fun VoipCallStateManager.muteMyselfOnMicChange() {
    voipCallDataSource.muteMyself()

}
