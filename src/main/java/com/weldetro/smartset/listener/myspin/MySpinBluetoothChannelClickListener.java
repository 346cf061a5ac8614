/*
 * Called with the BluetoothChannel whose entry was clicked on a myspin screen.
 */
package com.weldetro.smartset.listener.myspin;

import com.weldetro.smartset.device.services.BluetoothChannel;

public interface MySpinBluetoothChannelClickListener {
    void onChannelClick(BluetoothChannel channel);
}
