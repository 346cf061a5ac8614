/*
 * Registers the crash-detection logging stack in Koin: one shared LoggerController, plus factories
 * for file naming, encryption, repository and data source. Resolving EncryptionManager builds a
 * FileRepository, which builds a FileDataSource on the datasource_io_dispatcher. Each lookup
 * therefore creates that whole chain anew.
 */
package com.weldetro.smartset.di

import com.weldetro.crash_detect.data.datasource.file.FileDataSourceImpl
import com.weldetro.crash_detect.data.datasource.file.FilenameProviderImpl
import com.weldetro.crash_detect.data.managers.crypto.EncryptionManagerImpl
import com.weldetro.crash_detect.data.repository.FileRepositoryImpl
import com.weldetro.crash_detect.domain.datasource.file.FileDataSource
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.manager.crypto.EncryptionManager
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerControllerImpl
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val loggerModule: Module = module {

    // Because this is a single, every injection shares one controller. Its FilenameProvider and
    // unqualified timeProvider are resolved only once, when the controller is first created.
    single<LoggerController> {
        LoggerControllerImpl(
            dispatcher = get(named("services_dispatcher")),
            filenameProvider = get(),
            timeProvider = get(),
            prefix = "logcat"
        )
    }

    factory<FilenameProvider> {
        FilenameProviderImpl(androidContext())
    }

    factory<EncryptionManager> {
        EncryptionManagerImpl(get<FileRepository>())
    }

    factory<FileDataSource> {
        FileDataSourceImpl(get<CoroutineDispatcher>(named("datasource_io_dispatcher")))
    }

    factory<FileRepository> {
        FileRepositoryImpl(get<FileDataSource>())
    }

}
