/*
 * Exposes an audio profile's connection as a Boolean flow plus a current snapshot.
 */
package com.weldetro.smartset.domain.managers.audio

import kotlinx.coroutines.flow.Flow

interface AudioProfileProvider {
    val audioProfileState: Flow<Boolean>
    val isConnected: Boolean
}
