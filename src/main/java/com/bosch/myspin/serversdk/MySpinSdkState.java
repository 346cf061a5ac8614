/*
 * Holds the SDK's initialized flag and its AppTaskManager listener as plain mutable fields,
 * logging under SDKMain.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

public final class MySpinSdkState {
    public static final Logger.LogComponent logComponent = Logger.LogComponent.SDKMain;

    /*
     * Indicates initialized state
     */
    public boolean initialized;

    public AppTaskManager sdkListener;
}
