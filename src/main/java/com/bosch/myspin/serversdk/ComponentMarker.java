package com.bosch.myspin.serversdk;

/**
 * A marker interface for all MySpinSDK components.
 */
public interface ComponentMarker {

}
