// Stand-in for the in-car projection SDK (mySPIN server SDK, not served by any registry): receives
// the car's knob and key events while the app is projected.
package com.bosch.myspin.serversdk.focuscontrol;

public interface MySpinFocusControlListener {
    void onFocusControlEvent(MySpinFocusControlEvent event);
}
