package com.bosch.myspin.serversdk.service.client;

import com.bosch.myspin.serversdk.MySpinServerSDK;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds current connection session state and provides means to observe changes in it.
 */
public final class ClientSession {

    /**
     * Volatile so the unsynchronized field read sees the latest state. Writes happen under this
     * instance's lock.
     */
    public volatile ConnectionState state = ConnectionState.UNDEFINED;

    /**
     * A duplicate listener is stored once. Iteration works on a snapshot, so a listener can be
     * added while others are being notified.
     */
    public final CopyOnWriteArraySet<MySpinServerSDK.ConnectionStateListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Registers new listener to be notified of session connection state change. The listener is notified at once if
     * the session is already connected.
     *
     * @param listener Listener to be notified.
     */
    public synchronized void addConnectionStateListener(final MySpinServerSDK.ConnectionStateListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException("Listener object must not be null");
        }

        // Registration and the immediate callback share the lock with setConnectionState, so a new
        // listener is neither missed nor told CONNECTED twice.
        listeners.add(listener);
        if (state == ConnectionState.CONNECTED) {
            // Only CONNECTED is reported at once. A listener added while DISCONNECTED or UNDEFINED
            // hears nothing until the next change.
            listener.onConnectionStateChanged(true);
        }
    }

    /**
     * Sets current state of the session managed by this instance to specified value. If new and current states are the
     * same, does nothing.
     *
     * @param connectionState New connection state. {@link ConnectionState#UNDEFINED} is ignored.
     */
    public synchronized void setConnectionState(final ConnectionState connectionState) {
        // Once left, UNDEFINED is never stored again. Setting the current state again notifies
        // nobody.
        if (ConnectionState.UNDEFINED == connectionState || state == connectionState) {
            return;
        }
        state = connectionState;

        for (final MySpinServerSDK.ConnectionStateListener listener: listeners) {
            final boolean connectionEstablished;
            if (ConnectionState.CONNECTED == connectionState) {
                connectionEstablished = true;
            } else if (ConnectionState.DISCONNECTED == connectionState) {
                connectionEstablished = false;
            } else {
                throw new IllegalArgumentException("toBoolean(" + connectionState + ") is not supported!");
            }
            // Listeners run with this instance's lock held, so another thread calling into this
            // session waits until they return.
            listener.onConnectionStateChanged(connectionEstablished);
        }
    }

    /**
     * Checks whether the session is in the {@link ConnectionState#CONNECTED} state.
     *
     * @return {@code true} if the session is connected, {@code false} otherwise.
     */
    public synchronized boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }
}
