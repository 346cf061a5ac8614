/*
 * Koin provider that resolves a FetchFileHelper from the component's scope each time it is
 * invoked, using the optional qualifier and parameters.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.network.FetchFileHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AudioRecorderServiceFetchFileHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?
) : Function0<FetchFileHelper> {
    override fun invoke(): FetchFileHelper {
        return callbacks.getKoinScope().get<FetchFileHelper>(qualifier, parameters)
    }
}
