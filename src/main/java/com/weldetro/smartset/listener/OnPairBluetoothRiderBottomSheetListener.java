package com.weldetro.smartset.listener;

import com.weldetro.smartset.device.services.BluetoothChannel;
import com.weldetro.smartset.device.services.BluetoothRider;

/**
 * Pairing a rider on a channel from the channel list.
 */
public interface OnPairBluetoothRiderBottomSheetListener {
    void onBottomSheetInteraction(BluetoothChannel bluetoothChannel);
    void saveLastPairedBluetoothRider(BluetoothRider rider);
}
