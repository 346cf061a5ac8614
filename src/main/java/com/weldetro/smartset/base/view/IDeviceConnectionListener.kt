/*
 * Single callback for when a device connects.
 */
package com.weldetro.smartset.base.view

interface IDeviceConnectionListener {
    fun onDeviceConnected()
}
