/*
 * Koin provider that looks up an AudioFocusManager in the component's Koin scope on each invoke,
 * passing the given qualifier and parameters through unchanged.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AudioRecorderServiceAudioFocusManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?
) : Function0<AudioFocusManager> {
    /**
     * Each call does a fresh lookup; whether it returns a new instance depends on how the
     * definition is registered.
     */
    override fun invoke(): AudioFocusManager {
        return callbacks.getKoinScope().get<AudioFocusManager>(qualifier, parameters)
    }
}
