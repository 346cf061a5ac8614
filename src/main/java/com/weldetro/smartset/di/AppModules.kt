/*
 * Builds the Koin dependency graph for the app. applicationModule declares shared singletons,
 * per-lookup factories and view models, and getApplicationModules combines it with the other
 * feature modules and voipModule for loading. Singles are built once on first lookup and then
 * shared. Factories build a new object on every lookup. viewModel entries build objects retained
 * by their ViewModelStoreOwner, and several of them take a Bundle passed as an injection
 * parameter. The private provide and build functions at the end pick implementations by SDK level
 * or connected device type and open the preference stores the graph hands out.
 */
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
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.DefaultLogger
import android.os.Bundle
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.crash_detect.data.datasource.time.TimeProviderImpl
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.crash_detect.utils.google.GoogleServicesManagerImpl
import com.weldetro.smartset.data.audio.AudioFocusRequestManager
import com.weldetro.smartset.data.audio.AudioProfileProviderImpl
import com.weldetro.smartset.data.datasource.database.source.PopupConfigDataSourceImpl
import com.weldetro.smartset.data.datasource.music.CurrentPlaylistPreferencesImpl
import com.weldetro.smartset.data.datasource.music.MediaStoreDataSourceImpl
import com.weldetro.smartset.data.datasource.music.MusicSourceDataSourceImpl
import com.weldetro.smartset.data.datasource.network.managers.DeviceEventManagerImpl
import com.weldetro.smartset.data.datasource.preferences.AnalyticsDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.AnnouncementByEmailDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.AudioProfilesDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.ConnectedDeviceDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.CrashDetectionOnboardingDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.CrashDetectionPreferenceDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.DataCollectionDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.DeviceDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.PermissionDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.SupportedFeaturesDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.VoiceRecordingPreferenceDataSourceImpl
import com.weldetro.smartset.data.datasource.preferences.VoipOnboardingDataSourceImpl
import com.weldetro.smartset.data.managers.device.DmcSyncManagerImpl
import com.weldetro.smartset.data.managers.files.FilesDataStoreImpl
import com.weldetro.smartset.data.managers.socket.SocketManagerImpl
import com.weldetro.smartset.data.mapping.notifications.EmergencyContactNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.SubscriptionNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.VoipNotificationMapper
import com.weldetro.smartset.data.mapping.serialization.Base64Mapper
import com.weldetro.smartset.data.repository.music.MusicPlaylistRepositoryImpl
import com.weldetro.smartset.data.repository.network.subscription.RemoteToDbMapper
import com.weldetro.smartset.device.data_holders.deviceless.CurrentDeviceDataHolderImpl
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived
import com.weldetro.smartset.device.services.crash_detection.CrashDetectionCaipService
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService
import com.weldetro.smartset.device.services.dmc.receive.DMCServiceNew
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.datasource.popup.PopupConfigDataSource
import com.weldetro.smartset.domain.datasource.preferences.AnalyticsDataSource
import com.weldetro.smartset.domain.datasource.preferences.AnnouncementByEmailDataSource
import com.weldetro.smartset.domain.datasource.preferences.AudioProfilesDataSource
import com.weldetro.smartset.domain.datasource.preferences.ConnectedDeviceDataSource
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionOnboardingDataSource
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.domain.datasource.preferences.DataCollectionDataSource
import com.weldetro.smartset.domain.datasource.preferences.DeviceDataSource
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource
import com.weldetro.smartset.domain.datasource.preferences.SupportedFeatureDataSource
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.datasource.preferences.VoipOnboardingDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.intercom.IntercomGroupsDataSource
import com.weldetro.smartset.domain.intercom.OfflineGroupDataSource
import com.weldetro.smartset.domain.intercom.PublicGroupDataSource
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import com.weldetro.smartset.domain.managers.audio.AudioProfileProvider
import com.weldetro.smartset.domain.managers.audio.MediaScanner
import com.weldetro.smartset.domain.managers.device.DeviceEventManager
import com.weldetro.smartset.domain.managers.device.DmcSyncManager
import com.weldetro.smartset.domain.managers.files.FilesDataStore
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.managers.popup.PopupRegistryImpl
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.mvp.activation_device.ActivationDeviceViewModel
import com.weldetro.smartset.mvp.active_call.ActiveCallViewModel
import com.weldetro.smartset.mvp.active_call.bluetooth.ActiveCallBluetoothIntercomPresenter
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionViewModel
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedViewModel
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactViewModel
import com.weldetro.smartset.mvp.crash_detection.mode.CrashDetectionModeViewModel
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import com.weldetro.smartset.mvp.garage.MyGarageViewModel
import com.weldetro.smartset.mvp.garage.survey.SurveyViewModel
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.home.fragments.deviceless.NoConnectedDeviceLessViewModel
import com.weldetro.smartset.mvp.incoming_call.IncomingCallViewModel
import com.weldetro.smartset.mvp.intercom.dmc.groups.IntercomGroupsHelper
import com.weldetro.smartset.mvp.intercom.dmc.groups.IntercomGroupsPresenter
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IntercomActiveGroupPresenter
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.IntercomGroupsListPresenter
import com.weldetro.smartset.mvp.intercom.dmc.groups.no_groups.IntercomNoGroupsPresenter
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewViewModel
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.image.EditIntercomGroupImageViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.name.EditIntercomGroupNameViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members.InviteMembersViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.main.IntercomGroupMainSettingsViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members.RemoveMembersViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.CreateOrJoinGroupViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.groups.view.ViewGroupsViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinGroupViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method.IntercomMethodViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.SetupPrivateChatViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeViewModel
import com.weldetro.smartset.mvp.music.activity.MusicActivityViewModel
import com.weldetro.smartset.mvp.music.music_source.MusicSourcePresenter
import com.weldetro.smartset.mvp.music.playlist.MusicPlaylistViewModel
import com.weldetro.smartset.mvp.onboarding.OnBoardingViewModel
import com.weldetro.smartset.mvp.pocket_guides.PocketGuidesViewModel
import com.weldetro.smartset.mvp.quick_access.QuickAccessPresenter
import com.weldetro.smartset.mvp.quick_access.QuickAccessViewModel
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.BluetoothIntercomPresenter
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.DMCIntercomViewModel
import com.weldetro.smartset.mvp.quick_access.intercom.voip.QuickAccessVoIPViewModel
import com.weldetro.smartset.mvp.registration.MarketingAgreementViewModel
import com.weldetro.smartset.mvp.registration.RegistrationViewModel
import com.weldetro.smartset.mvp.registration.welcome.WelcomeViewModel
import com.weldetro.smartset.mvp.settings.SettingsMainPresenter
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.tab_layout_view.AudioProfilesTabLayoutViewModel
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLActivationPresenter
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.SettingsShimanoConnectivityViewModel
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.SelectActionPresetViewModel
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset
import com.weldetro.smartset.mvp.settings.debug_logger.DebugActivityPresenter
import com.weldetro.smartset.mvp.settings.help.SettingsHelpPresenter
import com.weldetro.smartset.mvp.settings.intercom.group_settings.SettingsIntercomGroupsViewModel
import com.weldetro.smartset.mvp.settings.ota.update.info.SettingsFWReleaseNotesPresenter
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingFWViewModel
import com.weldetro.smartset.mvp.settings.ota_test.SettingsOtaTestViewModel
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileViewModel
import com.weldetro.smartset.mvp.subscription.CustomPlansViewModel
import com.weldetro.smartset.mvp.subscription.fragments.viewModels.PurchasePackageGuideViewModel
import com.weldetro.smartset.mvp.subscription.mappers.RemoteToUIMapper
import com.weldetro.smartset.mvp.unit_select.UnitSelectViewModel
import com.weldetro.smartset.mvp.voice_recording.announcement.VoiceRecAnnouncementViewModel
import com.weldetro.smartset.mvp.voice_recording.onboarding.VoiceRecOnBoardingViewModel
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.smartset.mvp.voice_recording.record_list.fragments.player.PlayerBottomSheetViewModel
import com.weldetro.smartset.mvp.voice_recording.recording.RecordingViewModel
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.services.voip.MediaSessionHelper
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.weldetro.smartset.services.voip.VoipIncomingCallManager
import com.weldetro.smartset.utils.AnnouncementDialogsHandler
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import com.weldetro.smartset.utils.analytics.AnalyticsService
import com.weldetro.smartset.utils.analytics.OTAAnalyticsService
import com.weldetro.smartset.utils.fw.LatestFWVersionHandler
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences
import com.weldetro.smartset.utils.preferences.IntercomHintMessageDataSource
import com.weldetro.smartset.utils.system.booleanExtra
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Qualifier names passed to named(). A definition registered under one of these is found only by a
 * lookup using the same qualifier, so changing a value breaks every matching get(named(...)).
 * LANGUAGE_TAG and VOIP_USER_INFO are private to this file.
 */
private const val LANGUAGE_TAG = "language_tag"
const val APP_LANGUAGE = "app_language"
const val PREFERENCES_DEFAULT = "preferences_default"
const val INTERCOM_API_HOST = "intercom_api_host"
const val INTERCOM_OK_HTTP_CLIENT = "intercom_ok_http_client"
/**
 * Only a qualifier name. The encrypted preference file name is passed separately as a literal in
 * buildEncryptedSharedPreferences, so changing this constant does not move any stored data.
 */
const val SECRET_SHARED_PREFS = "secret_shared_prefs"
const val SHARED_PREFERENCES = "shared_preferences"
private const val VOIP_USER_INFO = "voip_user_info"

/**
 * Functional type for the VoIP user lookup. Each invocation builds a fresh UserInfo, so callers
 * get the identifier current at call time rather than at injection time.
 */
typealias UserInfoProvider = () -> UserInfo

/**
 * Definitions here are lazy unless marked otherwise: a single is built on its first lookup and
 * then reused, and only the VoipFeature entry is created at start.
 */
private val applicationModule: Module = module {

    // Crashlytics keeps its own process-wide instance; this single only exposes it for injection.
    single { FirebaseCrashlytics.getInstance() }

    single { provideLenientGson() }
    // One Geocoder bound to the Koin android context, shared by every injector.
    single { Geocoder(androidContext()) }
    // The OTA implementation is chosen once, from the device type known when this single is first
    // resolved. A later change of device type does not replace the shared instance.
    single<IOTAUService> { provideOTAService(androidContext()) }
    // The implementation depends on Sdk.ATLEAST_S; see provideRecorderAudioManager.
    single<RecorderAudioManager> { provideRecorderAudioManager(androidContext()) }
    single { CredentialManager.create(androidContext()) }
    // Backed by the private file opened in buildAppPreferences. Android returns the same
    // SharedPreferences object for the same file name, so this entry and the unqualified one share
    // data and in-memory state.
    single<SharedPreferences>(named(SHARED_PREFERENCES)) { buildAppPreferences(androidContext()) }
    // Re-exposes the unqualified UserCredentialsProvider definition under the SHARED_PREFERENCES
    // qualifier. The inner get() looks up that unqualified type, so this lookup fails if no such
    // definition is loaded.
    single<UserCredentialsProvider>(named(SHARED_PREFERENCES)) { get() }
    // Package default preferences, kept apart from the private app file above.
    single<SharedPreferences>(named(PREFERENCES_DEFAULT)) { buildDefaultAppPreferences(androidContext()) }
    single<SharedPreferences>(named(SECRET_SHARED_PREFS)) { buildEncryptedSharedPreferences(androidContext()) }
    // PermissionManager is resolved from the graph and handed to whichever listener
    // provideTelephonyListener picks.
    single<TelephonyStateListener> { provideTelephonyListener(androidContext(), get()) }
    single<AppManager> { provideAppManager(androidContext()) }
    single { PackageManagerProvider(androidContext()) }
    single { AudioMediaScanner(androidContext()) }
    // Receives the MediaStoreDataSource factory defined further down. Because this entry is a
    // single, that data source is built only once here.
    single<RecorderFilesFactory> { ReleaseRecorderFilesFactory(androidContext(), get()) }
    // App language read from resources once, at first lookup, and then cached by the single.
    single { provideAppLanguage(androidContext()) }
    single { provideLanguageTag(androidContext()) }
    single { MeasureDistanceUnitProviderApi28Impl() }
    single { PhoneHelper(androidContext()) }
    single { ImageCompressionHelper(androidContext()) }
    single { FileHelper(androidContext()) }
    single { SnackbarManager() }
    single { VoipAnalyticsHelper() }
    single { DefaultLogger() }
    // Stores the lambda from provideUserInfoFactory once. The lambda reads the credentials
    // provider on every call, so existing holders still see a later change of identifier.
    single<UserInfoProvider>(named(VOIP_USER_INFO)) {
        provideUserInfoFactory(get())
    }

    // Factory: every injection gets a new wrapper around the context.
    factory<LatestFWVersionInfoSharedPrefs> { LatestFWVersionInfoSharedPrefs(androidContext()) }
    // Unqualified SharedPreferences. Plain get() calls for SharedPreferences resolve here, to the
    // same private file as the SHARED_PREFERENCES entry.
    single<SharedPreferences> { buildAppPreferences(androidContext()) }
    single<SharedPreferences>(named(PREFERENCES_DEFAULT)) { buildDefaultAppPreferences(androidContext()) }
    single<SharedPreferences>(named(SECRET_SHARED_PREFS)) { buildEncryptedSharedPreferences(androidContext()) }
    // Presenters are factories, so each screen gets a new presenter instead of sharing state with
    // a previous one.
    factory {
        SettingsFWReleaseNotesPresenter(
            firmwareInfoRepository = get()
        )
    }
    // Ten dependencies resolved positionally, each get() typed by the matching constructor
    // parameter. The number of get() calls must match the constructor.
    factory {
        SettingsMainPresenter(
            get(), get(), get(), get(),
            get(), get(), get(), get(),
            get(), get()
        )
    }

    // The bundle is optional. A null bundle, a missing EXTRA_PRESET or a value of another class
    // all fall back to ActionPreset.EMPTY. For example, an empty bundle yields EMPTY, and a bundle
    // holding an ActionPreset passes it through.
    viewModel { (bundle: Bundle?) ->
        val preset = bundle?.let {
            // The class-checked getSerializable overload exists only from API 33. The other branch
            // uses the untyped call plus a safe cast, so a mismatched value also becomes null.
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> it.getSerializable(
                    "EXTRA_PRESET",
                    ActionPreset::class.java
                )
                else -> it.getSerializable("EXTRA_PRESET") as? ActionPreset
            }
        } ?: ActionPreset.EMPTY
        SelectActionPresetViewModel(preset)
    }
    viewModel { SettingsShimanoConnectivityViewModel() }
    factory { JBLActivationPresenter(get()) }
    // The intercom group presenters are factories, so returning to one of these screens builds a
    // presenter with fresh state.
    factory { IntercomGroupsPresenter(get(), get()) }
    factory { IntercomGroupsListPresenter(get(), get()) }
    factory { IntercomActiveGroupPresenter(get(), get()) }
    factory { IntercomNoGroupsPresenter(get()) }
    factory { MusicSourcePresenter(get()) }
    factory { MusicPresenter(get(), get(), get(), get()) }
    factory { QuickAccessPresenter(get(), get()) }
    factory { DebugActivityPresenter(get()) }
    factory { SettingsHelpPresenter(get(), get(), get()) }
    factory { ActiveCallBluetoothIntercomPresenter(get()) }
    factory { BluetoothIntercomPresenter(get(), get()) }
    // Named arguments pin each dependency to its parameter. The download folder comes from the
    // folder_ota_downloads qualifier, and lookup fails if no module provides it.
    viewModel {
        SettingsUpdatingFWViewModel(
            otaAnalyticsService = get(),
            firmwareInfoRepository = get(),
            fetchFileRepository = get(),
            crashDetectionServiceHelper = get(),
            otaDownloadFolder = get(named("folder_ota_downloads")),
            otaUpdateService = get()
        )
    }
    viewModel {
        MarketingAgreementViewModel(
            get(),
            get()
        )
    }
    // languageTag comes from the LANGUAGE_TAG factory, so each new view model reads the locale in
    // effect when it is created.
    viewModel {
        RegistrationViewModel(
            registrationRepository = get(),
            credentialsProvider = get(),
            pushTokenDataSource = get(),
            languageTag = get(named(LANGUAGE_TAG)),
            fileHelper = get()
        )
    }
    viewModel {
        CustomPlansViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ActivationDeviceViewModel(
            get(),
            get()
        )
    }
    viewModel {
        MusicActivityViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { MusicPlaylistViewModel(get(), get()) }
    viewModel {
        PurchasePackageGuideViewModel(
            get()
        )
    }

    viewModel {
        WelcomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Seven dependencies, each resolved by the type of its constructor parameter.
    viewModel {
        RecordsListViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        RecordingViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { PlayerBottomSheetViewModel() }

    viewModel { VoiceRecAnnouncementViewModel(get()) }

    viewModel {
        VoiceRecOnBoardingViewModel(
            get(),
            get()
        )
    }

    viewModel {
        AudioProfilesTabLayoutViewModel(audioProfilesDataSource = get())
    }

    viewModel {
        AccidentDetectedViewModel(
            get(),
            get()
        )
    }

    viewModel {
        CrashDetectionViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CrashDetectionOnboardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // androidContext() is the Context given to Koin at startup rather than an activity, so the
    // view model does not hold a screen's context.
    viewModel {
        PocketGuidesViewModel(
            get(),
            get(),
            get(),
            androidContext()
        )
    }

    viewModel {
        ChooseContactViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Twenty-four constructor arguments. The seventeenth must stay the LANGUAGE_TAG-qualified
    // String, since a plain get() in that slot would resolve an unqualified String entry instead.
    viewModel {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named(LANGUAGE_TAG)),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel { SettingsOtaTestViewModel() }
    viewModel {
        CrashDetectionModeViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        MyGarageViewModel(
            get(),
            get(),
            get()
        )
    }
    // A bundle is required here. getBoolean returns false when arg_is_reselect is absent, so a
    // missing flag behaves the same as false.
    viewModel { (bundle: Bundle) ->
        val isReSelect = bundle.getBoolean("arg_is_reselect")
        UnitSelectViewModel(
            isReSelect,
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { NoConnectedDeviceLessViewModel(get()) }
    viewModel {
        SurveyViewModel(
            get(),
            get()
        )
    }
    // The eighth argument is the binding registered under IntercomType.VOIP; the other eight
    // resolve by type.
    viewModel {
        UserProfileViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named(IntercomType.VOIP)),
            get()
        )
    }
    viewModel {
        OnBoardingViewModel(
            get(),
            get()
        )
    }
    // ARG_JOIN_GROUP_INFO is mandatory. requireNotNull throws IllegalArgumentException when it is
    // absent, so the view model is never created without join details.
    viewModel { (bundle: Bundle) ->
        val args = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                // The class-checked getParcelable overload exists from API 33; the older generic
                // form is used in the other branch.
                true -> bundle.getParcelable("ARG_JOIN_GROUP_INFO", JoinGroupInfo::class.java)
                false -> bundle.getParcelable<JoinGroupInfo>("ARG_JOIN_GROUP_INFO")
            }
        )
        JoinGroupViewModel(
            args,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // INTERCOM_TYPE must be present as an IntercomType, or creation throws. The permissions-only
    // flag is read separately and passed as the first argument.
    viewModel { (bundle: Bundle) ->
        val type = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getSerializable("INTERCOM_TYPE", IntercomType::class.java)
                false -> bundle.getSerializable("INTERCOM_TYPE") as? IntercomType
            }
        )
        val requestPermissionsOnly = bundle.booleanExtra("RequestPermissionsOnly")
        IntercomOnboardingViewModel(
            requestPermissionsOnly,
            get(),
            get(),
            get(),
            type
        )
    }
    // The entry point's intercomGroupType becomes the qualifier for the first and fourth
    // arguments, so one view model class is wired to different implementations depending on the
    // bundle. A group type with no definition under that qualifier fails resolution.
    viewModel { (bundle: Bundle) ->
        val args = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_ENTRY_POINT", EntryPointArg::class.java)
                false -> bundle.getParcelable<EntryPointArg>("ARG_ENTRY_POINT")
            }
        )
        IntercomNewViewModel(
            get(named(args.intercomGroupType)),
            get(),
            get(),
            get(named(args.intercomGroupType)),
            get(),
            get(),
            get(),
            get(),
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Only groupRef.id is passed on; a missing ARG_GROUP_REF throws before the view model is
    // built.
    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        IntercomGroupMainSettingsViewModel(
            groupIdArg = groupRef.id,
            observeGroupUseCase = get(),
            leaveUseCase = get(),
            leaveIntercomGroupCallUseCase = get(),
            popupRegistry = get(),
            currentDeviceDataHolder = get(),
            dmcSyncManager = get()
        )
    }
    // Unlike the settings screen, this view model receives the whole GroupRef, not just its id.
    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        InviteMembersViewModel(
            groupRef,
            get(),
            get(),
            get()
        )
    }

    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        RemoveMembersViewModel(
            groupIdArg = groupRef.id,
            observeGroupUseCase = get(),
            removeMembersUseCase = get()
        )
    }
    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        SetupPrivateChatViewModel(
            groupRef = groupRef,
            observeGroupUseCase = get()
        )
    }
    viewModel { (bundle: Bundle) ->
        // The initial group is optional here
        val groupRef = when (Sdk.ATLEAST_TIRAMISU) {
            true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
            false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
        }
        ViewGroupsViewModel(
            currentGroup = groupRef,
            currentDeviceDataHolder = get(),
            leaveUseCase = get(),
            observeGroupsUseCase = get(),
            editGroupUseCase = get(),
            connectionManager = get(),
            dmcSyncManager = get(),
            userGroupDataSource = get(),
            socketManager = get(),
            leaveCurrentIntercomCallUseCase = get()
        )
    }
    // ARG_GROUP_TYPE is required and becomes intercomType; the remaining dependencies resolve by
    // name and type.
    viewModel { (bundle: Bundle) ->
        val groupType = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getSerializable("ARG_GROUP_TYPE", IntercomType::class.java)
                false -> bundle.getSerializable("ARG_GROUP_TYPE") as? IntercomType
            }
        )
        CreateGroupViewModel(
            createGroupUseCase = get(),
            uploadGroupImageUseCase = get(),
            groupsDataSource = get(),
            intercomType = groupType,
            currentDeviceDataHolder = get(),
            leaveCurrentIntercomCallUseCase = get()
        )
    }

    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        // Id and current name come from GroupRef; the get() calls on either side resolve by their
        // parameter types.
        EditIntercomGroupNameViewModel(
            get(),
            groupRef.id,
            groupRef.name,
            get()
        )
    }
    viewModel { (bundle: Bundle) ->
        val groupRef = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getParcelable("ARG_GROUP_REF", GroupRef::class.java)
                false -> bundle.getParcelable<GroupRef>("ARG_GROUP_REF")
            }
        )
        // getString returns null when ARG_GROUP_IMAGE_ID is absent, and that value is passed
        // through as is, while GroupRef itself is required.
        EditIntercomGroupImageViewModel(
            bundle.getString("ARG_GROUP_IMAGE_ID"),
            groupRef.id,
            groupRef.type,
            get()
        )
    }
    // The leave use case is the one registered under IntercomType.VOIP.
    viewModel {
        IncomingCallViewModel(
            voipIncomingCallManager = get(),
            leaveGroupCallUseCase = get(named(IntercomType.VOIP))
        )
    }
    viewModel {
        ScanQrCodeViewModel(
            get(),
            get()
        )
    }
    viewModel { (bundle: Bundle) ->
        val type = requireNotNull(
            when (Sdk.ATLEAST_TIRAMISU) {
                true -> bundle.getSerializable("INTERCOM_TYPE", IntercomType::class.java)
                false -> bundle.getSerializable("INTERCOM_TYPE") as? IntercomType
            }
        )
        CreateOrJoinGroupViewModel(
            get(),
            get(),
            type
        )
    }
    viewModel {
        IntercomMethodViewModel(
            get(),
            get()
        )
    }
    viewModel {
        SettingsIntercomGroupsViewModel()
    }

    viewModel { QuickAccessViewModel(get()) }
    viewModel { ActiveCallViewModel(get(), get(), get()) }
    viewModel { DMCIntercomViewModel(get(), get(), get()) }
    viewModel { QuickAccessVoIPViewModel(get(), get(), get()) }

    // A single, so every consumer shares one SocketManagerImpl instance.
    single<SocketManager> {
        SocketManagerImpl(
            get(),
            get()
        )
    }
    // Factory: each injection builds a new analytics service, all using the coroutine context
    // registered under services_context.
    factory {
        OTAAnalyticsService(
            context = androidContext(),
            deviceRepository = get(),
            _coroutineContext = get(named("services_context"))
        )
    }
    factory { DMCGroupNamePrefs(get()) }
    factory<GoogleServicesManager> { GoogleServicesManagerImpl(androidContext()) }
    factory { provideRecorderAudioManager(androidContext()) }
    factory<MediaScanner> { provideAudioMediaScanner(androidContext()) }
    single { AnalyticsService(androidContext(), get(), get()) }
    factory { provideRecorderFilesFactory(androidContext(), get()) }
    factory<FilesDataStore> { FilesDataStoreImpl() }
    factory { provideTelephonyListener(androidContext(), get()) }
    factory { provideAppManager(androidContext()) }
    // AudioFocusManager is a factory, so each injector holds its own AudioFocusRequestManager.
    factory<AudioFocusManager> { AudioFocusRequestManager(androidContext()) }
    // PopupRegistry is a factory, so each injector gets a new PopupRegistryImpl rather than a
    // shared one.
    factory<PopupRegistry> { PopupRegistryImpl(get()) }
    factory<TimeProvider> { TimeProviderImpl() }
    // Created once and shared. Named arguments keep this wiring independent of the constructor's
    // parameter order.
    single {
        CrashDetectionServiceHelper(
            context = androidContext(),
            _coroutineContext = get(named("services_context")),
            crashDetectionPreferenceDataSource = get(),
            notificationManager = get(),
            userCredentialsProvider = get(),
            registrationRepository = get(),
            popupRegistry = get(),
            locationServicesVerifier = get(),
            connectionManager = get()
        )
    }
    factory { provideMeasureDistanceUnit() }
    factory { providePhoneHelper(androidContext()) }
    factory { provideImageCompressingHelper(androidContext()) }
    factory { provideFileHelper(androidContext()) }
    single { provideSnackBarManager() }
    factory<AudioProfileProvider> { AudioProfileProviderImpl(androidContext()) }
    single { provideOTAService(androidContext()) }
    factory { IntercomGroupsHelper(get()) }
    // These three are singles, so the current-device holder, the event manager and the sync
    // manager are each one shared instance across every screen and service that injects them.
    single<CurrentDeviceDataHolder> { CurrentDeviceDataHolderImpl(get(), get()) }
    single<DeviceEventManager> { DeviceEventManagerImpl(get(), get(), get(), get()) }
    single<DmcSyncManager> { DmcSyncManagerImpl(get(), get(), get(), androidContext()) }
    factory { RemoteToUIMapper() }
    factory { RemoteToDbMapper() }
    factory { Base64Mapper() }
    factory { SubscriptionNotificationMapper(get()) }
    factory { EmergencyContactNotificationMapper(get()) }
    factory { VoipNotificationMapper(get()) }
    // The data sources declared as singles keep one instance for the app's lifetime. Those
    // declared as factories further down are rebuilt on each injection.
    single<MusicSourceDataSource> { MusicSourceDataSourceImpl(get()) }
    single<DataCollectionDataSource> { DataCollectionDataSourceImpl(get()) }
    single<VoiceRecordingPreferenceDataSource> { VoiceRecordingPreferenceDataSourceImpl(get(), get()) }
    single<AudioProfilesDataSource> { AudioProfilesDataSourceImpl(get()) }
    single<VoipOnboardingDataSource> { VoipOnboardingDataSourceImpl(get()) }
    factory<PopupConfigDataSource> { PopupConfigDataSourceImpl(get()) }
    factory<CurrentPlaylistPreferences> { CurrentPlaylistPreferencesImpl(get()) }
    // Reads from the URI registered under uri.audio.media.root through the app's ContentResolver.
    // As a factory, each injection gets a new data source.
    factory<MediaStoreDataSource> {
        MediaStoreDataSourceImpl(
            get(named("uri.audio.media.root")),
            androidContext().contentResolver
        )
    }
    single<CrashDetectionPreferenceDataSource> { CrashDetectionPreferenceDataSourceImpl(get()) }
    factory<PermissionDataSource> { PermissionDataSourceImpl(get()) }
    factory<CrashDetectionOnboardingDataSource> { CrashDetectionOnboardingDataSourceImpl(get()) }
    factory<DeviceDataSource> { DeviceDataSourceImpl(get(), get(), get()) }
    factory<AnnouncementByEmailDataSource> { AnnouncementByEmailDataSourceImpl(get()) }
    factory { CachedDeviceDataSource(androidContext()) }
    factory<ConnectedDeviceDataSource> { ConnectedDeviceDataSourceImpl(get(), get()) }
    // IntercomGroupsDataSource is exposed only through the UserGroupsDataSource interface and
    // shared as one instance. Its nine dependencies are resolved by parameter type.
    single<UserGroupsDataSource> {
        IntercomGroupsDataSource(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single { OfflineGroupDataSource(context = androidContext()) }
    single { PublicGroupDataSource() }
    factory<SupportedFeatureDataSource> { SupportedFeaturesDataSourceImpl(get()) }
    single { IntercomHintMessageDataSource(get()) }
    single<MusicPlaylistRepository> { MusicPlaylistRepositoryImpl(get(), get(), get(), get()) }
    factory<AnalyticsDataSource> { AnalyticsDataSourceImpl(get(), get()) }
    single { DMCService(androidContext()) }
    single { DMCServiceNew() }
    // Both services run on the coroutine context registered under services_context, the same one
    // given to the VoIP managers and CrashDetectionServiceHelper.
    single { RideDataCollectionService(get(), get(), get(named("services_context"))) }
    single { CrashDetectionCaipService(get(), get(), androidContext(), get(named("services_context"))) }
    single { AcknowledgeServiceReceived() }
    // Built with androidApplication() rather than the plain context. Its coroutine context is the
    // shared services_context.
    single {
        VoipCallStateManager(
            androidApplication(),
            get(),
            get(),
            get(),
            get(named("services_context")),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Shares services_context with VoipCallStateManager and takes the IntercomType.VOIP binding as
    // its final argument.
    single {
        VoipIncomingCallManager(
            androidApplication(),
            get(named("services_context")),
            get(),
            get(),
            get(),
            get(named(IntercomType.VOIP))
        )
    }
    single { MediaSessionHelper(androidContext()) }
    // Created eagerly; the disconnect callback resolves the call state manager only when invoked
    single(createdAtStart = true) {
        val feature = VoipFeature {
            // The local delegate is recreated on each invocation and resolved on the next line.
            // Because VoipCallStateManager is a single, every invocation reaches the same
            // instance.
            val voipCallStateManager: VoipCallStateManager by inject()
            voipCallStateManager.sendVoipState(VoipAction.DISCONNECTED)
        }
        // These assignments set fields on VoipFeature while this entry is created, so both are in
        // place once Koin starts. Each receives a newly built object, not the VoipAnalyticsHelper
        // and DefaultLogger singles registered above.
        VoipFeature.analytics = provideVoipAnalyticsHelper()
        VoipFeature.logger = provideDefaultLogger()
        feature
    }
    single { BluetoothIntercomPreferences(androidContext(), get()) }
    // Qualified factories rerun their function on every lookup, so APP_LANGUAGE and LANGUAGE_TAG
    // reflect the resources and locale at that moment, unlike the unqualified singles near the
    // top.
    factory(named(APP_LANGUAGE)) { provideAppLanguage(androidContext()) }
    factory(named(LANGUAGE_TAG)) { provideLanguageTag(androidContext()) }
    factory(named(INTERCOM_API_HOST)) { provideIntercomGroupsAPIHost() }
    // A new OkHttpClient is built on each lookup of this qualifier, from two dependencies resolved
    // by parameter type.
    factory<OkHttpClient>(named(INTERCOM_OK_HTTP_CLIENT)) { provideDefaultOkHttpClient(get(), get()) }
    factory(named(VOIP_USER_INFO)) { provideUserInfoFactory(get()) }
    factory { provideCredentialManager(androidContext()) }
    factory { LatestFWVersionHandler(get()) }
    single { AnnouncementDialogsHandler() }
    factory<VoipOnboardingDataSource> { VoipOnboardingDataSourceImpl(get()) }
}

/**
 * Koin loads these modules in list order, with voipModule appended after the app's own modules.
 * Lazy definitions may depend on entries in any of them, since resolution happens at lookup time.
 */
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

/**
 * Returns a lambda rather than a UserInfo, so the identifier is read when the lambda is invoked.
 * Both branches give a userId equal to the identifier: abc yields userId abc, and an empty
 * identifier yields an empty userId. The provider is queried twice in the non-empty case.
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
 * Chooses the OTA engine from Device.deviceConfigsService.deviceType at call time. lazerVeloVox
 * uses the instance from OTAUpgradeService.getInstance, where !! throws NullPointerException if it
 * returns null. Any other type gets a new GAIAUpgradeManager.
 */
private fun provideOTAService(context: Context): IOTAUService {
    return if (Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox) {
        OTAUpgradeService.getInstance(context)!!
    } else {
        GAIAUpgradeManager(context)
    }
}

/**
 * When Sdk.ATLEAST_S holds, the Api31 variant is built; otherwise CardoAudioManager. A new manager
 * is built on each call.
 */
private fun provideRecorderAudioManager(context: Context) = when {
    Sdk.ATLEAST_S -> CardoAudioManagerApi31(context)
    else -> CardoAudioManager(context)
}

/**
 * Used by the unqualified factory, so that lookup builds a new CredentialManager each time, while
 * the single near the top keeps one.
 */
private fun provideCredentialManager(context: Context) = CredentialManager.create(context)

/**
 * When Sdk.ATLEAST_S holds, the listener receives the context's main executor, which runs
 * submitted work on the main thread. The other implementation takes no executor.
 */
fun provideTelephonyListener(context: Context, permissionManager: PermissionManager): TelephonyStateListener {
    return if (Sdk.ATLEAST_S) {
        val mainExecutor = context.mainExecutor
        TelephonyStateListenerApi31Impl(context, permissionManager, mainExecutor)
    } else {
        TelephonyStateListenerImpl(context, permissionManager)
    }
}

/**
 * Sdk.ATLEAST_TIRAMISU selects AppManagerApi33Impl, otherwise AppManagerImpl. Each call builds a
 * new object.
 */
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
 * MODE_PRIVATE limits the file to this app. Repeated calls with the same name return the same
 * in-process object, so every holder sees writes made by the others.
 */
private fun buildAppPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
    "com.weldetro.smartset.prefs",
    Context.MODE_PRIVATE
)

/**
 * The package's default preferences file, separate from com.weldetro.smartset.prefs.
 */
private fun buildDefaultAppPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

/**
 * Key names are encrypted with deterministic AES256_SIV, so the same name always maps to the same
 * stored entry and lookups work, while values use AES256_GCM. The file name is fixed, so renaming
 * it would leave earlier data under the old name.
 */
private fun buildEncryptedSharedPreferences(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
    context,
    "secret_shared_prefs",
    provideMasterKey(context),
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
)

/**
 * Builds the master key with the AES256_GCM scheme under the builder's default alias. An existing
 * Keystore key is reused, so data written on earlier launches stays decryptable. The annotation
 * silences deprecation warnings for this API.
 */
@Suppress("DEPRECATION")
private fun provideMasterKey(context: Context): MasterKey = MasterKey.Builder(context)
    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

/**
 * The resource lookup follows the current configuration, so the value depends on which
 * locale-qualified resources apply.
 */
private fun provideAppLanguage(context: Context): String = context.resources.getString(R.string.languageLocaleCode)

/**
 * Takes the first, highest-priority locale of the current configuration and formats it as a BCP 47
 * tag; for example, English in the United States gives en-US.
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
 * Each call makes a new, independent scope on the Default dispatcher. SupervisorJob means one
 * failing child coroutine does not cancel its siblings or the scope. Nothing here cancels the
 * scope, so its lifetime is up to whoever holds it.
 */
fun provideCoroutineScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.Default + SupervisorJob())
}

/**
 * The full module list, voipModule included, ready to be loaded together.
 */
fun getApplicationModules(): List<Module> = applicationModules

/**
 * Only applicationModule, without the other modules or voipModule. Lookups of anything it depends
 * on from those modules fail unless they are loaded too.
 */
fun getApplicationModule(): Module = applicationModule
