/*
 * Runs a VoIP onboarding wizard by keeping the current step in a state flow that fragments
 * observe. The forward and back methods read the current step and emit its neighbour. The order is
 * announcement, setup, permissions and auto start, then voip or group creation, depending on
 * whether the user already has a group. A background collector emits EXIT once the user's group
 * count passes currentAmountOfGroups. setInitialScreen must run first, because both step methods
 * do nothing while the value is null.
 */
package com.weldetro.smartset.mvp.voip.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.mvp.voip.onboarding.navigation.VoipOnboardingFragmentNavigation
import com.weldetro.smartset.services.voip.VoipServiceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VoipOnboardingViewModel(
    private val voipServiceHelper: VoipServiceHelper,
    private val popupRegistry: PopupRegistry
) : ViewModel() {

    /**
     * Starts as null, which means no step has been chosen yet.
     */
    private val _fragmentNavigation: MutableStateFlow<VoipOnboardingFragmentNavigation?> =
        MutableStateFlow(null)
    val fragmentNavigation: StateFlow<VoipOnboardingFragmentNavigation?> =
        _fragmentNavigation.asStateFlow()

    /**
     * This is the baseline each group list is compared against. With 2 here, a list of 3 groups
     * triggers EXIT and a list of 2 does not. With the default 0, any non-empty list exits.
     */
    var currentAmountOfGroups = 0

    init {
        // Leave the onboarding as soon as the user has more groups than before
        viewModelScope.launch {
            // Null lists are skipped, and this collector keeps running until viewModelScope is
            // cancelled.
            voipServiceHelper.getUserGroups().collect { voipGroups ->
                if (voipGroups != null && voipGroups.size > currentAmountOfGroups) {
                    emit(VoipOnboardingFragmentNavigation.EXIT)
                }
            }
        }
    }

    fun openNextFragmentScreen() = viewModelScope.launch {
        // VOIP, CREATE_GROUP, EXIT and null all reach the else branch, so moving forward stops at
        // the final steps.
        when (_fragmentNavigation.value) {
            VoipOnboardingFragmentNavigation.ANNOUNCEMENT ->
                emit(VoipOnboardingFragmentNavigation.SETUP)
            VoipOnboardingFragmentNavigation.SETUP ->
                emit(VoipOnboardingFragmentNavigation.PERMISSIONS)
            VoipOnboardingFragmentNavigation.PERMISSIONS ->
                emit(VoipOnboardingFragmentNavigation.AUTO_START)
            VoipOnboardingFragmentNavigation.AUTO_START -> {
                if (voipServiceHelper.userHasGroup())
                    emit(VoipOnboardingFragmentNavigation.VOIP)
                else
                    emit(VoipOnboardingFragmentNavigation.CREATE_GROUP)
            }
            else -> {
                return@launch
            }
        }
    }

    fun openPreviousScreen() = viewModelScope.launch {
        when (_fragmentNavigation.value) {
            VoipOnboardingFragmentNavigation.SETUP ->
                emit(VoipOnboardingFragmentNavigation.ANNOUNCEMENT)
            VoipOnboardingFragmentNavigation.PERMISSIONS ->
                emit(VoipOnboardingFragmentNavigation.SETUP)
            VoipOnboardingFragmentNavigation.AUTO_START ->
                emit(VoipOnboardingFragmentNavigation.PERMISSIONS)
            // Going back from the first step or from either final step leaves the onboarding.
            VoipOnboardingFragmentNavigation.ANNOUNCEMENT,
            VoipOnboardingFragmentNavigation.VOIP,
            VoipOnboardingFragmentNavigation.CREATE_GROUP ->
                emit(VoipOnboardingFragmentNavigation.EXIT)
            else -> {
                return@launch
            }
        }
    }

    fun setInitialScreen(navigation: VoipOnboardingFragmentNavigation) =
        viewModelScope.launch { emit(navigation) }

    fun openVoip(context: Context) {
        voipServiceHelper.openVoip(context)
    }

    fun openQRCodeScanner(context: Context) {
        voipServiceHelper.openQRCodeScanner(context)
    }

    /**
     * Uses the IO dispatcher so the counter update in the registry stays off the main thread.
     */
    fun setOnboardingShown() = viewModelScope.launch(Dispatchers.IO) {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.voip")
    }

    /**
     * StateFlow skips a value equal to its current one, so emitting the same step twice notifies
     * collectors only once.
     */
    private suspend fun emit(onboardingFragmentNavigation: VoipOnboardingFragmentNavigation) {
        _fragmentNavigation.emit(onboardingFragmentNavigation)
    }
}
