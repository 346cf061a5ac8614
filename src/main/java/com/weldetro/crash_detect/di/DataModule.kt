/*
 * Registers the app's data-layer bindings with Koin: the five sensor sources, time, orientation,
 * location-services state, file access and shared preferences. Every binding except
 * SharedPreferences is a factory, so each resolution builds a new instance. The orientation
 * provider is wired from the accelerometer and magnetometer definitions, so those qualifiers must
 * stay registered here. The file data source takes a dispatcher qualified as
 * "datasource_io_dispatcher", and resolving it fails at runtime unless a loaded module defines
 * that name.
 */
package com.weldetro.crash_detect.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.weldetro.crash_detect.data.datasource.file.FileDataSourceImpl
import com.weldetro.crash_detect.data.datasource.file.FilenameProviderImpl
import com.weldetro.crash_detect.data.datasource.sensor.AccelerometerDataSource
import com.weldetro.crash_detect.data.datasource.sensor.GyroscopeDataSource
import com.weldetro.crash_detect.data.datasource.sensor.MagnetometerDataSource
import com.weldetro.crash_detect.data.datasource.sensor.PhoneOrientationProvider
import com.weldetro.crash_detect.data.datasource.sensor.RotationVectorDataSource
import com.weldetro.crash_detect.data.datasource.sensor.StepCounterDataSource
import com.weldetro.crash_detect.data.datasource.time.TimeProviderImpl
import com.weldetro.crash_detect.data.managers.location.LocationServicesStateListenerImpl
import com.weldetro.crash_detect.data.repository.FileRepositoryImpl
import com.weldetro.crash_detect.domain.datasource.file.FileDataSource
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.datasource.sensor.OrientationProvider
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.domain.manager.location.LocationServicesStateListener
import com.weldetro.crash_detect.domain.repository.FileRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the SharedPreferences single below. It resolves to the app's default preferences
 * file, not to a file with this name.
 */
const val PREFERENCES_CRASH_DETECTION = "preferences_crash_detection"

/**
 * All five sensor sources are bound to the same SensorDataSource type, so consumers must pass one
 * of these names to get() to pick a specific sensor.
 */
const val SENSOR_ACCELEROMETER = "sensor.accelerometer"
const val SENSOR_GYROSCOPE = "sensor.gyroscope"
const val SENSOR_STEP_COUNTER = "sensor.step_counter"
const val SENSOR_ROTATION_VECTOR = "sensor.rotation_vector"
const val SENSOR_MAGNETOMETER = "sensor.magnetometer"

val dataModule = module {
    // Each factory wraps the application context from androidContext(), which KoinInitializer
    // supplies.
    factory<SensorDataSource>(named(SENSOR_ACCELEROMETER)) { AccelerometerDataSource(context = androidContext()) }
    factory<SensorDataSource>(named(SENSOR_GYROSCOPE)) { GyroscopeDataSource(context = androidContext()) }
    factory<SensorDataSource>(named(SENSOR_MAGNETOMETER)) { MagnetometerDataSource(context = androidContext()) }
    factory<SensorDataSource>(named(SENSOR_ROTATION_VECTOR)) { RotationVectorDataSource(context = androidContext()) }
    factory<SensorDataSource>(named(SENSOR_STEP_COUNTER)) { StepCounterDataSource(context = androidContext()) }
    factory<TimeProvider> { TimeProviderImpl() }
    // Every resolution builds fresh accelerometer and magnetometer sources for this provider, so
    // it does not share sensor instances with other consumers.
    factory<OrientationProvider> {
        PhoneOrientationProvider(
            accelerometerDataSource = get(named(SENSOR_ACCELEROMETER)),
            magnetometerDataSource = get(named(SENSOR_MAGNETOMETER))
        )
    }
    factory<LocationServicesStateListener> { LocationServicesStateListenerImpl(androidContext()) }
    factory<FilenameProvider> { FilenameProviderImpl(context = androidContext()) }
    // This qualifier is a literal string rather than a constant, so it must exactly match the name
    // used where the dispatcher is defined.
    factory<FileDataSource> { FileDataSourceImpl(dispatcher = get(named("datasource_io_dispatcher"))) }
    factory<FileRepository> { FileRepositoryImpl(fileDataSource = get()) }
    // This is the only single in the module, so every consumer gets the same preferences instance.
    single<SharedPreferences>(named(PREFERENCES_CRASH_DETECTION)) { buildDefaultAppPreferences(context = androidContext()) }
}

private fun buildDefaultAppPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
