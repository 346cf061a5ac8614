package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

/**
 * A knob event forwarded to the shown in-car fragment.
 */
public interface MySpinFocusControlEventListener {
    void onFocusControlEvent(MySpinFocusControlEvent focusControlEvent);
}
