/*
 * Looks up a PushNotificationFactory in the Koin scope tied to the given ComponentCallbacks each
 * time it is invoked, forwarding the optional qualifier and parameter definition. Being a
 * Function0, it suits lazy, deferred injection.
 */
package com.weldetro.smartset.services.audio

import android.content.ComponentCallbacks
import com.weldetro.smartset.data.factories.notification.PushNotificationFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class PushNotificationFactoryInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier? = null, private val function: ParametersDefinition? = null) :
    Function0<PushNotificationFactory> {
    override fun invoke() =
        callbacks.getKoinScope().get<PushNotificationFactory>(qualifier, function)
}
