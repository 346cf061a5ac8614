/*
 * Binds LocationServicesVerifier to its Api28Impl implementation, built with the application
 * context. Because it is a factory, every injection receives a separate verifier instance.
 */
package com.weldetro.smartset.di

import android.content.Context
import com.weldetro.crash_detect.data.managers.location.LocationServicesVerifierApi28Impl
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun provideLocationServicesVerifier(context: Context): LocationServicesVerifier {
    return LocationServicesVerifierApi28Impl(context)
}

val locationModule: Module = module {
    factory<LocationServicesVerifier> { provideLocationServicesVerifier(androidContext()) }
}
