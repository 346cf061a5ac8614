/*
 * Reports a device-connected event to the device manager, always passing true.
 */
package com.weldetro.smartset.mvp.home

suspend fun sendDeviceConnectedEvent(viewModel: HomeViewModel) {
    viewModel.deviceManager.sendDeviceConnectedEvent(true)
}
