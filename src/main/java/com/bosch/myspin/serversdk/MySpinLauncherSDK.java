/*
 * Singleton entry point that toggles the static ViewCapturer switch and forwards the launcher app
 * state to the current connection. The connection is set through setConnection and held weakly.
 * Each action that touches it first checks that it is still reachable and in the MYSPIN_CONNECTED
 * state; otherwise only the static flag or the stored state changes.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Main entry point for mySPIN Launcher SDK implementation
 *
 */
public final class MySpinLauncherSDK {
    /** Logging component tag */
    private static final Logger.LogComponent logComponent = Logger.LogComponent.LauncherSDK;
    /**
     * Starts as an empty weak reference, so calls made before setConnection, or after the
     * connection manager is collected, skip the connection work.
     */
    private WeakReference<ConnectionManager2> connection = new WeakReference<>(null);

    MySpinLauncherSDK() {
        // no-op
    }

    /** Provider of the singleton instance */
    public static synchronized MySpinLauncherSDK sharedInstance() {
        return LauncherSdkHolder.launcherSdk;
    }

    public void disableCapturing() {
        Logger.logDebug(logComponent, "MySpinLauncherSDK/disableCapturing");
        ViewCapturer.enabled = false;
    }

    public void enableCapturing() {
        Logger.logDebug(logComponent, "MySpinLauncherSDK/enableCapturing");
        // Returning early when capturing is already enabled avoids a repeated capture on each
        // call.
        if (ViewCapturer.enabled) {
            return;
        }
        ViewCapturer.enabled = true;
        final ConnectionManager2 connectionManager2 = this.connection.get();
        if (connectionManager2 != null) {
            // An immediate capture is requested only while connected.
            if (connectionManager2.connectionState.get() == ConnectionState2.MYSPIN_CONNECTED) {
                connectionManager2.screenCaptureManager.viewCapturer.captureScreen();
            }
        }
    }

    /**
     * Notifies the Connected Launcher about the application state
     * @param state The current state of the app.
     */
    public void setLauncherAppState(LauncherAppStateFeature$State state) {
        Logger.logDebug(logComponent, "MySpinLauncherSDK/setLauncherAppState() called with: state = [" + state + "]");
        // The state is stored before the connection check, so it is kept even when no launcher is
        // connected.
        LauncherAppStateHolder.setLauncherState(state);
        final ConnectionManager2 connectionManager2 = this.connection.get();
        if (connectionManager2 != null) {
            if (connectionManager2.connectionState.get() == ConnectionState2.MYSPIN_CONNECTED) {
                final SdkComponents sdk = connectionManager2.sdkComponents;
                // The controller is created on the first state change made while connected and is
                // reused afterwards.
                if (sdk.sessionController == null) {
                    sdk.sessionController = new LauncherAppStateHolder();
                }
                final LauncherAppStateHolder controller = sdk.sessionController;
                controller.onLauncherAppStateChanged();
            }
        }
    }

    final void setConnection(final ConnectionManager2 connectionManager2) {
        this.connection = new WeakReference<>(connectionManager2);
    }
}
