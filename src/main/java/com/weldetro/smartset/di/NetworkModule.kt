/*
 * Builds the app's Koin network graph. Two OkHttp clients, one with AuthInterceptor and one
 * without it, feed Retrofit instances keyed by named qualifiers. Each Retrofit is bound to a base
 * URL taken either from the backend remote configuration or from string resources. API interfaces
 * are created once from those Retrofit instances and handed to repositories and managers, most of
 * which are factories and so are rebuilt on every injection. Koin resolves lazily, so URLs,
 * clients and Retrofit objects are built only when the first API that needs them is requested, and
 * the backend URLs are read from RemoteConfiguration at that moment.
 */
package com.weldetro.smartset.di

import android.content.Context
import android.net.ConnectivityManager
import com.weldetro.smartset.BuildConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.data.datasource.network.api.AnnouncementApi
import com.weldetro.smartset.data.datasource.network.api.ConfigsApi
import com.weldetro.smartset.data.datasource.network.api.CrashDetectionConfigApi
import com.weldetro.smartset.data.datasource.network.api.DeviceApi
import com.weldetro.smartset.data.datasource.network.api.DeviceFeatureApi
import com.weldetro.smartset.data.datasource.network.api.EventsApi
import com.weldetro.smartset.data.datasource.network.api.FirmwareVersionApi
import com.weldetro.smartset.data.datasource.network.api.IntercomGroupMigrationApi
import com.weldetro.smartset.data.datasource.network.api.JBLActivationApi
import com.weldetro.smartset.data.datasource.network.api.MyGarageApi
import com.weldetro.smartset.data.datasource.network.api.RegistrationApi
import com.weldetro.smartset.data.datasource.network.api.RideDataApi
import com.weldetro.smartset.data.datasource.network.api.SubscriptionApi
import com.weldetro.smartset.data.datasource.network.converters.EnumConverterFactory
import com.weldetro.smartset.data.datasource.network.interceptors.AuthInterceptor
import com.weldetro.smartset.data.datasource.network.managers.ConnectionManagerImpl
import com.weldetro.smartset.data.datasource.network.managers.UserCredentialsProviderImpl
import com.weldetro.smartset.data.datasource.network.managers.WebSocketProviderImpl
import com.weldetro.smartset.data.managers.device.IntercomGroupMigrationManagerImpl
import com.weldetro.smartset.data.mapping.serialization.ForceNullTypeAdapterFactory
import com.weldetro.smartset.data.repository.network.announcement.AnnouncementRepositoryImpl
import com.weldetro.smartset.data.repository.network.config.ConfigRepositoryImpl
import com.weldetro.smartset.data.repository.network.crash_detection.CrashDetectionConfigRepositoryImpl
import com.weldetro.smartset.data.repository.network.device.DeviceRepositoryImpl
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.data.repository.network.fetch_file.FetchFileRepositoryImpl
import com.weldetro.smartset.data.repository.network.firmware.FirmwareInfoRepositoryImpl
import com.weldetro.smartset.data.repository.network.jbl.JblActivationRepositoryImpl
import com.weldetro.smartset.data.repository.network.my_garage.MyGarageRepositoryImpl
import com.weldetro.smartset.data.repository.network.registration.RegistrationRepositoryImpl
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.data.repository.network.voice_recording.DeviceFeatureRepositoryImpl
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.device.IntercomGroupMigrationManager
import com.weldetro.smartset.domain.managers.socket.WebSocketProvider
import com.weldetro.smartset.domain.repository.network.announcement.AnnouncementRepository
import com.weldetro.smartset.domain.repository.network.config.ConfigRepository
import com.weldetro.smartset.domain.repository.network.crash_detection.CrashDetectionConfigRepository
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import com.weldetro.smartset.domain.repository.network.jbl.JblActivationRepository
import com.weldetro.smartset.domain.repository.network.my_garage.MyGarageRepository
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.domain.repository.network.voice_recording.DeviceFeatureRepository
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Used, in seconds, for the connect, read, write and whole-call timeouts of both clients. The call
 * timeout caps an entire request, retries and redirects included, at 90 seconds.
 */
const val CONNECTION_TIMEOUT = 90L

/**
 * Qualifier names for the two client variants: OKHTTP_AUTH carries AuthInterceptor and
 * OKHTTP_NON_AUTH does not.
 */
const val OKHTTP_AUTH = "okhttp_auth"
const val OKHTTP_NON_AUTH = "okhttp_non_auth"

/**
 * Koin qualifiers for the Retrofit instances. Only the string value identifies a binding, so each
 * value must stay distinct.
 */
private const val RETROFIT_STORAGE = "retrofit_storage"
private const val RETROFIT_JBL = "retrofit_jbl"
private const val RETROFIT_QG = "retrofit_url"
private const val RETROFIT_CARDO = "retrofit_cardo"
private const val RETROFIT_CRASH_DETECTION = "retrofit_crash_detection"

/**
 * Qualifiers under which the base URL strings are registered as singles below. JBL_URL and
 * CARDO_API_URL resolve to the same backend API URL.
 */
private const val CARDO_API_URL = "cardo_api_url"
const val CARDO_SOCKET_URL = "cardo_socket_url"
const val STORAGE_URL = "storage_url"
private const val JBL_URL = "jbl_url"
const val QG_URL = "qg_url"
const val CRASH_DETECTION_URL = "crash_detection_url"

/**
 * Qualifier for the API key string that AuthInterceptor and RegistrationRepositoryImpl receive.
 */
const val KEY_API_KEY = "api_key"

private const val VOIP_PATH = "/voip"
private const val CRASH_DETECTION_PATH = "crash-detection/"
private const val INTERCOM_GROUPS_PATH = "intercom-groups/"

/**
 * Compared against BuildConfig.BUILD_TYPE. In this file only BUILD_TYPE_RELEASE changes anything,
 * in provideApiKey.
 */
const val BUILD_TYPE_EXTERNAL_BETA = "beta"
const val BUILD_TYPE_STAGING = "staging"
const val BUILD_TYPE_RELEASE = "release"

val networkModule = module {
    // ////// OkHttp ////////
    factory { provideRequestLoggingInterceptor() }
    // Rebuilt on each injection with the build-specific API key chosen by provideApiKey.
    factory { AuthInterceptor(get(named(KEY_API_KEY)), get()) }
    // These are factories, so every resolution builds a fresh OkHttpClient with its own connection
    // pool. Because the APIs below are singles, each API ends up owning one client through its
    // Retrofit.
    factory(named(OKHTTP_AUTH)) { provideDefaultOkHttpClient(get(), get()) }
    factory(named(OKHTTP_NON_AUTH)) { provideFirmwareOkHttpClient(get()) }

    // ////// Retrofit ///////
    factory { provideLenientGson() }
    // Converters are rebuilt for each Retrofit, but all of them wrap a Gson from
    // provideLenientGson.
    factory { provideGsonConverterFactory(get()) }
    // Resolved through androidContext(), so Koin must have been started with an Android context
    // before any key is requested.
    factory(named(KEY_API_KEY)) { provideApiKey(androidContext()) }
    factory { provideEnumConverterFactory() }
    // The storage and quick-guide hosts use the client without AuthInterceptor. The backend API,
    // JBL and crash-detection hosts use the authenticated one.
    factory(named(RETROFIT_STORAGE)) { provideRetrofit(get(named(STORAGE_URL)), get(), get(), get(named(OKHTTP_NON_AUTH))) }
    factory(named(RETROFIT_CARDO)) { provideRetrofit(get(named(CARDO_API_URL)), get(), get(), get(named(OKHTTP_AUTH))) }
    factory(named(RETROFIT_JBL)) { provideRetrofit(get(named(JBL_URL)), get(), get(), get(named(OKHTTP_AUTH))) }
    factory(named(RETROFIT_QG)) { provideRetrofit(get(named(QG_URL)), get(), get(), get(named(OKHTTP_NON_AUTH))) }
    factory(named(RETROFIT_CRASH_DETECTION)) {
        provideRetrofit(
            get(named(CRASH_DETECTION_URL)),
            get(),
            get(),
            get(named(OKHTTP_AUTH)),
        )
    }

    // ////// APIs ///////
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(RegistrationApi::class.java) }
    // These API services are singles: the Retrofit, client and base URL behind each are resolved
    // once, on first injection, and reused for the process lifetime.
    single { get<Retrofit>(named(RETROFIT_STORAGE)).create(FirmwareVersionApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_STORAGE)).create(AnnouncementApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_JBL)).create(JBLActivationApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(DeviceApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(SubscriptionApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(EventsApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(DeviceFeatureApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(ConfigsApi::class.java) }
    // Served from the API URL plus CRASH_DETECTION_PATH, using the authenticated client.
    single { get<Retrofit>(named(RETROFIT_CRASH_DETECTION)).create(CrashDetectionConfigApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(RideDataApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(MyGarageApi::class.java) }
    single { get<Retrofit>(named(RETROFIT_CARDO)).create(IntercomGroupMigrationApi::class.java) }

    // /////////// URLS ///////////
    single(named(CARDO_SOCKET_URL)) { provideSocketUrl() }
    // These URLs are singles, so RemoteConfiguration.getBackendConfig() is read only once per URL.
    // A backend config that changes later does not reach URLs or APIs that have already been
    // resolved.
    single(named(CARDO_API_URL)) { provideCardoAPIUrl() }
    single(named(STORAGE_URL)) { provideStorageUrl(androidContext()) }
    // Same value as CARDO_API_URL, registered under its own qualifier so that RETROFIT_JBL gets a
    // separate Retrofit instance.
    single(named(JBL_URL)) { provideCardoAPIUrl() }
    single(named(QG_URL)) { provideQuickGuideUrl(androidContext()) }
    single(named(CRASH_DETECTION_URL)) { provideCrashDetectionAPIUrl() }

    // ///////////// REPOS ///////////////
    factory<RegistrationRepository> {
        RegistrationRepositoryImpl(
            get(named(KEY_API_KEY)),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory<FirmwareInfoRepository> {
        FirmwareInfoRepositoryImpl(
            get(),
            get(),
        )
    }
    factory<AnnouncementRepository> { AnnouncementRepositoryImpl(get(), get()) }
    factory<DeviceRepository> { DeviceRepositoryImpl(get(), get(), get()) }
    factory<JblActivationRepository> { JblActivationRepositoryImpl(get(), get()) }
    factory<SubscriptionRepository> {
        SubscriptionRepository(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory<EventRepository> { EventRepository(get(), get()) }
    factory<DeviceFeatureRepository> { DeviceFeatureRepositoryImpl(get()) }
    factory<ConfigRepository> { ConfigRepositoryImpl(get()) }
    // A single rather than a factory, so one instance is shared. The string qualifiers passed here
    // must exactly match the names their providers are registered under, or Koin throws when this
    // is injected.
    single<FetchFileRepository> {
        FetchFileRepositoryImpl(
            get(),
            get(),
            get(named("downloader_qg")),
            get(named("downloader_storage")),
            get(),
            get(named("services_context")),
        )
    }
    factory<CrashDetectionConfigRepository> { CrashDetectionConfigRepositoryImpl(get()) }
    factory<MyGarageRepository> { MyGarageRepositoryImpl(get(), get()) }

    factory<IntercomGroupMigrationManager> {
        IntercomGroupMigrationManagerImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Gets the socket URL that was resolved once from the backend config.
    single<WebSocketProvider> { WebSocketProviderImpl(get(named(CARDO_SOCKET_URL)), get()) }
    single<UserCredentialsProvider> {
        UserCredentialsProviderImpl(
            get(named("preferences_default")),
            get(named("secret_shared_prefs")),
            get(),
        )
    }
    // A single, so one ConnectionManager lives for the whole app. Both of its arguments are
    // created directly by function calls rather than resolved through Koin.
    single<ConnectionManager> { ConnectionManagerImpl(provideCoroutineScope(), provideConnectivityManager(androidContext())) }
}

/**
 * Picks the API key by build type. Only a BUILD_TYPE of "release" gets the release key; beta,
 * staging and any other type fall back to the debug key.
 */
fun provideApiKey(context: Context): String {
    return when (BuildConfig.BUILD_TYPE) {
        BUILD_TYPE_RELEASE -> context.getString(R.string.api_key_cardo_release)
        else -> context.getString(R.string.api_key_cardo_debug)
    }
}

/**
 * Level NONE logs nothing, so this interceptor passes every request through unchanged. Raise the
 * level to see traffic.
 */
fun provideRequestLoggingInterceptor(): HttpLoggingInterceptor {
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
    return loggingInterceptor
}

/**
 * AuthInterceptor is added before the logging interceptor, and OkHttp runs application
 * interceptors in the order they are added. Logging would therefore see each request after
 * AuthInterceptor has changed it.
 */
fun provideDefaultOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, authInterceptor: AuthInterceptor): OkHttpClient {
    return OkHttpClient.Builder()
        .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .callTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()
}

/**
 * Same timeouts as provideDefaultOkHttpClient but without AuthInterceptor. It is used for the
 * storage and quick-guide hosts, not only for firmware.
 */
fun provideFirmwareOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
    return OkHttpClient.Builder()
        .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .callTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()
}

/**
 * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names or
 * single-quoted strings.
 */
fun provideLenientGson(): Gson {
    return GsonBuilder()
        .registerTypeAdapterFactory(ForceNullTypeAdapterFactory())
        .setLenient()
        .create()
}

fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
    return GsonConverterFactory.create(gson)
}

fun provideEnumConverterFactory(): EnumConverterFactory {
    return EnumConverterFactory()
}

/**
 * Retrofit asks converter factories in the order they are added. Gson accepts every body type, so
 * EnumConverterFactory is reached only for conversions Gson does not supply, such as string
 * conversion of path and query parameters. baseUrl throws IllegalArgumentException if the URL's
 * path does not end in a slash.
 */
fun provideRetrofit(
    url: String,
    gsonConverterFactory: GsonConverterFactory,
    enumConverterFactory: EnumConverterFactory,
    client: OkHttpClient,
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(gsonConverterFactory)
        .addConverterFactory(enumConverterFactory)
        .build()
}

private fun provideSocketUrl(): String {
    return RemoteConfiguration.getBackendConfig().webSocket
}

private fun provideCardoAPIUrl(): String {
    return RemoteConfiguration.getBackendConfig().api
}

private fun provideCrashDetectionAPIUrl(): String {
    // Appends to the API URL. CRASH_DETECTION_PATH supplies the trailing slash Retrofit needs. The
    // API URL itself must also end in "/", or the segments run together: a base ending in "v1"
    // would give "v1crash-detection/".
    return provideCardoAPIUrl() + CRASH_DETECTION_PATH
}

/**
 * Built the same way as the crash-detection URL, but with INTERCOM_GROUPS_PATH. It is not
 * registered in this module, so callers invoke it directly.
 */
fun provideIntercomGroupsAPIHost(): String {
    return provideCardoAPIUrl() + INTERCOM_GROUPS_PATH
}

/**
 * Read from a string resource, so it is fixed per build rather than coming from remote
 * configuration.
 */
fun provideStorageUrl(context: Context): String {
    return context.getString(R.string.prod_storage_url)
}

fun provideQuickGuideUrl(context: Context): String {
    return context.getString(R.string.quick_guides_base_url)
}

/**
 * Reified shortcut for create(T::class.java), so callers can write
 * retrofit.createApiService<DeviceApi>().
 */
inline fun <reified T> Retrofit.createApiService(): T {
    return this.create(T::class.java)
}

/**
 * getSystemService returns an untyped object, hence the cast to ConnectivityManager.
 */
fun provideConnectivityManager(context: Context) = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
