/*
 * Chooses how to open the current device's quick guide and emits that choice as a one-off
 * navigation request. It prefers a file from the repository when one exists and otherwise uses a
 * non-blank path, sending the result through a channel that the screen collects.
 */
package com.weldetro.smartset.mvp.subscription.fragments.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PurchasePackageGuideViewModel(
    private val fetchFileRepository: FetchFileRepository
) : ViewModel() {

    /**
     * Unbuffered channel: send suspends until a collector takes the request, and receiveAsFlow
     * hands each request to only one collector.
     */
    private val _quickGuideNavigationRequest = Channel<QuickGuideNavigationRequest>()
    val quickGuideNavigationRequest: Flow<QuickGuideNavigationRequest> = _quickGuideNavigationRequest.receiveAsFlow()

    fun openQuickGuide(): Job = viewModelScope.launch {
        // With no device type known, the coroutine ends and nothing is emitted.
        val device = Device.deviceConfigsService.deviceType
            ?: return@launch
        val file = fetchFileRepository.getFileByTypeIfExists(device, DeviceGuideType.QUICK_GUIDE)
        if (file != null) {
            _quickGuideNavigationRequest.send(QuickGuideNavigationRequest.OpenPdf(file))
        } else {
            // No local file, fall back to the remote path if there is one
            val path = fetchFileRepository.getPathByType(device, DeviceGuideType.QUICK_GUIDE)
            // A blank path sends no request at all.
            if (path.isNotBlank()) {
                val request = QuickGuideNavigationRequest.OpenPath(path)
                _quickGuideNavigationRequest.send(request)
            }
        }
    }

}
