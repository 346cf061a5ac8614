/*
 * Resolves a RecorderFilesFactory from the Koin scope bound to the given ComponentCallbacks
 * whenever it is invoked, passing the optional qualifier and parameter definition. Its Function0
 * shape lets it serve as a lazy initializer.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class RecorderFilesFactoryInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier? = null, private val function: ParametersDefinition? = null) :
    Function0<RecorderFilesFactory> {
    override fun invoke() =
        callbacks.getKoinScope().get<RecorderFilesFactory>(qualifier, function)
}
