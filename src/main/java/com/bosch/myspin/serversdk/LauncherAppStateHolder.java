/*
 * featureState is static and shared by every instance, starting at UNKNOWN, while appState belongs
 * to each instance.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

public final class LauncherAppStateHolder {
    public static final Logger.LogComponent logComponent = Logger.LogComponent.LauncherSDK;

    public static LauncherAppStateFeature.State featureState = LauncherAppStateFeature.State.UNKNOWN;
    public MarkerInterface appState;
}
