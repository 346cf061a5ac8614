package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.appoverlock.AppOverLockScreenManager;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.HashMap;

/**
 * Connected window window manager implementation
 */
public final class ConnectedWindowManager {

    /**
    * Map from an Activity to the {@link ConnectedWindow} hosted by it.
    */
    public final HashMap windowsByActivity;

    public static final Logger.LogComponent logComponent = Logger.LogComponent.UI;

    public final ConnectedWindowCallbacks callbacks;

    public boolean enabled;

    /** The configuration of the connected windows */
    public ConnectedScreenConfiguration screenConfiguration;

    public String infoText;

    public String phoneModeText;

    /** Access-point to manage the app over lock screen state. */
    public AppOverLockScreenManager overLockConfigurator;

    public ConnectedWindowManager(ConnectedWindowCallbacks callbacks) {
        this.callbacks = callbacks;
        // Raw map keyed by activity. ConnectedWindowDismissTask casts its values to
        // ConnectedWindow and removes an activity's entry after dismissing its window.
        windowsByActivity = new HashMap();
    }

}
