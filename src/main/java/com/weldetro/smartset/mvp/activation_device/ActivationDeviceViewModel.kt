/*
 * Builds the activation screen's description, image and optional device name from the current
 * device type, and records and sends the activation event. On creation the state flow is filled
 * once from Device.deviceConfigsService, and the screen collects it. Activation first saves the
 * event locally and then queues ActivateDeviceOperation. sendActivateDeviceEvent later reads that
 * stored event back by serial number and passes it to the repository to send.
 */
package com.weldetro.smartset.mvp.activation_device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.R
import com.weldetro.smartset.data.datasource.network.models.events.Event
import com.weldetro.smartset.data.datasource.network.models.events.EventType
import com.weldetro.smartset.data.datasource.network.models.events.Payload
import com.weldetro.smartset.data.mapping.events.toEvent
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.extensions.getFormattedTime
import com.weldetro.smartset.operations.device.ActivateDeviceOperation

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ActivationDeviceViewModel(
    private val eventRepository: EventRepository,
    private val credentialsProvider: UserCredentialsProvider
) : ViewModel() {
    /**
     * Activation status is taken from the device activation service's LiveData for the screen to
     * observe.
     */
    var isDeviceActivated: MutableLiveData<Boolean> = Device.deviceActivationService.isDeviceActivated()

    /**
     * Stays null until setCurrentViewState emits, and remains null if no device type is known.
     */
    private val _deviceViewState = MutableStateFlow<ActivationViewState?>(null)
    val deviceViewState: StateFlow<ActivationViewState?>
        get() = _deviceViewState.asStateFlow()

    init {
        setCurrentViewState()
    }

    /**
     * With no device type it returns without emitting, so observers keep seeing null.
     */
    private fun setCurrentViewState() = viewModelScope.launch {
        val deviceType = Device.deviceConfigsService.deviceType ?: return@launch
        val viewState = ActivationViewState(getActivationDescription(deviceType), getActivationImage(deviceType), getCustomDescriptionName(deviceType))
        _deviceViewState.emit(viewState)
    }

    /**
     * A name is given only for HJC and Shoei family devices; others get null, matching the view
     * state's default.
     */
    private fun getCustomDescriptionName(deviceType: DeviceType) = if (isCustomProActivation(deviceType)) deviceType.deviceName else null

    /**
     * The RSD and Neo cases come before the fallback, so packtalkPro, HJC and Shoei get the pro
     * image and every other type gets custom_activation.
     */
    private fun getActivationImage(deviceType: DeviceType) = when (deviceType) {
        DeviceType.packtalkProRSD -> R.drawable.ic_activation_pt_pro_rsd
        DeviceType.packtalkNeoNoFPGA -> R.drawable.ic_activation_pt_neo
        else -> if (isProDevicesActivation(deviceType)) R.drawable.ic_activation_pt_pro else R.drawable.custom_activation
    }

    /**
     * packtalkPro has its own string here although it shares the pro image; HJC and Shoei get the
     * custom string together with the device name.
     */
    private fun getActivationDescription(deviceType: DeviceType) = when (deviceType) {
        DeviceType.packtalkProRSD -> R.string.deviceActivationScreenPtProRsdDescription
        DeviceType.packtalkNeoNoFPGA -> R.string.deviceActivationScreenPtNeoDescription
        DeviceType.packtalkPro -> R.string.deviceActivationScreenPtProDescription
        else -> if (isCustomProActivation(deviceType)) R.string.deviceActivationScreenDesc else R.string.deviceActivationScreenDescription

    }

    /**
     * The event save is awaited before the operation is queued, so the local record exists before
     * activation is requested.
     */
    fun saveActivationEventAndActivateDevice() = viewModelScope.launch {
        saveActivationEvent()
        Device.putOperationInQueue(ActivateDeviceOperation())
    }

    /**
     * The serial is read twice, once as the event key and once inside the payload.
     */
    private suspend fun saveActivationEvent() {
        val event = Event(
            getDeviceSerial(),
            EventType.DEVICE_ACTIVATION.toString(),
            Payload.ActivationPayload(
                getDeviceSerial(),
                getFormattedTime(Date()),
                credentialsProvider.provideUserIdentifier()
            )
        )
        withContext(Dispatchers.IO) {
            eventRepository.insertActivationEventLocalIfNeeded(event)
        }
    }

    /**
     * Returns the Job so callers can wait on it; if no event is stored for the serial, nothing is
     * sent.
     */
    suspend fun sendActivateDeviceEvent(): Job = viewModelScope.launch(Dispatchers.IO) {
        val activateDeviceEvent = eventRepository.getActivationEventLocalBySerialNumber(getDeviceSerial())?.toEvent()
        activateDeviceEvent?.let {
            eventRepository.tryToSendActivationEvent(it)
        }
    }

    private fun getDeviceSerial() = Device.deviceConfigsService.serialNumber.orEmpty()

    /**
     * Pro image set: packtalkPro plus both families; isCustomProActivation is the same set without
     * packtalkPro.
     */
    private fun isProDevicesActivation(deviceType: DeviceType) = (listOf(DeviceType.packtalkPro) + DeviceTypeFamily.hjcFamily + DeviceTypeFamily.shoeiFamily).contains(deviceType)

    private fun isCustomProActivation(deviceType: DeviceType) = (DeviceTypeFamily.hjcFamily + DeviceTypeFamily.shoeiFamily).contains(deviceType)

}
