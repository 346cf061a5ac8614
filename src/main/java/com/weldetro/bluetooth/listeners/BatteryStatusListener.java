/*
 * Callback that receives a new battery level as an Integer.
 */
package com.weldetro.bluetooth.listeners;

public interface BatteryStatusListener {
    void onBatteryStatusChange(Integer newBatteryLevel);
}
