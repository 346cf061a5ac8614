/*
 * Binds two named CoroutineDispatcher instances in Koin: Main for services and IO for data
 * sources. Consumers must ask for the matching qualifier constant.
 */
package com.weldetro.crash_detect.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These strings are the Koin qualifiers. An injection site must use the same constant, or the
 * dispatcher cannot be resolved.
 */
const val DATASOURCE_IO_DISPATCHER = "datasource_io_dispatcher"
const val SERVICES_DISPATCHER = "services_dispatcher"

val coroutinesModule: Module = module {
    // The explicit type argument registers the Main dispatcher under CoroutineDispatcher, not
    // MainCoroutineDispatcher.
    factory<CoroutineDispatcher>(named(SERVICES_DISPATCHER)) {
        provideServiceDispatcher()
    }

    factory<CoroutineDispatcher>(named(DATASOURCE_IO_DISPATCHER)) {
        provideIoDispatcher()
    }
}

fun provideServiceDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
