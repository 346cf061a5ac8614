/*
 * Drives the crash-detection onboarding flow. A state flow holds the current step screen, and two
 * channels deliver one-shot progress and navigation events to a collector. Steps advance in a
 * fixed order: announcement, setup, permissions, auto start, emergency contact, then complete.
 * Each step change is saved by ordinal so getLastStateOnboarding can restore it. Leaving the
 * announcement step needs a non-empty user identifier, otherwise sign-in is requested. While
 * isFromOnboarding is true, the next, previous and exit actions all lead to the home screen.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionOnboardingDataSource
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.crash_detection.CrashDetectionConfig
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.registration.UserConfigs
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.ANNOUNCEMENT
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.AUTO_START
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.COMPLETE
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.EMERGENCY_CONTACT
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.PERMISSIONS
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation.SETUP
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingNavigation
import com.weldetro.smartset.utils.PermissionType.READ_CONTACTS

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CrashDetectionOnboardingViewModel(
    private val crashDetectionOnboardingDataSource: CrashDetectionOnboardingDataSource,
    private val popupRegistry: PopupRegistry,
    private val permissionDataSource: PermissionDataSource,
    private val credentialsProvider: UserCredentialsProvider,
    private val registrationRepository: RegistrationRepository
) : ViewModel() {

    /**
     * Default channels are rendezvous, so each send suspends until a collector receives it, and
     * events are not replayed when a collector resubscribes.
     */
    private val _progress = Channel<Boolean>()
    val progress: Flow<Boolean> = _progress.receiveAsFlow()

    /**
     * Stays null until getLastStateOnboarding or openNextFragmentScreen(navigation) sets a step;
     * while it is null, the no-argument advance does nothing.
     */
    private val _fragmentNavigation = MutableStateFlow<CrashDetectionOnboardingFragmentNavigation?>(null)
    val fragmentNavigation: StateFlow<CrashDetectionOnboardingFragmentNavigation?> = _fragmentNavigation.asStateFlow()

    private val _navigation = Channel<CrashDetectionOnboardingNavigation>()
    val navigation: Flow<CrashDetectionOnboardingNavigation> = _navigation.receiveAsFlow()
    /**
     * When true, openNextScreen, openPreviousScreen and exit all send HomeScreen instead of their
     * usual targets.
     */
    var isFromOnboarding = false

    /**
     * If a service mode is already stored, the network call is skipped and the flow just advances.
     * Otherwise it shows progress, sends enabled crash detection with AUTO mode, and advances on
     * Success. Any other result emits NoInternet, whose retry runs this method again. Progress is
     * cleared after both outcomes; the early return never set it.
     */
    fun sendCdDefaultConfigs(): Job = viewModelScope.launch {
        if (credentialsProvider.isCdServiceModeExists()) {
            openNextFragmentScreen()
            return@launch
        }
        _progress.send(true)
        val userConfig: UserInfoParam = UserInfoParam(config = UserConfigs(
            crashDetection = CrashDetectionConfig(enabled = true, method = ServiceMode.AUTO)
        ))
        when(registrationRepository.updateUserInfo(userConfig)){
            is Result.Success -> openNextFragmentScreen()
            else -> emitNoInternetSendServiceMode()
        }
        _progress.send(false)
    }

    private fun emitNoInternetSendServiceMode() {
        emit(CrashDetectionOnboardingNavigation.NoInternet { sendCdDefaultConfigs() })
    }

    /**
     * The next step comes from the current value, for example PERMISSIONS to AUTO_START. COMPLETE
     * or null reaches else and leaves the state unchanged. With an empty identifier on
     * ANNOUNCEMENT it sends SignIn and stays on ANNOUNCEMENT. The step is saved before it is
     * emitted, so a later restore matches the screen shown.
     */
    fun openNextFragmentScreen(): Job = viewModelScope.launch{
        val newNavigation = when(_fragmentNavigation.value) {
            ANNOUNCEMENT -> if (credentialsProvider.provideUserIdentifier().isEmpty()){
                openSignIn()
                return@launch
            } else{
                SETUP
            }
            SETUP -> PERMISSIONS
            PERMISSIONS -> AUTO_START
            AUTO_START -> EMERGENCY_CONTACT
            EMERGENCY_CONTACT -> COMPLETE
            else -> return@launch
        }
        crashDetectionOnboardingDataSource.saveLastState(newNavigation.ordinal)
        _fragmentNavigation.emit(newNavigation)
    }

    /**
     * Jumps straight to any step, saving its ordinal just as the sequential path does.
     */
    fun openNextFragmentScreen(navigation: CrashDetectionOnboardingFragmentNavigation): Job =
        viewModelScope.launch {
            crashDetectionOnboardingDataSource.saveLastState(navigation.ordinal)
            _fragmentNavigation.emit(navigation)
        }

    fun openTryCrashDetectionSimulation() {
            emit(CrashDetectionOnboardingNavigation.TryCrashSimulation)
    }

    fun openChooseContactScreen() {
        emit(CrashDetectionOnboardingNavigation.ChooseContact)
    }

    fun openNextScreen() {
        if (isFromOnboarding)  emit(CrashDetectionOnboardingNavigation.HomeScreen)
        else emit(CrashDetectionOnboardingNavigation.CrashDetectionScreen)
    }

    /**
     * The non-onboarding branch calls exit(), which checks the same flag, so here it always
     * resolves to Exit.
     */
    fun openPreviousScreen() {
        if (isFromOnboarding) emit(CrashDetectionOnboardingNavigation.HomeScreen)
        else exit()
    }

    private fun openSignIn() = emit(CrashDetectionOnboardingNavigation.SignIn)

    fun exit() {
        if (isFromOnboarding) emit(CrashDetectionOnboardingNavigation.HomeScreen)
        else emit(CrashDetectionOnboardingNavigation.Exit)
    }

    fun openCrashDetectionSimulation() {
        emit(CrashDetectionOnboardingNavigation.CrashSimulation)
    }

    /**
     * Counts the onboarding popup as shown, under a key separate from the announcement counter
     * that setAnnouncementShown increments.
     */
    fun finishOnboarding(): Job = viewModelScope.launch(Dispatchers.IO) {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.crash_detection")
    }

    /**
     * Each event is sent from its own coroutine so callers need not suspend; while nothing
     * collects, these launches wait as pending senders until a collector receives them.
     */
    private fun emit(navigation: CrashDetectionOnboardingNavigation) =
        viewModelScope.launch {
            _navigation.send(navigation)
        }

    /**
     * The stored value indexes values() directly, so it must be an ordinal written by
     * saveLastState, and reordering the enum changes which step a saved value restores.
     */
    fun getLastStateOnboarding(): Job = viewModelScope.launch {
        val lastState = crashDetectionOnboardingDataSource.getLastState()
        val newNavigation = CrashDetectionOnboardingFragmentNavigation.values()[lastState]
        _fragmentNavigation.emit(newNavigation)
    }

    fun setAskedBeforeContactPermission() = permissionDataSource.setAskedBefore(READ_CONTACTS)

    fun isAskedBeforeContactPermission(): Boolean {
        return permissionDataSource.askedBefore(READ_CONTACTS)
    }

    /**
     * Returns only the first stored contact, or null when there are none.
     */
    fun getUserContact(): EmergencyContact? {
        return credentialsProvider.provideEmergencyContacts().firstOrNull()
    }

    /**
     * Runs once per instance, so the announcement counter grows each time this ViewModel is
     * created.
     */
    init {
        setAnnouncementShown()
    }

    private fun setAnnouncementShown() = viewModelScope.launch(Dispatchers.IO) {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.crash_detection_announcement")
    }

    fun showOffRoadDialog() {
        emit( CrashDetectionOnboardingNavigation.OffRoadDialog)
    }
}
