/*
 * Registers Koin bindings for the notification layer: building and showing push notifications,
 * decoding silent notification payloads and dispatching them to executors, and storing push
 * tokens. Every binding is a factory, so each lookup builds a new instance and no state is shared
 * through this module. One channel id string, read from a string resource and bound under a named
 * qualifier, is injected into both the push notification factory and the push notification
 * manager.
 */
package com.weldetro.smartset.di

import android.app.NotificationManager
import android.content.Context
import com.weldetro.smartset.R
import com.weldetro.smartset.data.datasource.preferences.PushTokenDataSourceImpl
import com.weldetro.smartset.data.executors.EmergencyContactExecutor
import com.weldetro.smartset.data.executors.VoipNotificationExecutor
import com.weldetro.smartset.data.factories.notification.NotificationExecutorFactory
import com.weldetro.smartset.data.factories.notification.PushNotificationFactory
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.data.managers.notifications.PushTokenProviderImpl
import com.weldetro.smartset.data.managers.notifications.SilentNotificationManager
import com.weldetro.smartset.data.resolvers.notification.PushNotificationResolver
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.managers.notification.PushTokenProvider
import com.weldetro.smartset.domain.models.notification.payload.Notification
import com.weldetro.smartset.domain.resolvers.notification.NotificationResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier name for the default channel id string; the binding and both of its lookups must use
 * this same name, or resolution fails when the dependent object is created.
 */
const val KEY_APP_CHANNEL_ID = "app_channel_id"

val notificationModule = module {

    // Created per lookup; each call asks the context for the system notification service again.
    factory<NotificationManager> { provideNotificationManager(androidContext()) }

    factory<PushNotificationFactory> {
        PushNotificationFactory(
            appChannelId = get(named(KEY_APP_CHANNEL_ID)),
            context = get()
        )
    }

    factory<PushNotificationManager> {
        PushNotificationManager(
            appChannelId = get(named(KEY_APP_CHANNEL_ID)),
            notificationManager = get(),
            pushNotificationFactory = get(),
            context = androidContext()
        )
    }

    // Bound to the generic interface type, so a consumer must request
    // NotificationResolver<Notification> with that type argument to get this implementation.
    factory<NotificationResolver<Notification>> {
        PushNotificationResolver(
            base64Mapper = get(),
            jsonSubscriptionMapper = get(),
            jsonEmergencyContactMapper = get(),
            jsonVoipNotificationMapper = get()
        )
    }

    factory<NotificationExecutorFactory> {
        NotificationExecutorFactory(
            subscriptionRepository = get(),
            emergencyContactExecutor = get(),
            voipNotificationExecutor = get()
        )
    }

    // The context comes from the "services_context" named binding rather than the default Android
    // context.
    factory<SilentNotificationManager> {
        SilentNotificationManager(
            notificationResolver = get(),
            executorFactory = get(),
            context = get(named("services_context"))
        )
    }

    factory<PushTokenDataSource> {
        PushTokenDataSourceImpl(
            preferences = get(),
            pushTokenProvider = get()
        )
    }

    factory<EmergencyContactExecutor> {
        EmergencyContactExecutor(
            userCredentialsProvider = get(),
            pushNotificationManager = get(),
            crashDetectionServiceHelper = get()
        )
    }

    factory<VoipNotificationExecutor> {
        VoipNotificationExecutor(
            voipIncomingCallManager = get()
        )
    }

    factory<PushTokenProvider> { PushTokenProviderImpl() }

    // Declared last, which is fine because Koin resolves definitions only when they are requested,
    // not in declaration order.
    factory(named(KEY_APP_CHANNEL_ID)) { provideAppDefaultChannelId(androidContext()) }
}

fun provideAppDefaultChannelId(context: Context): String {
    return context.getString(R.string.default_notification_channel_id)
}

fun provideNotificationManager(context: Context): NotificationManager {
    // A null result from getSystemService makes this non-null cast throw.
    return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
