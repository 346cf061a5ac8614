package com.weldetro.smartset.listener;

/**
 * Asks the intercom screen to close.
 */
public interface OnFinishIntercomActivityListener {
    void onFinishActivity();
}
