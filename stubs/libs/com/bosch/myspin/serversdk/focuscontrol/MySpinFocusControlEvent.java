// Stand-in for the in-car projection SDK (mySPIN server SDK, not served by any registry): one knob
// or key event of the car's controls. The action is a KeyEvent action (0 = down) or a head-unit
// action code; the key code is a KeyEvent key code or a knob code (1002 = turn up, 1003 = turn down).
package com.bosch.myspin.serversdk.focuscontrol;

public class MySpinFocusControlEvent {

    private final int action;
    private final int keyCode;

    public MySpinFocusControlEvent(int action, int keyCode) {
        this.action = action;
        this.keyCode = keyCode;
    }

    public int getAction() {
        return action;
    }

    public int getKeyCode() {
        return keyCode;
    }

    @Override
    public String toString() {
        return "MySpinFocusControlEvent{action=" + action + ", keyCode=" + keyCode + "}";
    }
}
