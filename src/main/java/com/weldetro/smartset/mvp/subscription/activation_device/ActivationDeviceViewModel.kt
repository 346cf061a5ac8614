/*
 * Records a device activation event and starts activating the device, and can later resend that
 * stored event. saveActivationEventAndActivateDevice builds an event keyed by the device serial.
 * The event carries the local time with its UTC offset and the user identifier. It hands the event
 * to the repository before queuing an ActivateDeviceOperation on Device. sendActivateDeviceEvent
 * looks up the stored event by the same serial and passes it to the repository to send.
 * isDeviceActivated exposes the activation state held by the device activation service.
 */
package com.weldetro.smartset.mvp.subscription.activation_device

import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.data.datasource.network.models.events.Event
import com.weldetro.smartset.data.datasource.network.models.events.EventType
import com.weldetro.smartset.data.datasource.network.models.events.Payload
import com.weldetro.smartset.data.mapping.events.toEvent
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.operations.device.ActivateDeviceOperation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.abs

/**
 * Local time with no zone field; getOffsetTimeZone supplies the offset that is appended after it.
 */
private const val DATE_FORMAT_ACTIVATION = "yyyy-MM-dd'T'HH:mm:ss"
private const val OFFSET_FORMAT = "%02d:%02d"

class ActivationDeviceViewModel(
    private val eventRepository: EventRepository,
    private val credentialsProvider: UserCredentialsProvider
) : ViewModel() {

    /**
     * Holds the LiveData returned by the activation service rather than a copy made here.
     */
    var isDeviceActivated: MutableLiveData<Boolean> = Device.deviceActivationService.isDeviceActivated()

    /**
     * Both steps run in one coroutine in viewModelScope, so the operation is queued only after
     * saveActivationEvent returns.
     */
    fun saveActivationEventAndActivateDevice(): Job = viewModelScope.launch {
        saveActivationEvent()
        Device.putOperationInQueue(ActivateDeviceOperation())
    }

    private suspend fun saveActivationEvent() {
        val event = Event(
            getDeviceSerial(),
            EventType.DEVICE_ACTIVATION.toString(),
            Payload.ActivationPayload(getDeviceSerial(), getCurrentTime(), credentialsProvider.provideUserIdentifier())
        )

        eventRepository.insertActivationEventLocalIfNeeded(event)
    }

    suspend fun sendActivateDeviceEvent() {
        // Nothing is sent when no event is stored for the serial or when toEvent returns null.
        eventRepository.getActivationEventLocalBySerialNumber(getDeviceSerial())?.let { activationEvent ->
            activationEvent.toEvent()?.let { eventRepository.tryToSendActivationEvent(it) }
        }
    }

    private fun getCurrentTime(): String {
        val calendar: Calendar = GregorianCalendar.getInstance()

        val currentTimeZone = calendar.timeZone
        // rawOffset leaves out daylight saving, so dstSavings is added when the current instant is
        // in daylight time; 3600000 raw plus 3600000 savings gives +02:00.
        var timeOffset = currentTimeZone.rawOffset
        if (currentTimeZone.inDaylightTime(Date())) {
            timeOffset += currentTimeZone.dstSavings
        }
        return DateFormat.format(DATE_FORMAT_ACTIVATION, Date(calendar.timeInMillis))
            .toString() + getOffsetTimeZone(timeOffset)
    }

    // Formats a UTC offset in milliseconds as "+HH:mm" / "-HH:mm"
    private fun getOffsetTimeZone(offsetInMillis: Int): String {
        // The divisions truncate toward zero and abs is applied afterwards, so -19800000 gives
        // hours 5 and minutes 30, and the sign is taken from the original value.
        val hours: Int = abs(offsetInMillis / 3600000)
        val minutes: Int = abs(offsetInMillis / 60000 % 60)
        val offset = String.format(OFFSET_FORMAT, hours, minutes)
        return if (offsetInMillis >= 0) "+$offset" else "-$offset"
    }

    /**
     * Falls back to an empty string when the configured serial is null.
     */
    private fun getDeviceSerial() = Device.deviceConfigsService.serialNumber.orEmpty()
}
