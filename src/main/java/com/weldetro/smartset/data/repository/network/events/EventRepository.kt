/*
 * Keeps device-activation events in a local table until the server accepts them. Callers queue an
 * event with insertActivationEventLocalIfNeeded, and tryToSendActivationEvent posts it through the
 * events API. The local row for that serial number is deleted only when the request result is
 * Success or SuccessOutOfData, so a failed send stays queued. syncActivationLocalEvent replays
 * every stored activation event through the same send path. Every DAO call filters on the
 * DEVICE_ACTIVATION type string.
 */
package com.weldetro.smartset.data.repository.network.events

import com.weldetro.smartset.data.datasource.database.dao.EventDao
import com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal
import com.weldetro.smartset.data.datasource.network.api.EventsApi
import com.weldetro.smartset.data.datasource.network.models.events.Event
import com.weldetro.smartset.data.datasource.network.models.events.EventType
import com.weldetro.smartset.data.mapping.events.toEvent
import com.weldetro.smartset.data.mapping.events.toEventLocal
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result

class EventRepository(
    private val eventsApi: EventsApi,
    private val eventDao: EventDao
) {
    suspend fun tryToSendActivationEvent(event: Event) {
        val result = sendActivationEvent(event)
        // Any other Result leaves the local row in place, so a later syncActivationLocalEvent
        // retries it.
        if (result is Result.SuccessOutOfData || result is Result.Success) {
            deleteActivationEventLocalBySerialNumberIfNeeded(event)
        }
    }

    private suspend fun sendActivationEvent(event: Event) = request {
        // The analytics event name comes from the current device type, and unlisted types fall
        // back to the custom name; if analyticsService is null, the safe call skips this step.
        Device.analyticsService?.sendDeviceEvent(
            when (Device.deviceConfigsService.deviceType) {
                DeviceType.packtalkPro -> "pt_pro_device_activation"
                DeviceType.packtalkProRSD -> "pt_pro_rsd_device_activation"
                DeviceType.packtalkNeoNoFPGA -> "pt_neo_no_fpga_device_activation"
                else -> "pt_custom_device_activation"
            }
        )
        resultFrom(eventsApi.sendEvent(event)) { }
    }

    suspend fun syncActivationLocalEvent() {
        // The list is read once before the loop, and each event is deleted from it on success
        // inside tryToSendActivationEvent.
        for (eventLocal in getActivationEventsLocal()) {
            val event = eventLocal.toEvent()
            tryToSendActivationEvent(event)
        }
    }

    suspend fun getActivationEventLocalBySerialNumber(serialNumber: String): EventLocal? {
        return eventDao.getEventBySerialNumber(
            serialNumber,
            EventType.DEVICE_ACTIVATION.toString()
        )
    }

    private suspend fun getActivationEventsLocal(): List<EventLocal> {
        return eventDao.getEvents(EventType.DEVICE_ACTIVATION.toString())
    }

    private suspend fun deleteActivationEventLocalBySerialNumberIfNeeded(event: Event) {
        eventDao.deleteEvent(event.serialNumber, EventType.DEVICE_ACTIVATION.toString())
    }

    suspend fun insertActivationEventLocalIfNeeded(event: Event) {
        val eventLocal = event.toEventLocal()
        // Inserting only when no activation row exists for this serial number keeps at most one
        // queued event per device across repeated calls.
        if (getActivationEventLocalBySerialNumber(eventLocal.serialNumber) == null) {
            eventDao.insertEvent(eventLocal)
        }
    }
}
