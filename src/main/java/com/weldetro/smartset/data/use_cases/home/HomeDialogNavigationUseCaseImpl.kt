/*
 * Turns home-screen requests and stored popup state into HomeDialogNavigation values and sends
 * them through a channel that the screen collects as a flow. Some public methods emit right away.
 * Others first check popup shown counts, device type, login state or firmware status, and emit
 * only if the check passes. Every emit starts its own coroutine in this class's scope, so callers
 * never suspend. handleAnnouncementLogic walks a fixed, ordered announcement list and shows at
 * most one entry per call.
 */
package com.weldetro.smartset.data.use_cases.home

import com.weldetro.smartset.base.view.announcements.Announcement
import com.weldetro.smartset.base.view.announcements.AnnouncementType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.AnnouncementByEmailDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.managers.popup.onShowSuspend
import com.weldetro.smartset.domain.managers.popup.showOnce
import com.weldetro.smartset.domain.use_cases.home.HomeDialogNavigationUseCase
import com.weldetro.smartset.mvp.home.navigation.HomeDialogNavigation
import com.weldetro.smartset.utils.fw.LatestFWVersionHandler
import com.weldetro.smartset.utils.fw.LatestFWVersionUpdateConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeDialogNavigationUseCaseImpl(
    private val popupRegistry: PopupRegistry,
    private val latestFWVersionHandler: LatestFWVersionHandler,
    private val announcementByEmailDataSource: AnnouncementByEmailDataSource,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val context: CoroutineContext = Dispatchers.IO,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
) : HomeDialogNavigationUseCase, CoroutineScope {

    /**
     * The getter builds a new Job on every read, so each launch gets its own parent Job. A failure
     * in one launched coroutine therefore does not cancel coroutines started by other calls.
     */
    override val coroutineContext: CoroutineContext
        get() = context + Job()

    /**
     * A channel built with no capacity is a rendezvous channel: each send suspends until the
     * collector takes the value. receiveAsFlow hands each value to only one collector.
     */
    private val _dialogNavigation = Channel<HomeDialogNavigation>()
    override val dialogNavigation: Flow<HomeDialogNavigation> = _dialogNavigation.receiveAsFlow()

    /**
     * Order is priority. The laser disclaimer is checked first and My Garage last, and
     * handleAnnouncementLogic stops at the first condition that returns true. Each trailing block
     * is the announcement's show action and emits its dialog.
     */
    private val announcementQueue: List<Announcement> = listOf(
        Announcement(
            type = AnnouncementType.LAZER_DISCLAIMER,
            condition = ::shouldLazerDisclaimerBeShown
        ) {
            emit(HomeDialogNavigation.LazerDisclaimer)
        },
        Announcement(
            type = AnnouncementType.PPF_EOL,
            condition = ::shouldPpfEolAnnouncementBeShown
        ) {
            emit(HomeDialogNavigation.PpfEolAnnouncement)
        },
        Announcement(
            type = AnnouncementType.NEW_INTERCOM,
            condition = ::shouldNewIntercomAnnouncementBeShown
        ) {
            emit(HomeDialogNavigation.NewIntercom)
        },
        Announcement(
            type = AnnouncementType.MY_GARAGE,
            condition = ::shouldMyGarageAnnouncementBeShown
        ) {
            emit(HomeDialogNavigation.MyGarage)
        },
    )

    /**
     * Each call sends from a separate coroutine. Two emits made back to back therefore do not have
     * a fixed arrival order at the collector.
     */
    private fun emit(navigation: HomeDialogNavigation) = launch {
        _dialogNavigation.send(navigation)
    }

    private fun shouldMyGarageAnnouncementBeShown(): Boolean {
        val isMyGarageEmailAnnouncementShown = announcementByEmailDataSource.isShownAnnouncementByEmail(
            userCredentialsProvider.provideUserEmail(),
            "MY_GARAGE_SHOWN_ANNOUNCEMENT_BY_EMAIL"
        )
        // Example: the email flag is unset, the activity list is empty and the token is "abc", so
        // the result is true. If the email flag is set, the result is false and the other checks
        // are skipped.
        return if (isMyGarageEmailAnnouncementShown.not())
            provideUserActivitiesAvailability() && isUserLoggedIn()
        else false
    }

    private fun shouldPersonalAvatarAnnouncementBeShown(): Boolean {
        val isPersonalAvatarAnnouncementByNotification = announcementByEmailDataSource.isShownAnnouncementByEmail(
            userCredentialsProvider.provideUserEmail(),
            "PERSONAL_AVATAR_SHOWN_ANNOUNCEMENT_BY_EMAIL"
        )

        return isPersonalAvatarAnnouncementByNotification.not() && isUserLoggedIn()
    }

    private suspend fun shouldLazerDisclaimerBeShown(): Boolean =
        when (val result = popupRegistry.fetch("com.weldetro.smartset.lazer.id.stay_alert_disclaimer")) {
            is Result.Success -> {
                val popup = result.data
                // A shownTimes of 0 is the only count that passes, so the disclaimer appears once
                // and only on the lazerVeloVox device type. Any non-Success fetch yields false.
                val isAvailable = popup.shownTimes < 1 && Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox
                isAvailable
            }

            else -> false
        }

    private suspend fun shouldNewIntercomAnnouncementBeShown(): Boolean {
        val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.new_intercom_announcement")

        if (result !is Result.Success)
            return false

        val popup = result.data
        // Read by De Morgan's law, this is true only when shownTimes < 1 and DMC boost is
        // supported. Example: shownTimes 0 with boost supported gives true, and shownTimes 1 gives
        // false.
        return !(popup.shownTimes >= 1 || !currentDeviceDataHolder.isDMCBoostSupported())
    }

    private suspend fun shouldPpfEolAnnouncementBeShown(): Boolean =
        when (val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.ppf_eol_announcement")) {
            is Result.Success -> {
                val popup = result.data
                // Same once-only rule as the laser disclaimer, limited to the packtalkCustom
                // device type.
                popup.shownTimes < 1 && Device.deviceConfigsService.deviceType == DeviceType.packtalkCustom
            }

            else -> false
        }

    override fun handleAnnouncementLogic() {
        // Runs in a coroutine because most conditions suspend on popupRegistry.fetch.
        launch {
            // Only the first announcement whose condition holds is shown
            for (announcement in announcementQueue) {
                if (announcement.condition()) {
                    announcement.show()
                    break
                }
            }
        }
    }

    override fun proceedRiserAnnounceIfNeeded() {
        launch {
            popupRegistry.fetch("com.weldetro.smartset.popup.id.riser_announcement").onShowSuspend { popup ->
                popup.showOnce { config ->
                    emit(HomeDialogNavigation.Riser)
                    // This runs right after emit returns, which is immediately, because emit only
                    // launches the send. The count can therefore rise before the screen has
                    // received Riser.
                    popupRegistry.incrementShownTimes(config.id)
                }
            }
        }
    }

    override fun proceedLatestFWPopupIfNeeded() {
        // WIRED_UPDATE and OTA_UPDATE each map to their own dialog. Every other result emits
        // nothing.
        when (latestFWVersionHandler.checkIfDeviceHasTheLatestFWAndShowPopup()) {
            LatestFWVersionUpdateConfig.WIRED_UPDATE -> {
                emit(HomeDialogNavigation.FwUpdateDialog)
            }

            LatestFWVersionUpdateConfig.OTA_UPDATE -> {
                // If deviceType is null, no OTA dialog is emitted. Otherwise its name is sent with
                // the latest firmware version.
                Device.deviceConfigsService.deviceType?.name?.let { deviceName ->
                    emit(
                        HomeDialogNavigation.OtaUpdateDialog(
                            firmwareVersion = Device.deviceConfigsService.latestFWVersion,
                            deviceType = deviceName
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    override fun proceedBlePairingDialog() {
        emit(HomeDialogNavigation.BlePairingDialog)
    }

    override fun proceedSyncYourUnit() {
        emit(HomeDialogNavigation.SyncYourUnitDialog)
    }

    override fun proceedVoiceRecordingUnavailableDialog() {
        emit(HomeDialogNavigation.VoiceRecordingUnavailable)
    }

    override fun dismissSyncYourUnit() {
        emit(HomeDialogNavigation.DismissSyncYourUnitDialog)
    }

    override fun showSomethingWentWrongDialog() {
        emit(HomeDialogNavigation.SomethingWentWrong)
    }

    override fun showGroupNotFoundDialog() {
        emit(HomeDialogNavigation.GroupNotFound)
    }

    override fun showUnavailablePrevGroupDialog() {
        launch {
            // Waits 1000 ms before emitting. emit then launches a further coroutine to do the
            // send.
            delay(1000)
            emit(HomeDialogNavigation.UnavailablePrevGroup)
        }
    }

    override fun showNoInternetConnection(tryAgainAction: () -> Unit) {
        // The retry callback travels inside the navigation value, so the collector decides whether
        // and when to call it.
        emit(HomeDialogNavigation.NoInternetConnectionDialog(tryAgainAction))
    }

    /**
     * Returns true when the user's activity list is empty, not when activities exist.
     */
    private fun provideUserActivitiesAvailability(): Boolean = userCredentialsProvider.provideUserActivities().isEmpty()

    /**
     * Being logged in is judged only by a non-empty access token.
     */
    private fun isUserLoggedIn(): Boolean = userCredentialsProvider.provideUserAuthAccessToken().isNotEmpty()
}
