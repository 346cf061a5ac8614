/*
 * Builds the app's Koin container through an App Startup initializer, binding the Android context
 * and loading the six modules. koinApplication creates a standalone instance without starting
 * global Koin, so the Koin it returns is how callers reach it.
 */
package com.weldetro.crash_detect.di

import android.content.Context
import androidx.startup.Initializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

class KoinInitializer : Initializer<Koin> {
    override fun create(context: Context): Koin {
        return koinApplication {
            androidContext(context)
            modules(
                crashDetectionModule,
                loggerModule,
                coroutinesModule,
                dataModule,
                networkModule,
                databaseModule
            )
        }.koin
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
