package com.weldetro.smartset.listener;

import com.weldetro.smartset.device.services.BluetoothChannel;

/**
 * Starts an intercom call with one rider or a conference.
 */
public interface OnCallOrConferenceStartClickListener {
    void onStartICCall(BluetoothChannel channel);
    void onConferenceStart(BluetoothChannel firstChannel, BluetoothChannel secondChannel);
    void onConferenceWithOneActiveRiderStart(BluetoothChannel secondChannelForConference);
}
