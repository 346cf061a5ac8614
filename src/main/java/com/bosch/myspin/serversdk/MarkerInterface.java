package com.bosch.myspin.serversdk;

/**
 * Marker interface without methods.
 */
public interface MarkerInterface {
}
