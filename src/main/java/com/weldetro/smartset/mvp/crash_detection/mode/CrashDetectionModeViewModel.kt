/*
 * Lets the user pick a crash detection service mode and save it. serviceMode holds the pick, while
 * currentServiceMode reads the stored mode from the credentials provider on every access.
 * saveServiceMode sends the pick through the registration repository between progress on and off
 * events. On success it tells the service helper to change mode and emits Exit; on failure it
 * emits NoInternet carrying a retry. Navigation and progress are rendezvous Channels exposed with
 * receiveAsFlow, so each event reaches one collector and each send waits until it is received.
 */
package com.weldetro.smartset.mvp.crash_detection.mode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.CrashDetectionConfig
import com.weldetro.smartset.domain.models.registration.UserConfigs
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.mode.navigation.ModeNavigation
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CrashDetectionModeViewModel(
    private val credentialsProvider: UserCredentialsProvider,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val registrationRepository: RegistrationRepository,
): ViewModel() {
    val currentServiceMode get() = credentialsProvider.provideCdServiceMode()
    /**
     * Null until the user picks a mode, and while null hasRestrictionsForSave is true, so nothing
     * is saved.
     */
    var serviceMode: ServiceMode? = null

    private val _navigation = Channel<ModeNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()


    // Saving is blocked when nothing was picked, nothing changed, or an accident is currently suspected.
    fun hasRestrictionsForSave() =
        (serviceMode == null || serviceMode == currentServiceMode) || (crashDetectionServiceHelper.isCurrentAccidentSuspected())


    fun saveServiceMode() = viewModelScope.launch {
        // Checked inside the coroutine, so a retry started from NoInternet repeats the restriction
        // check.
        if (hasRestrictionsForSave()) return@launch
        val data = UserInfoParam(
            config = UserConfigs(
                crashDetection = CrashDetectionConfig(method = serviceMode)
            )
        )
        // This send suspends until the progress flow is collected, so the update request waits for
        // a collector.
        _progress.send(true)
        val response = registrationRepository.updateUserInfo(data)
        if (response is Result.Success) {
            crashDetectionServiceHelper.changeMode()
            emit(ModeNavigation.Exit)
        } else emitNoInternetSaveServiceMode()
        // Runs after both the success and the failure branch, so the progress indicator is always
        // switched off.
        _progress.send(false)
    }

    private fun emitNoInternetSaveServiceMode() {
        // The retry lambda launches a fresh saveServiceMode with the serviceMode value current at
        // that time.
        emit(ModeNavigation.NoInternet { saveServiceMode() })
    }

    fun onBackPressedHandle() {
        // Back exits directly when there is nothing to save or an accident is suspected; otherwise
        // it asks about saving.
        if (hasRestrictionsForSave()) emit(ModeNavigation.Exit)
        else emit(ModeNavigation.SaveChangesDialog)
    }

    /**
     * Each event is sent in its own coroutine, so callers such as onBackPressedHandle need not
     * suspend.
     */
    private fun emit(navigation: ModeNavigation) = viewModelScope.launch {
        _navigation.send(navigation)
    }
}
