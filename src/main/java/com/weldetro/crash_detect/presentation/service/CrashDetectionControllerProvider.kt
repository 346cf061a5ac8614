/*
 * Looks up a CrashDetectionController in the Koin scope of the given component each time it is
 * invoked, passing along the optional qualifier and parameters, so it can be used as a factory
 * lambda.
 */
package com.weldetro.crash_detect.presentation.service

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CrashDetectionControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CrashDetectionController {

    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke() = callbacks.getKoinScope().get<CrashDetectionController>(qualifier, parameters)

}
