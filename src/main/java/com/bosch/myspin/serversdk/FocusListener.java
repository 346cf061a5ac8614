package com.bosch.myspin.serversdk;

/**
 * Listener type held by {@link FocusControlFeature}.
 */
public interface FocusListener {
}
