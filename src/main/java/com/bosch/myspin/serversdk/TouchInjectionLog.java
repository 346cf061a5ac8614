package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Logging holder for classes related to touch injection.
 */
public abstract class TouchInjectionLog {
    /**
     * Log component for messages related to touch injection.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.TouchInjection;
}
