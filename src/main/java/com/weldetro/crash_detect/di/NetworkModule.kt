/*
 * Koin wiring for the app's HTTP stack and the objects built on it. A Gson with a UTC date adapter
 * feeds the Gson converter, and the auth, gzip and logging interceptors feed the OkHttpClient.
 * Those, the enum converter and BackendConfig's base URL build a Retrofit, from which the four API
 * singletons are created. Repositories and the connection manager then take those APIs and their
 * own coroutine scopes. Koin resolves lazily, so the order of definitions inside the module does
 * not matter.
 */
package com.weldetro.crash_detect.di

import android.content.Context
import android.net.ConnectivityManager
import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao
import com.weldetro.crash_detect.data.datasource.network.api.AccidentApi
import com.weldetro.crash_detect.data.datasource.network.api.ConfigApi
import com.weldetro.crash_detect.data.datasource.network.api.FeedbackApi
import com.weldetro.crash_detect.data.datasource.network.api.RideApi
import com.weldetro.crash_detect.data.managers.auth.ClientCredentialsProviderImpl
import com.weldetro.crash_detect.data.managers.auth.UserCredentialsProviderImpl
import com.weldetro.crash_detect.data.managers.network.ConnectionManagerImpl
import com.weldetro.crash_detect.data.network.converters.EnumConverterFactory
import com.weldetro.crash_detect.data.network.interceptors.AuthInterceptor
import com.weldetro.crash_detect.data.network.interceptors.GzipInterceptor
import com.weldetro.crash_detect.data.repository.AccidentRepositoryImpl
import com.weldetro.crash_detect.data.repository.ConfigRepositoryImpl
import com.weldetro.crash_detect.domain.manager.auth.ClientCredentialsProvider
import com.weldetro.crash_detect.domain.manager.auth.UserCredentialsProvider
import com.weldetro.crash_detect.domain.manager.network.ConnectionManager
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager
import com.weldetro.crash_detect.domain.repository.AccidentRepository
import com.weldetro.crash_detect.domain.repository.ConfigRepository
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.crash_detect.utils.remote_config.RemoteFirebaseConfiguration
import com.weldetro.crash_detect.utils.remote_config.data.BackendConfig
import com.weldetro.crash_detect.utils.system.getUtcString
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * In seconds. callTimeout caps the whole call at 120 s, so the read, connect and write limits only
 * come into play when a single phase stalls within that span.
 */
const val CONNECTION_TIMEOUT = 120L
/**
 * The quoted 'Z' is a literal character, not a zone pattern, so dates in this format are read and
 * written in UTC.
 */
const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * Each factory builds a new instance on every resolution. Each single builds one instance on first
 * resolution and keeps it.
 */
val networkModule = module {

    // Gson
    factory<Gson> { provideLenientGson() }

    // Logging interceptor
    factory<HttpLoggingInterceptor> { provideRequestLoggingInterceptor() }

    // Creds interceptor
    factory<AuthInterceptor> {
        AuthInterceptor(
            get<UserCredentialsProvider>(),
            get<ClientCredentialsProvider>()
        )
    }

    // Gzip interceptor
    factory<GzipInterceptor> { GzipInterceptor() }

    // OkHttp Client
    factory { provideOkHttpClient(get(), get(), get()) }

    // Gson converter
    factory { provideGsonConverterFactory(get()) }

    // Enum converter
    factory { provideEnumConverterFactory() }

    // Retrofit
    factory { provideRetrofit(get(), get(), get(), get()) }

    // Api
    single<AccidentApi> { get<Retrofit>().create(AccidentApi::class.java) }
    // Each API single resolves the Retrofit factory on its own, so the four APIs end up on
    // separate Retrofit and OkHttpClient instances, each kept as long as its single.
    single<RideApi> { get<Retrofit>().create(RideApi::class.java) }
    single<ConfigApi> { get<Retrofit>().create(ConfigApi::class.java) }
    single<FeedbackApi> { get<Retrofit>().create(FeedbackApi::class.java) }

    // Repositories
    factory<AccidentRepository> {
        // UploadDataDao and FileRepository are not defined in this module, so another loaded
        // module must supply them. Each resolution also gets a fresh coroutine scope.
        AccidentRepositoryImpl(
            get<AccidentApi>(),
            get<RideApi>(),
            get<FeedbackApi>(),
            get<UploadDataDao>(),
            provideCoroutineScope(),
            get<FileRepository>()
        )
    }
    factory<ConfigRepository> { ConfigRepositoryImpl(get<ConfigApi>()) }

    // These are factories, so every AuthInterceptor built above receives new provider instances.
    factory<UserCredentialsProvider> { UserCredentialsProviderImpl() }
    factory<ClientCredentialsProvider> { ClientCredentialsProviderImpl() }

    // As a single, there is one ConnectionManager holding one scope for the life of the Koin
    // container. PermissionManager must be defined elsewhere.
    single<ConnectionManager> {
        ConnectionManagerImpl(
            androidContext(),
            provideCoroutineScope(),
            get<PermissionManager>(),
            provideConnectivityManager(androidContext())
        )
    }

    single<RemoteFirebaseConfiguration> { RemoteFirebaseConfiguration.Base(get<BackendConfig>()) }
    single<BackendConfig> { BackendConfig(androidContext()) }
}

/**
 * Uses Dispatchers.Default, and the SupervisorJob keeps a failing child from cancelling its
 * siblings. Nothing here ever cancels the scope.
 */
fun provideCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

fun provideConnectivityManager(context: Context): ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/**
 * BASIC logs only the request and response lines, with no headers or bodies.
 */
fun provideRequestLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
    level = HttpLoggingInterceptor.Level.BASIC
}

/**
 * Application interceptors run in the order they are added. The logger is last, so it sees the
 * request after the auth and gzip interceptors have changed it.
 */
fun provideOkHttpClient(
    authInterceptor: AuthInterceptor,
    gzipInterceptor: GzipInterceptor,
    loggingInterceptor: HttpLoggingInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    .callTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    .addInterceptor(authInterceptor)
    .addInterceptor(gzipInterceptor)
    .addInterceptor(loggingInterceptor)
    .build()

/**
 * Lenient parsing accepts JSON that strict Gson would reject. Dates go through UtcDateAdapter.
 */
fun provideLenientGson(): Gson = GsonBuilder()
    .registerTypeAdapter(Date::class.java, UtcDateAdapter())
    .setLenient()
    .create()

/**
 * Reads and writes dates in API_DATE_FORMAT in UTC, whatever the device's time zone.
 */
private class UtcDateAdapter : TypeAdapter<Date>() {
    override fun write(out: JsonWriter, value: Date?) {
        // A null Date writes a JSON null, because JsonWriter.value with a null String writes null.
        out.value(value?.getUtcString())
    }

    override fun read(reader: JsonReader): Date? = if (reader.peek() == JsonToken.NULL) {
        // The null token must be consumed, or the reader would stay stuck on it for the next read.
        reader.nextNull()
        null
    } else {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. A
        // string missing any field of the pattern, such as the milliseconds, makes parse throw
        // ParseException.
        SimpleDateFormat(API_DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(reader.nextString())
    }
}

fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

fun provideEnumConverterFactory(): EnumConverterFactory = EnumConverterFactory()

fun provideRetrofit(
    backendConfig: BackendConfig,
    gsonConverterFactory: GsonConverterFactory,
    enumConverterFactory: EnumConverterFactory,
    client: OkHttpClient
): Retrofit = Retrofit.Builder()
    .baseUrl(backendConfig.api)
    .client(client)
    .addConverterFactory(gsonConverterFactory)
    .addConverterFactory(enumConverterFactory)
    .build()

/**
 * Same as retrofit.create with T's class, letting the caller name the API type without passing a
 * Class.
 */
inline fun <reified T> createApiService(retrofit: Retrofit): T = retrofit.create(T::class.java)
