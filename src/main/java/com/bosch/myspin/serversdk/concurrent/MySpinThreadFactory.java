package com.bosch.myspin.serversdk.concurrent;

import android.os.Handler;

import com.bosch.myspin.serversdk.ManagedHandlerThread;

/**
 * Internal utility class to create the specific threads
 */
public final class MySpinThreadFactory {

    /**
     * Creates a worker thread. The Thread can be started by calling the start
     * method.
     * 
     * @param name
     *            worker thread name
     * @param callback
     *            handler callback for the thread's messages
     * @return The thread.
     */
    public static MySpinHandlerThread createWorkerThread(final String name, final Handler.Callback callback) {
        // The thread is returned unstarted; calling start() is left to the caller.
        return new ManagedHandlerThread(name, callback);
    }

    /**
     * Creates a worker thread. The Thread can be started by calling the start
     * method.
     * 
     * @param name
     *            worker thread name
     * @return The thread.
     */
    public static MySpinHandlerThread createWorkerThread(final String name) {
        // Same as above, but no Handler.Callback is given to the thread.
        return new ManagedHandlerThread(name);
    }

}
