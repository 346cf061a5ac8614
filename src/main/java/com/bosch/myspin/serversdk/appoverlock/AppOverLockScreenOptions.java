package com.bosch.myspin.serversdk.appoverlock;

/**
 * Provides data class that holds the options for app-over-lockscreen feature.
 */
public final class AppOverLockScreenOptions {
    /**
     * Flag provided by service to enable application-over-switch feature.
     */
    public boolean turnScreenOnAndDismissKeyguard;
    /**
     * Flag provided by service to enable application-over-lock-screen feature.
     */
    public boolean showWhenLocked;
}
