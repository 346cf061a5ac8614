package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the registered audio listeners and the current audio handler.
 */
public final class AudioListenerRegistry {
    /** Whether custom handling is enabled */
    public volatile boolean enabled;
    /** The external custom handler, if any */
    public volatile MarkerInterface audioListener;
    /** Internal registry of audio listeners */
    public final CopyOnWriteArraySet listeners;
    /** Default constructor */
    public AudioListenerRegistry() {
        // A copy-on-write set lets listeners be iterated while others are added or removed.
        listeners = new CopyOnWriteArraySet();
    }

    public static final Logger.LogComponent logComponent = Logger.LogComponent.AudioManagement;
}
