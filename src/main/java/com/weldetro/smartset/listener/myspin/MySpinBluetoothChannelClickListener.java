package com.weldetro.smartset.listener.myspin;

import com.weldetro.smartset.device.services.BluetoothChannel;

/**
 * A channel of the in-car list was chosen.
 */
public interface MySpinBluetoothChannelClickListener {
    void onChannelClick(BluetoothChannel channel);
}
