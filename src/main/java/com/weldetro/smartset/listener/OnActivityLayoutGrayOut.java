package com.weldetro.smartset.listener;

/**
 * Greys the host screen out while a sheet is open, and restores it.
 */
public interface OnActivityLayoutGrayOut {
    void onActivityLayoutGrayOut();
    void onActivityLayoutNormalState();
}
