/*
 * Runs an intercom onboarding wizard by keeping the current step in a state flow that the screen
 * observes. The constructor picks the first step: permissions when only permissions are requested,
 * otherwise the announcement. The next and previous calls read the current step and emit the step
 * next to it, so each call depends on the value the call before it left. VOIP goes from
 * announcement to setup, permissions, autostart and then group creation, while Bluetooth and DMC
 * go from the announcement straight to group creation.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.datasource.preferences.VoipOnboardingDataSource
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.announcement.AnnouncementVO
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IntercomOnboardingViewModel(
    private val shouldOnlyAskPermissions: Boolean = false,
    private val popupRegistry: PopupRegistry,
    private val userGroupsDataSource: UserGroupsDataSource,
    voipOnboardingDataSource: VoipOnboardingDataSource,
    private val intercomType: IntercomType
) : ViewModel() {
    /**
     * Stays null until the coroutine launched in init emits the first step. While it is null, both
     * navigation calls fall to their else branch and do nothing.
     */
    private val _fragmentNavigation: MutableStateFlow<IntercomOnboardingNavigation?> =
        MutableStateFlow(null)
    val fragmentNavigation = _fragmentNavigation.asStateFlow()
    /**
     * Built once during construction, so it never changes for the lifetime of this model.
     */
    val announcementVO = buildAnnouncementVO(intercomType)

    private val _shouldShowPermissionScreenOnlyFlow = MutableStateFlow(false)
    val shouldShowPermissionScreenOnlyFlow: StateFlow<Boolean> = _shouldShowPermissionScreenOnlyFlow

    init {
        // Clears the onboarding-required flag as soon as the model is created, before any step has
        // been shown.
        voipOnboardingDataSource.setOnboardingRequired(false)
        if (shouldOnlyAskPermissions) {
            viewModelScope.launch {
                emit(IntercomOnboardingNavigation.Permissions)
            }
        } else {
            viewModelScope.launch {
                emit(IntercomOnboardingNavigation.Announcement)
            }
        }

        viewModelScope.launch {
            _shouldShowPermissionScreenOnlyFlow.emit(shouldOnlyAskPermissions)
        }
    }

    /**
     * Only Bluetooth and DMC record a shown count here. That count is written in its own IO
     * coroutine, and this call does not wait for it to finish.
     */
    fun openNextFragmentScreen() = viewModelScope.launch {
        if (intercomType == IntercomType.DMC || intercomType == IntercomType.BLUETOOTH) {
            setOnboardingShown(intercomType)
        }

        // In permissions-only mode this emits Exit. Emitting updates the state value at once, so
        // the when below sees Exit and takes the else branch.
        if (shouldOnlyAskPermissions) {
            emit(IntercomOnboardingNavigation.Exit(exitWithResult = true))
        }

        // Announcement is matched with is, and the other steps are matched by equality.
        // CreateGroup and Exit fall to else, so calling next on them has no effect.
        when (fragmentNavigation.value) {
            is IntercomOnboardingNavigation.Announcement -> {
                when (intercomType) {
                    IntercomType.VOIP -> emit(IntercomOnboardingNavigation.Setup)

                    IntercomType.BLUETOOTH,
                    IntercomType.DMC -> emit(IntercomOnboardingNavigation.CreateGroup(intercomType))
                }
            }

            IntercomOnboardingNavigation.Setup -> emit(IntercomOnboardingNavigation.Permissions)

            IntercomOnboardingNavigation.Permissions -> emit(IntercomOnboardingNavigation.AutoStart)
            IntercomOnboardingNavigation.AutoStart -> {
                emit(IntercomOnboardingNavigation.CreateGroup(IntercomType.VOIP))
            }

            else -> Unit
        }
    }

    /**
     * In permissions-only mode this emits Exit first. The when below then sees Exit and does
     * nothing, so the call only closes the wizard.
     */
    fun openPreviousScreen() = viewModelScope.launch {
        if (shouldOnlyAskPermissions) {
            emit(IntercomOnboardingNavigation.Exit())
        }

        when (fragmentNavigation.value) {
            is IntercomOnboardingNavigation.Announcement -> emit(IntercomOnboardingNavigation.Exit())
            IntercomOnboardingNavigation.AutoStart -> {
                emit(IntercomOnboardingNavigation.Permissions)
            }

            IntercomOnboardingNavigation.Permissions -> emit(IntercomOnboardingNavigation.Setup)
            IntercomOnboardingNavigation.Setup -> emit(IntercomOnboardingNavigation.Announcement)
            else -> Unit
        }
    }

    /**
     * Each intercom type increments its own registry key, so shown counts are kept separately per
     * type.
     */
    fun setOnboardingShown(intercomType: IntercomType) = viewModelScope.launch(Dispatchers.IO) {
        when (intercomType) {
            IntercomType.BLUETOOTH -> {
                popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.bluetooth")
            }

            IntercomType.DMC -> {
                popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.dmc")
            }

            IntercomType.VOIP -> {
                popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.voip")
            }
        }
    }

    /**
     * Only the header background depends on the type. All three types share the same title and
     * description strings.
     */
    private fun buildAnnouncementVO(intercomType: IntercomType): AnnouncementVO {
        val backgroundDrawableRes =
            when (intercomType) {
                IntercomType.BLUETOOTH -> R.drawable.bg_bluetooth_onboarding
                IntercomType.DMC -> R.drawable.bg_dmc_onboarding
                IntercomType.VOIP -> R.drawable.bg_voip_onboarding
            }
        return AnnouncementVO(
            announcementHeaderBg = backgroundDrawableRes,
            title = R.string.voIPOnboardingWelcomePageTitle,
            description = R.string.voIPOnboardingWelcomePageDescription
        )
    }

    /**
     * A state flow conflates equal values, so emitting the current step again does not notify
     * collectors a second time.
     */
    private suspend fun emit(navigation: IntercomOnboardingNavigation) {
        _fragmentNavigation.emit(navigation)
    }

    companion object {
        const val INTERCOM_TYPE = "INTERCOM_TYPE"
        const val REQUEST_PERMISSION_ONLY_KEY = "RequestPermissionsOnly"
    }
}
