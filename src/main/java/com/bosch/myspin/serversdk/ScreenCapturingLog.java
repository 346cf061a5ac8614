package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Logging holder for classes related to screen capturing.
 */
public abstract class ScreenCapturingLog {
    /**
     * Log component for messages related to screen capturing.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;
}
