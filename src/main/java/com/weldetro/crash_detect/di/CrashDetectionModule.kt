/*
 * Declares the Koin bindings for crash detection, mapping each domain interface to its
 * implementation and wiring CrashDetectionController at the top of the graph. Every binding is a
 * factory, so each get() builds a new object, and requesting the controller builds a fresh tree of
 * managers, stores and data sources beneath it. Types such as TimeProvider, AnalyticsTracker,
 * ConnectionManager and the repositories are only fetched through get(). The Koin graph that loads
 * this module has to supply them, or resolution fails when the controller is first requested. The
 * location source is picked at creation time by probing Google services availability.
 */
package com.weldetro.crash_detect.di

import android.content.Context
import android.content.SharedPreferences
import com.weldetro.crash_detect.data.datasource.bluetoth.CardoDeviceConnectionProviderImpl
import com.weldetro.crash_detect.data.datasource.location.LocationDataSourceGoogleImpl
import com.weldetro.crash_detect.data.datasource.location.LocationDataSourceImpl
import com.weldetro.crash_detect.data.datasource.location.RideInfoProviderImpl
import com.weldetro.crash_detect.data.managers.activity.ActivityDetectionManagerImpl
import com.weldetro.crash_detect.data.managers.crash.CrashDetectionManagerImpl
import com.weldetro.crash_detect.data.managers.crypto.EncryptionManagerImpl
import com.weldetro.crash_detect.data.managers.notification.PushNotificationManager
import com.weldetro.crash_detect.data.managers.permission.PermissionManagerImpl
import com.weldetro.crash_detect.data.managers.state.StateStoreImpl
import com.weldetro.crash_detect.data.managers.wake.WakeLockManagerImpl
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.domain.manager.activity.ActivityDetectionManager
import com.weldetro.crash_detect.domain.manager.analytics.AnalyticsTracker
import com.weldetro.crash_detect.domain.manager.bluetooth.CardoDeviceConnectionProvider
import com.weldetro.crash_detect.domain.manager.crash.CrashDetectionManager
import com.weldetro.crash_detect.domain.manager.crypto.EncryptionManager
import com.weldetro.crash_detect.domain.manager.location.LocationServicesStateListener
import com.weldetro.crash_detect.domain.manager.location.RideInfoProvider
import com.weldetro.crash_detect.domain.manager.network.ConnectionManager
import com.weldetro.crash_detect.domain.manager.notification.NotificationManager
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager
import com.weldetro.crash_detect.domain.manager.state.StateStore
import com.weldetro.crash_detect.domain.manager.wake.WakeLockManager
import com.weldetro.crash_detect.domain.repository.AccidentRepository
import com.weldetro.crash_detect.domain.repository.ConfigRepository
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.crash_detect.domain.utils.timer.ScheduledTimer
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionController
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionControllerImpl
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.crash_detect.utils.google.GoogleServicesManagerImpl
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Because no binding is single, two consumers never share an instance. Anything several of them
 * must see has to live outside the objects themselves, as the StateStore does by being handed a
 * SharedPreferences.
 */
val crashDetectionModule = module {

    factory<NotificationManager> {
        PushNotificationManager(context = androidContext())
    }

    factory<PermissionManager> {
        PermissionManagerImpl(context = androidContext())
    }

    factory<ActivityDetectionManager> {
        // timeProvider is resolved by type with no qualifier, the same way ScheduledTimer and the
        // controller get theirs.
        ActivityDetectionManagerImpl(context = androidContext(), timeProvider = get(), )
    }

    factory<CrashDetectionManager> {
        CrashDetectionManagerImpl(
        )
    }

    // The timer resolves the same "services_dispatcher" qualifier as the controller, so both run
    // on whatever dispatcher is bound under that name.
    factory<ScheduledTimer> {
        ScheduledTimer(dispatcher = get(named("services_dispatcher")), timeProvider = get())
    }

    factory<StateStore> {
        // The preferences are looked up by the "preferences_crash_detection" qualifier, so
        // renaming that string here without renaming its definition breaks StateStore resolution
        // at runtime.
        StateStoreImpl(gson = get(), preferences = get(named("preferences_crash_detection")))
    }

    factory<RideInfoProvider> {
        RideInfoProviderImpl(deviceConnectionProvider = get(), locationDataSource = get())
    }

    factory<CardoDeviceConnectionProvider> {
        CardoDeviceConnectionProviderImpl(context = androidContext())
    }

    factory<EncryptionManager> {
        EncryptionManagerImpl(fileRepository = get())
    }


    factory<GoogleServicesManager> {
        GoogleServicesManagerImpl(context = androidContext())
    }

    factory<WakeLockManager> {
        WakeLockManagerImpl(context = androidContext())
    }

    // Selection is delegated to provideLocationDataSource, so every resolution repeats the
    // availability probe. The same function also serves RideInfoProviderImpl, which receives its
    // own separate instance.
    factory<LocationDataSource> {
        provideLocationDataSource(
            context = androidContext(),
            listener = get(),
            permissionManager = get()
        )
    }

    factory<CrashDetectionController> {
        CrashDetectionControllerImpl(
            coroutineDispatcher = get(named("services_dispatcher")),
            stateStore = get(),
            activityDetectionManager = get(),
            crashDetectionManager = get(),
            connectionManager = get(),
            analyticsTracker = get(),
            wakeLockManager = get(),
            accelerometerDataSource = get(named("sensor.accelerometer")),
            gyroscopeDataSource = get(named("sensor.gyroscope")),
            rotationVectorDataSource = get(named("sensor.rotation_vector")),
            stepCounterDataSource = get(named("sensor.step_counter")),
            locationDataSource = get(),
            accidentRepository = get(),
            configRepository = get(),
            fileRepository = get(),
            timeProvider = get(),
            rideInfoProvider = get(),
            loggerController = get(),
            filenameProvider = get(),
            encryptionManager = get()
        )
    }
}

/**
 * Builds a GoogleServicesManagerImpl directly instead of resolving the GoogleServicesManager
 * binding, so the check uses that implementation even if the binding is overridden. Example: if
 * isGoogleServicesAvailable() returns false, the caller gets LocationDataSourceImpl. Both branches
 * receive the same three arguments, so either one can stand behind LocationDataSource.
 */
private fun provideLocationDataSource(context: Context, listener: LocationServicesStateListener, permissionManager: PermissionManager): LocationDataSource {
    val externalServicesManager = GoogleServicesManagerImpl(context)

    return if (externalServicesManager.isGoogleServicesAvailable()) {
        LocationDataSourceGoogleImpl(context, listener, permissionManager)
    } else {
        LocationDataSourceImpl(context, listener, permissionManager)
    }
}
