/*
 * Reports the focus control capability of the shared mySPIN SDK instance to the keyboard focus
 * provider, and logs the result in readable form.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller.KeyboardFocusProvider;
import com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller.KeyboardKeyEvents$Capability;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Keyboard focus capability provider.
 */
public final class KeyboardFocusCapabilityProvider implements KeyboardFocusProvider.FocusCapabilityProvider {

    @Override
    public int getCapability() {
        // Stays 0 if the SDK throws, so a failed lookup is logged and reported as capability 0
        // instead of propagating the exception.
        int capability = 0;
        try {
            capability = MySpinServerSDK.sharedInstance().getFocusControlCapability();
        } catch (MySpinException e) {
            Logger.logWarning(KeyboardHandler.logComponent,
                    "KeyboardHandler/getFocusControlCapability, Could not retrieve Focus Control"
                            + " Capability.", e);
        }

        Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/getMySpinFocusCapability, "
                + "Capability:"
                + KeyboardKeyEvents$Capability.asString(capability));
        return capability;
    }

}
