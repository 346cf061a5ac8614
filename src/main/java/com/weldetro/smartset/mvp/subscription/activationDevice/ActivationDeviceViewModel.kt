/*
 * Activates the connected device and reports that activation to the backend. activateDevice only
 * queues a device operation. The outcome is observed through isDeviceActivated, which comes from
 * the device activation service. sendActivateDeviceEvent builds an activation event from the
 * serial number, a local timestamp with its offset, and the user identifier, then hands it to the
 * event repository.
 */
package com.weldetro.smartset.mvp.subscription.activationDevice

import android.text.format.DateFormat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weldetro.smartset.data.datasource.network.models.events.ActivationPayload
import com.weldetro.smartset.data.datasource.network.models.events.Event
import com.weldetro.smartset.data.datasource.network.models.events.EventType
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.operations.device.ActivateDeviceOperation

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

private const val GMT = "GMT"
private const val UTC = "UTC"
private const val DATE_FORMAT_ACTIVATION = "yyyy-MM-dd'T'HH:mm:ss"

class ActivationDeviceViewModel(private val eventRepository: EventRepository, private val credentialsProvider: UserCredentialsProvider) : ViewModel() {

    /**
     * Taken from the activation service once, when the view model is constructed.
     */
    var isDeviceActivated: MutableLiveData<Boolean> = Device.deviceActivationService.isDeviceActivated()

    fun activateDevice() {
        val activationDeviceOperation = ActivateDeviceOperation()
        Device.putOperationInQueue(activationDeviceOperation)
    }

    /**
     * Suspends while the repository sends the event, so it must be called from a coroutine.
     */
    suspend fun sendActivateDeviceEvent() {
        val payload = ActivationPayload(getDeviceSerial(), getCurrentTime(), credentialsProvider.provideUserIdentifier())
        val event = Event(EventType.DEVICE_ACTIVATION.toString(), payload)

        eventRepository.sendActivationEvent(event)
    }

    private fun getCurrentTime(): String {
        val calendar = Calendar.getInstance()
        val offset = calendar.timeZone.getDisplayName(false, TimeZone.SHORT)
        // Strips the GMT or UTC prefix, so a short zone name such as "GMT+02:00" contributes
        // "+02:00" to the timestamp.
        val replaced = offset.replace(GMT, "").replace(UTC, "")
        return DateFormat.format(
            DATE_FORMAT_ACTIVATION, Date(calendar.timeInMillis)
        ).toString() + replaced
    }

    private fun getDeviceSerial(): String {
        // A missing serial number becomes an empty string, so the payload always gets a non-null
        // value.
        return Device.deviceConfigsService.serialNumber ?: ""
    }

}
