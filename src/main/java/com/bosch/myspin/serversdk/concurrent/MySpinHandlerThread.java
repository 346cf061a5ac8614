package com.bosch.myspin.serversdk.concurrent;

import android.os.Handler;

/**
 * mySPIN Handler Thread providing methods to initialize and stop the Thread and to post Runnables to the worker
 * thread.
 */
public interface MySpinHandlerThread {

    /**
     * Initialize and start the Thread.
     */
    void start();

    /**
     * Stop and reset the Thread.
     */
    void resetAndQuit();

    /**
     * @param what
     *            what attribute of message
     * @param delay
     *            the delay after which the message should be handled
     * @see Handler#sendEmptyMessageDelayed(int, long)
     */
    void sendEmptyMessageDelayed(int what, long delay);

    /**
     * @param what to send
     */
    void sendEmptyMessage(int what);

    /**
     * @param runnable to post
     */
    void post(Runnable runnable);

    /**
     * Sets a priority for the thread.
     *
     * @param priority thread's new priority
     * see Thread#setPriority(int)
     */
    void setPriority(int priority);

    /**
     * @return The Handler.
     */
    Handler getHandler();
}
