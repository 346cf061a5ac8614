/*
 * Fetches a RecorderAudioManager from the Koin scope of the given ComponentCallbacks on every
 * invocation, using the optional qualifier and parameters. As a Function0, it can back a lazy
 * property for deferred injection.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class RecorderAudioManagerInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier? = null, private val function: ParametersDefinition? = null) :
    Function0<RecorderAudioManager> {
    override fun invoke() =
        callbacks.getKoinScope().get<RecorderAudioManager>(qualifier, function)
}
