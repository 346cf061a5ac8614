package com.weldetro.smartset.listener.myspin;

/**
 * The in-car screen's back button.
 */
public interface MySpinIntercomButtonClickInterface {
    void onMySpinBackButtonPressed();
}
