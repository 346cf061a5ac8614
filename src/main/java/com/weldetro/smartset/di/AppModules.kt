package com.weldetro.smartset.di

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.preference.PreferenceManager
import androidx.credentials.CredentialManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.weldetro.otau_service.IOTAUService
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.SnackbarManager
import com.weldetro.smartset.data.audio.CardoAudioManager
import com.weldetro.smartset.data.audio.CardoAudioManagerApi31
import com.weldetro.smartset.data.managers.app.AppManagerApi33Impl
import com.weldetro.smartset.data.managers.app.AppManagerImpl
import com.weldetro.smartset.data.managers.measurement.MeasureDistanceUnitProviderApi28Impl
import com.weldetro.smartset.data.managers.media.AudioMediaScanner
import com.weldetro.smartset.data.managers.media.ReleaseRecorderFilesFactory
import com.weldetro.smartset.data.managers.telephony.TelephonyStateListenerApi31Impl
import com.weldetro.smartset.data.managers.telephony.TelephonyStateListenerImpl
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.managers.app.AppManager
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.mvp.garage.utils.ImageCompressionHelper
import com.weldetro.smartset.services.ota.gaia.GAIAUpgradeManager
import com.weldetro.smartset.services.voip.VoipServiceHelperOld
import com.weldetro.smartset.utils.FileHelper
import com.weldetro.smartset.utils.analytics.VoipAnalyticsHelper
import com.weldetro.smartset.utils.system.Sdk
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.infrastructure.di.modules.voipModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evtebex.ota.OTAUpgradeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import unnamed.DefaultLogger

private val applicationModule: Module = module {

    single { FirebaseCrashlytics.getInstance() }
    // Resolution is deferred: the lambda is registered now, but VoipServiceHelperOld is only
    // created on the first invocation, and later calls return that same instance.
    single<() -> VoipServiceHelperOld> {
        val voipServiceHelperOld = inject<VoipServiceHelperOld>()
        return@single { applicationModuleVoipServiceHelper(voipServiceHelperOld) }
    }

    single { CardoGson.default }
    single { Geocoder(androidContext()) }
    single<IOTAUService> { provideOTAService(androidContext()) }
    single { BluetoothUtils() }
    single<RecorderAudioManager> { provideRecorderAudioManager(androidContext()) }
    single { CredentialManager.create(androidContext()) }
    single<SharedPreferences>(named(SHARED_PREFERENCES)) { buildAppPreferences(androidContext()) }
    single<UserCredentialsProvider>(named(SHARED_PREFERENCES)) { get() }
    single<SharedPreferences>(named(DEFAULT_SHARED_PREFERENCES)) { buildDefaultAppPreferences(androidContext()) }
    single<SharedPreferences>(named(ENCRYPTED_SHARED_PREFERENCES)) { buildEncryptedSharedPreferences(androidContext()) }
    single<TelephonyStateListener> { provideTelephonyListener(androidContext(), get()) }
    single<AppManager> { provideAppManager(androidContext()) }
    single { PackageManagerProvider(androidContext()) }
    single { AudioMediaScanner(androidContext()) }
    single<RecorderFilesFactory> { ReleaseRecorderFilesFactory(androidContext(), get()) }
    single { provideAppLanguage(androidContext()) }
    single { provideLanguageTag(androidContext()) }
    // The instance is returned before init() finishes, because init() runs inside the launched
    // coroutine. Settings updates keep flowing for as long as applicationScope is active.
    single {
        MeasureDistanceUnitProviderApi28Impl().apply {
            applicationScope.launch {
                init()
                get<UserPreferences>().listenForUserSettingsChange().collect { updateUserPreferences(it) }
            }
        }
    }
    single { PhoneHelper(androidContext()) }
    single { ImageCompressionHelper(androidContext()) }
    single { FileHelper(androidContext()) }
    single { SnackbarManager() }
    single { VoipAnalyticsHelper() }
    single { DefaultLogger() }
    single<UserInfoProvider> {
        provideUserInfoFactory(get())
    }
}

private val applicationModules = listOf(
    databaseModule,
    notificationModule,
    mediaStoreModule,
    permissionModule,
    applicationModule,
    networkModule,
    downloaderModule,
    coroutinesModule,
    locationModule,
    useCaseModule,
    loggerModule,
) + voipModule

private fun Scope.applicationModuleVoipServiceHelper(voipServiceHelperOld: Lazy<VoipServiceHelperOld>): VoipServiceHelperOld {
    return voipServiceHelperOld.value
}

/**
 * The identifier is read on every invocation rather than at creation, so a later sign-in or
 * sign-out is picked up. An empty identifier gives a UserInfo with an empty userId.
 */
private fun provideUserInfoFactory(userCredentialsProvider: UserCredentialsProvider): () -> UserInfo {
    return {
        if (userCredentialsProvider.provideUserIdentifier().isNotEmpty()) {
            UserInfo(userId = userCredentialsProvider.provideUserIdentifier())
        } else {
            UserInfo(userId = "")
        }
    }
}

/**
 * The device type is checked once, when this singleton is first resolved. Switching devices
 * afterwards does not swap the implementation.
 */
private fun provideOTAService(context: Context): IOTAUService {
    return if (Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox) {
        // If getInstance returns null, this throws NullPointerException during resolution.
        OTAUpgradeService.getInstance(context)!!
    } else {
        GAIAUpgradeManager(context)
    }
}

private fun provideRecorderAudioManager(context: Context) = when {
    Sdk.ATLEAST_S -> CardoAudioManagerApi31(context)
    else -> CardoAudioManager(context)
}

private fun provideCredentialManager(context: Context) = CredentialManager.create(context)

fun provideTelephonyListener(context: Context, permissionManager: PermissionManager): TelephonyStateListener {
    return if (Sdk.ATLEAST_S) {
        // The listener's callbacks are delivered on the main thread.
        val mainExecutor = context.mainExecutor
        TelephonyStateListenerApi31Impl(context, permissionManager, mainExecutor)
    } else {
        TelephonyStateListenerImpl(context, permissionManager)
    }
}

fun provideAppManager(context: Context): AppManager {
    return if (Sdk.ATLEAST_TIRAMISU) {
        AppManagerApi33Impl(context)
    } else {
        AppManagerImpl(context)
    }
}

private fun provideAudioMediaScanner(context: Context): AudioMediaScanner = AudioMediaScanner(context)

private fun provideRecorderFilesFactory(
    context: Context,
    dataSource: MediaStoreDataSource
): RecorderFilesFactory = ReleaseRecorderFilesFactory(context, dataSource)

/**
 * This file name identifies data already stored on devices. Changing it leaves the existing
 * preferences unread.
 */
private fun buildAppPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
    "com.weldetro.smartset.prefs",
    Context.MODE_PRIVATE
)

private fun buildDefaultAppPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

/**
 * Values are AES256-GCM encrypted. Key names use deterministic AES256-SIV, so the same key always
 * encrypts the same way and lookups by name still work. The file name must stay stable for the
 * same reason as above.
 */
private fun buildEncryptedSharedPreferences(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
    context,
    "secret_shared_prefs",
    provideMasterKey(context),
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
)

@Suppress("DEPRECATION")
private fun provideMasterKey(context: Context): MasterKey = MasterKey.Builder(context)
    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

private fun provideAppLanguage(context: Context): String = context.resources.getString(R.string.languageLocaleCode)

/**
 * Index 0 is the highest-priority locale in the configuration. The value is read once per
 * singleton, so locale changes made while the app is running are not reflected.
 */
private fun provideLanguageTag(context: Context): String {
    val locales = context.resources.configuration.locales
    return locales[0].toLanguageTag()
}

private fun provideMeasureDistanceUnit() = MeasureDistanceUnitProviderApi28Impl()

private fun providePhoneHelper(context: Context) = PhoneHelper(context)

private fun provideImageCompressingHelper(context: Context): ImageCompressionHelper = ImageCompressionHelper(context)

private fun provideFileHelper(context: Context): FileHelper = FileHelper(context)

private fun provideSnackBarManager(): SnackbarManager = SnackbarManager()

private fun provideVoipAnalyticsHelper() = VoipAnalyticsHelper()

private fun provideDefaultLogger() = DefaultLogger()

/**
 * The SupervisorJob keeps one failing child from cancelling its siblings or the scope. Each call
 * returns a new, independent scope.
 */
fun provideCoroutineScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.Default + SupervisorJob())
}

fun getApplicationModules(): List<Module> = applicationModules

fun getApplicationModule(): Module = applicationModule
