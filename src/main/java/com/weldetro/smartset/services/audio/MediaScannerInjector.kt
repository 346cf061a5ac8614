/*
 * Resolves a MediaScanner from the Koin scope of the given ComponentCallbacks on every call,
 * passing the optional qualifier and parameters. As a Function0, it can be handed to lazy for
 * deferred injection.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.domain.managers.audio.MediaScanner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MediaScannerInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier? = null, private val function: ParametersDefinition? = null) :
    Function0<MediaScanner> {
    override fun invoke() =
        callbacks.getKoinScope().get<MediaScanner>(qualifier, function)
}
