/*
 * Builds the intent for binding to the keyboard service of the connected launcher. It starts from
 * an implicit intent with a fixed action and resolves it through IntentBuilder. It returns null
 * when the handler has no context or the resolution throws, so callers must check for null.
 */
package com.bosch.myspin.serversdk;

import android.content.Context;
import android.content.Intent;

import com.bosch.myspin.keyboardlib.utils.KeyboardIntentBuilder;
import com.bosch.myspin.serversdk.utils.IntentBuilder;
import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.utils.UtilsException;

public final class KeyboardServiceIntentProvider implements KeyboardIntentBuilder.IntentProvider {

    /**
     * Reference to {@link KeyboardHandler}.
     */
    public final KeyboardHandler keyboardHandler;

    public KeyboardServiceIntentProvider(KeyboardHandler keyboardHandler) {
        this.keyboardHandler = keyboardHandler;
    }

    @Override
    public Intent getServiceIntent() {
        Intent result = null;
        final Context appContext = keyboardHandler.getContext();
        final Context currentContext = keyboardHandler.getContext();
        if (currentContext != null) {
            try {
                final Intent implicitIntent = new Intent(
                        "com.bosch.myspin.ACTION_BIND_MYSPIN_ROMAJIKEYBOARD_SERVICE");
                Logger.logDebug(KeyboardHandler.logComponent,
                        "KeyboardHandler/getServiceIntent, Implicit: " + implicitIntent);
                // The implicit intent is passed together with the handler's connected launcher
                // info, so the returned intent is tied to that launcher; the log labels it
                // explicit.
                result = IntentBuilder.getServiceIntentForConnectedLauncher(
                        appContext, implicitIntent, keyboardHandler.connectedLauncherInfo);
                Logger.logDebug(KeyboardHandler.logComponent,
                        "KeyboardHandler/getServiceIntent, Explicit: " + result);
            } catch (IntentBuilder.ServiceNotFoundException | UtilsException e) {
                // A ServiceNotFoundException or UtilsException is only logged, and result stays
                // null.
                Logger.logError(KeyboardHandler.logComponent,
                        "KeyboardHandler/getServiceIntent, Failed to get RomajiService ", e);
            }
        } else {
            // Without a context no lookup is attempted and null is returned.
            Logger.logError(KeyboardHandler.logComponent,
                    "KeyboardHandler/getRomajiIntent, no valid context, the Activity is still "
                            + "null");
        }
        return result;
    }
}
