package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

/**
 * The channels adapter takes the focus events that move and select its focused row.
 */
public interface MySpinBluetoothAdapterFocusChangedListener {
    void onFocusEventChange(MySpinFocusControlEvent focusControlEvent);
}
