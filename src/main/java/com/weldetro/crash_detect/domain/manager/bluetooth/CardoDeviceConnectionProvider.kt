package com.weldetro.crash_detect.domain.manager.bluetooth

/**
 * Provides the capability to check the current Bluetooth connection status.
 *
 * This interface allows checking whether a Cardo device is currently connected
 * or not. Implementations of this interface should maintain the state of the
 * connection and provide a function to query the current status.
 */
interface CardoDeviceConnectionProvider {
    /**
     * Returns the current connection status with the Cardo device.
     *
     * @return `true` if connected, `false` otherwise.
     */
    fun isConnected(): Boolean

    /**
     * Registers the connection provider to receive updates.
     * @return Unit.
     */
    fun register()

    /**
     * Unregisters the connection provider.
     * @return Unit.
     */
    fun unregister()
}
