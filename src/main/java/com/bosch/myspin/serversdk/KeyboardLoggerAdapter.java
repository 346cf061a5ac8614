/*
 * Forwards keyboard library log calls to the SDK Logger at the same level, all under the Keyboard
 * log component. Each of the four levels has a message-only variant and one that also carries a
 * throwable.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.keyboardlib.utils.KeyboardLogger;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Implementation of the {@link KeyboardLogger} interface. It uses the myspin
 * logging in order to display logging messages.
 */
public final class KeyboardLoggerAdapter implements KeyboardLogger {
    /**
     * One shared tag, so every forwarded keyboard message can be filtered as a single component.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.Keyboard;

    /**
     * Message-only variants map to the two-argument Logger calls.
     */
    @Override
    public final void logDebug(final String message) {
        Logger.logDebug(logComponent, message);
    }

    @Override
    public final void logError(final String message) {
        Logger.logError(logComponent, message);
    }

    @Override
    public final void logInfo(final String message) {
        Logger.logInfo(logComponent, message);
    }

    @Override
    public final void logWarning(final String message) {
        Logger.logWarning(logComponent, message);
    }

    /**
     * Throwable variants pass the throwable through unchanged, next to the message.
     */
    @Override
    public final void logDebug(final String message, final Throwable throwable) {
        Logger.logDebug(logComponent, message, throwable);
    }

    @Override
    public final void logError(final String message, final Throwable throwable) {
        Logger.logError(logComponent, message, throwable);
    }

    @Override
    public final void logInfo(final String message, final Throwable throwable) {
        Logger.logInfo(logComponent, message, throwable);
    }

    @Override
    public final void logWarning(final String message, final Throwable throwable) {
        Logger.logWarning(logComponent, message, throwable);
    }
}
