package com.bosch.myspin.serversdk;

import android.os.Handler;
import android.os.Looper;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * lastEventTime stays -1 until a key event time is recorded; the handler runs posted work on the
 * main thread.
 */
public final class KeyboardTimer {

    public static final Logger.LogComponent logComponent = Logger.LogComponent.Keyboard;

    /**
     * A handler that would be used to post runnables to the message queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last key event.
     */
    public long lastEventTime = -1;

}
