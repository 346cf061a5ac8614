package com.bosch.myspin.serversdk;

import android.os.Handler;
import android.view.Window;

import com.bosch.myspin.serversdk.utils.Logger;

import java.util.ArrayList;

/**
 * Manager for the state of the split-screen.
 */
public final class DisplayWindowState {

    /**
     * Filter tags for logging functionality.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.VirtualDisplay;

    /**
     * Attachable callbacks.
     */
    public ArrayList<DisplayMirrorListener> listeners = new ArrayList<>();
    /**
     * Keyboard and dialog handling.
     */
    public KeyboardHandler display;
    /**
     * None of these fields is volatile or guarded here. attached is read by CaptureRetryTask at
     * run time to decide whether a capture restarts.
     */
    public boolean pending = false;
    /**
     * Whether this state is attached; checked before a capture is restarted.
     */
    public boolean attached = false;
    /**
     * a handler instance to avoid always creating a new one on demand
     */
    public Handler handler;

    /**
     * Companion registry for view hierarchy background.
     */
    public final HierarchyWatcherRegistry callbackQueue = new HierarchyWatcherRegistry();
    /**
     * Listener for child views added to the view hierarchy.
     */
    public final ChildViewHierarchyListener hierarchyListener = new ChildViewHierarchyListener(this);

    /**
     * The currently attached window (if any).
     */
    public Window window;
}
