/*
 * Resolves dependencies from the feature's own Koin instance, throwing IllegalStateException while
 * that instance is null.
 */
package com.pelrorel.voip.infrastructure.di.modules

import com.pelrorel.voip.api.VoipFeature
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal object VoipFeatureComponent : KoinComponent {

    override fun getKoin(): Koin =
        VoipFeature.koin ?: throw IllegalStateException("Koin not initialized")
}
