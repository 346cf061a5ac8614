/*
 * Receives the back button press from a myspin intercom screen.
 */
package com.weldetro.smartset.listener.myspin;

public interface MySpinIntercomButtonClickInterface {
    void onMySpinBackButtonPressed();
}
