package com.bosch.myspin.serversdk.utils.connectedwindow;

/**
 * Interface to update the UI if an interaction happened
 */
public interface SwipeableOverlayListener {

}
