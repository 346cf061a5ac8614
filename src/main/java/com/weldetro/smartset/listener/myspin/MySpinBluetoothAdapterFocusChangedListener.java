package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

/**
 * A knob event forwarded to the channel list.
 */
public interface MySpinBluetoothAdapterFocusChangedListener {
    void onFocusEventChange(MySpinFocusControlEvent focusControlEvent);
}
