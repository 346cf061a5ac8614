/*
 * Exposes home-screen dialog requests as a Flow of HomeDialogNavigation for observers, alongside
 * the show, proceed and dismiss methods that callers use to request each dialog.
 */
package com.weldetro.smartset.domain.use_cases.home

import com.weldetro.smartset.mvp.home.navigation.HomeDialogNavigation
import kotlinx.coroutines.flow.Flow

interface HomeDialogNavigationUseCase {

    val dialogNavigation: Flow<HomeDialogNavigation>

    fun handleAnnouncementLogic()

    fun proceedLatestFWPopupIfNeeded()

    fun proceedSyncYourUnit()

    fun showSomethingWentWrongDialog()

    /**
     * The only method here that takes a parameter, it receives the retry action as a callback.
     */
    fun showNoInternetConnection(tryAgainAction: () -> Unit)

    fun showUnavailablePrevGroupDialog()

    fun showGroupNotFoundDialog()

    fun proceedBlePairingDialog()

    fun proceedVoiceRecordingUnavailableDialog()

    fun dismissSyncYourUnit()

    fun proceedRiserAnnounceIfNeeded()
}
