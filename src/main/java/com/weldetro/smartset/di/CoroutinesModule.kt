/*
 * Registers coroutine contexts and dispatchers in a Koin module under string qualifiers: Main for
 * presenters, Default for view models and IO for services, each as a singleton, plus two
 * dispatchers resolved anew on each lookup.
 */
package com.weldetro.smartset.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

/**
 * These two names are private, so only code in this file can name them; the three public names can
 * be used from other files.
 */
private const val PRESENTERS_CONTEXT = "presenters_context"
private const val VIEWMODELS_CONTEXT = "viewmodels_context"
const val DATASOURCE_IO_DISPATCHER = "datasource_io_dispatcher"
const val SERVICES_DISPATCHER = "services_dispatcher"
const val SERVICES_CONTEXT = "services_context"

fun providePresentersContext(): CoroutineContext {
    return Dispatchers.Main
}

fun provideViewModelsContext(): CoroutineContext {
    return Dispatchers.Default
}

fun provideServiceContext(): CoroutineContext {
    return Dispatchers.IO
}

val coroutinesModule = module {
    single<CoroutineContext>(named(PRESENTERS_CONTEXT)) { providePresentersContext() }
    single<CoroutineContext>(named(VIEWMODELS_CONTEXT)) { provideViewModelsContext() }
    single<CoroutineContext>(named(SERVICES_CONTEXT)) { provideServiceContext() }
    // Under the services-dispatcher name this resolves to Dispatchers.Main, and the cast holds
    // because Main is a CoroutineDispatcher.
    factory<CoroutineDispatcher>(named(SERVICES_DISPATCHER)) { providePresentersContext() as CoroutineDispatcher }
    // The cast holds because Dispatchers.IO is a CoroutineDispatcher.
    factory<CoroutineDispatcher>(named(DATASOURCE_IO_DISPATCHER)) { provideServiceContext() as CoroutineDispatcher }
}
