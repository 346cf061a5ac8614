package com.bosch.myspin.serversdk.appoverlock;

import android.app.Activity;

import com.bosch.myspin.serversdk.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Provides app-over-lockscreen feature functionality.
 */
public final class AppOverLockScreenManager {
    /**
     * Log component for logging.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.AppOverLockScreen;

    /**
     * Whether the keyguard has been dismissed.
     */
    public boolean keyguardDismissed;

    /**
     * Weak activity reference.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * App-over-lockscreen options.
     * */
    public AppOverLockScreenOptions options = new AppOverLockScreenOptions();
}
