/*
 * Koin module that binds the logger controller and analytics tracker interfaces to their
 * implementations for injection elsewhere in the app.
 */
package com.weldetro.crash_detect.di

import com.weldetro.crash_detect.data.managers.analytics.AnalyticsTrackerImpl
import com.weldetro.crash_detect.domain.manager.analytics.AnalyticsTracker
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerControllerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val loggerModule = module {
    // factory builds a new LoggerControllerImpl on every lookup, passing the dispatcher registered
    // under the "services_dispatcher" qualifier, two bindings resolved by type, and a fixed name
    // string.
    factory<LoggerController> {
        LoggerControllerImpl(
            get(named("services_dispatcher")),
            get(),
            get(),
            "logcat-crash-detect",
        )
    }
    // single keeps one AnalyticsTrackerImpl per Koin container, built from the registered Android
    // context, so every caller shares the same tracker.
    single<AnalyticsTracker> { AnalyticsTrackerImpl(androidContext()) }

}
