/*
 * Decides whether pocket guides are offered for the connected device, using a popup entry keyed by
 * its serial number in the popup registry. Registering and unregistering change that entry and
 * then refresh a cached flag. isNeedToShowPocketGuides combines the flag with the repository's URL
 * availability and with device support. All the work runs in fire-and-forget coroutines, so the
 * flag changes only after these calls have returned.
 */
package com.weldetro.smartset.data.use_cases.home

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.popup.PopupDefinition
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.popup.PopupConfig
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.domain.use_cases.home.PocketGuidesUseCase
import com.weldetro.smartset.domain.utils.payloadOrNull
import com.weldetro.smartset.utils.DeviceSupportUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PocketGuidesUseCaseImpl(
    private val fetchFileRepository: FetchFileRepository,
    private val popupRegistry: PopupRegistry,
    private val context: CoroutineContext = Dispatchers.IO,
) : PocketGuidesUseCase, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context + Job()
    /**
     * This stays false until a refresh finds a config. isNeedToShowPocketGuides reads it without
     * waiting for a pending refresh.
     */
    private var showPocketGuidesBySerialNumber = false

    override fun isNeedToShowPocketGuides(): Boolean {
        return ((fetchFileRepository.isPocketGuideUrlsExists() || fetchFileRepository.isVideoUrlsExists()) &&
                DeviceSupportUtils.isSupportPocketGuides() &&
                showPocketGuidesBySerialNumber)
    }

    override fun getPocketGuideConfigBySerialNumber() {
        launch {
            val serialNumber = getCurrentDeviceSerialNumber() ?: return@launch
            val strategyId = PopupDefinition.getPocketGuide(serialNumber).id
            val config = popupRegistry.fetch(strategyId).payloadOrNull<PopupConfig>()
            // Only a config that is found and has launchCounter 0 enables the guides. A missing
            // config, or any recorded launch, disables them.
            showPocketGuidesBySerialNumber = config != null && config.launchCounter == 0
        }
    }

    override fun registerPocketGuides() {
        launch {
            val serialNumber = getCurrentDeviceSerialNumber() ?: return@launch
            val pocketGuidePopupStrategy = PopupDefinition.getPocketGuide(serialNumber)
            popupRegistry.register(pocketGuidePopupStrategy)
            // The refresh is launched only after register has finished here, so it reads the new
            // entry.
            getPocketGuideConfigBySerialNumber()
        }
    }

    override fun unRegisterPocketGuides() {
        launch {
            val serialNumber = getCurrentDeviceSerialNumber() ?: return@launch
            val strategyId = PopupDefinition.getPocketGuide(serialNumber).id
            // Raising the counter, for example from 0 to 1, makes the following refresh set the
            // flag to false.
            popupRegistry.incrementLaunchCounter(strategyId)
            getPocketGuideConfigBySerialNumber()
        }
    }

    private fun getCurrentDeviceSerialNumber() =
        Device.deviceConfigsService.serialNumber
}
