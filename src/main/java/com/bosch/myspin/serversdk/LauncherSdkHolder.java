package com.bosch.myspin.serversdk;

/** Holder of the {@link MySpinLauncherSDK} instance. */
public abstract class LauncherSdkHolder {
    /**
     * A single instance, created when this class is initialized and shared across the process.
     */
    public static final MySpinLauncherSDK launcherSdk = new MySpinLauncherSDK();
}
