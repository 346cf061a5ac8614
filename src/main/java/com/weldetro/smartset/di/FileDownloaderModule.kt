/*
 * Sets up file downloading in Koin. Two Retrofit instances share the okhttp_non_auth client but
 * differ in base URL, and each feeds its own FetchFileHelper. Both helpers get the same download
 * folder and the app_language value. Every definition is a factory, so each lookup builds a fresh
 * Retrofit, folder and helper. The public qualifier constants let callers choose the storage
 * helper, the quick-guide helper or the folder.
 */
package com.weldetro.smartset.di

import android.content.Context
import android.os.Environment
import com.weldetro.smartset.network.FetchFileHelper
import java.io.File
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

const val FOLDER_OTA_DOWNLOADS = "folder_ota_downloads"
const val DOWNLOADER_STORAGE = "downloader_storage"
const val DOWNLOADER_QUICK_GUIDE = "downloader_qg"

private const val RETROFIT_DOWNLOADER_STORAGE = "retrofit_downloader_wf"
private const val RETROFIT_DOWNLOADER_QG = "retrofit_downloader_url"

/**
 * Retrofit's baseUrl rejects a URL whose path does not end in '/', so the injected URLs must keep
 * that slash.
 */
fun provideDownloaderRetrofit(url: String, client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .build()
}

/**
 * Uses the app's own external Downloads directory when storage is mounted. It falls back to the
 * internal cache when storage is unmounted or getExternalFilesDir returns null.
 */
fun provideOtaDownloadsFolder(context: Context): File {
    val state = Environment.getExternalStorageState()
    return if (Environment.MEDIA_MOUNTED == state) {
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
    } else { context.cacheDir }
}

val downloaderModule: Module = module {

    factory(named(RETROFIT_DOWNLOADER_STORAGE)) { provideDownloaderRetrofit(
        url = get(named("storage_url")),
        client = get(named("okhttp_non_auth")),
   ) }

    factory(named(RETROFIT_DOWNLOADER_QG)) { provideDownloaderRetrofit(
        url = get(named("qg_url")),
        client = get(named("okhttp_non_auth")),
   ) }

   factory(named(FOLDER_OTA_DOWNLOADS)) { provideOtaDownloadsFolder(context = androidContext()) }
   factory(named(DOWNLOADER_STORAGE)) { FetchFileHelper(
       folder = get(named(FOLDER_OTA_DOWNLOADS)),
       retrofit = get(named(RETROFIT_DOWNLOADER_STORAGE)),
       appLocale = get(named("app_language"))
   ) }

    factory(named(DOWNLOADER_QUICK_GUIDE)) { FetchFileHelper(
        folder = get(named(FOLDER_OTA_DOWNLOADS)),
        retrofit = get(named(RETROFIT_DOWNLOADER_QG)),
        appLocale = get(named("app_language"))
   ) }

}
