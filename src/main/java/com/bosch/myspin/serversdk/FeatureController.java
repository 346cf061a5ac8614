package com.bosch.myspin.serversdk;

/**
 * Marker type for a holder of the SDK controller.
 */
public interface FeatureController {
}
