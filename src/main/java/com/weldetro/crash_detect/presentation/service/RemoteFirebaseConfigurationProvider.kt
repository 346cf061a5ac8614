/*
 * Looks up a RemoteFirebaseConfiguration in the Koin scope of the given component on every invoke,
 * passing along the optional qualifier and parameters, so it can stand in wherever a factory
 * lambda for that type is expected.
 */
package com.weldetro.crash_detect.presentation.service

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.weldetro.crash_detect.utils.remote_config.RemoteFirebaseConfiguration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RemoteFirebaseConfigurationProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RemoteFirebaseConfiguration {

    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RemoteFirebaseConfiguration {
        return callbacks.getKoinScope().get<RemoteFirebaseConfiguration>(qualifier, parameters)
    }
}
