package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

/**
 * A myspin screen part that takes the focus events its activity forwards.
 */
public interface MySpinFocusControlEventListener {
    void onFocusControlEvent(MySpinFocusControlEvent focusControlEvent);
}
