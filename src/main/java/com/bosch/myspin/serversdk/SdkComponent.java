package com.bosch.myspin.serversdk;

/**
 * Marker interface for SDK components.
 */
public interface SdkComponent {
}
