/*
 * Sorts the connected device into a product group by looking up its configured device type in
 * fixed lists. The lists are built once, when the object is first used. The outdoor list is
 * checked first, then the ORV list, and any type missing from both falls back to motorcycle.
 */
package com.weldetro.smartset.utils

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.device.services.configs.DeviceTypeGroup

object DeviceTypeGroupUtils {

    /**
     * Built from whole families plus single models; the order in which they are added does not
     * affect any lookup.
     */
    private val motorcycleTypeDevices = mutableListOf<DeviceType>().apply {
        addAll(DeviceTypeFamily.freecomXFamily)
        addAll(DeviceTypeFamily.harleyDevidsonFamily)
        addAll(DeviceTypeFamily.packtalkEdgeFamily)
        addAll(DeviceTypeFamily.packtalkNeoFamily)
        addAll(DeviceTypeFamily.spiritFamily)
        add(DeviceType.shockwaveMesh)
        add(DeviceType.polarisDeltaV)
        add(DeviceType.packtalkCustom)
        add(DeviceType.ls2)
    }

    private val orvTypeDevices = listOf(DeviceType.packtalkORV)

    private val outdoorTypeDevices = mutableListOf<DeviceType>().apply {
        addAll(DeviceTypeFamily.packtalkOutdoorFamily)
        add(DeviceType.rurocRG2)
    }

    fun getDeviceTypeGroup(): DeviceTypeGroup {
        val deviceType = Device.deviceConfigsService.deviceType
        // The device type is read fresh on each call, so the result follows whatever device is
        // connected at that moment.
        return when {
            outdoorTypeDevices.contains(deviceType) -> DeviceTypeGroup.OUTDOOR
            orvTypeDevices.contains(deviceType) -> DeviceTypeGroup.ORV
            else -> DeviceTypeGroup.MOTORCYCLE
        }
    }

}
