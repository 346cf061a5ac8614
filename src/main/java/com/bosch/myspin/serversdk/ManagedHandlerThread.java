package com.bosch.myspin.serversdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bosch.myspin.serversdk.concurrent.MySpinHandlerThread;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * A non-blocking thread with backing
 * {@link Handler} for easy enqueuing of {@link Runnable}s or {@link android.os.Message}s.
 */
public final class ManagedHandlerThread implements MySpinHandlerThread {

    /**
     * Filter tags for logging functionality.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.SDKMain;

    /**
     * The callback to invoke on the {@link Handler} of this thread, or null for default behavior.
     */
    public Handler.Callback callback = null;

    /**
     * Object-exclusive Handler used to post messages to this thread.
     */
    public volatile Handler handler = null;
    /**
     * The controlled HandlerThread (non-blocking).
     */
    public HandlerThread handlerThread = null;
    /**
     * states, if the thread was reset and quit.
     */
    public volatile boolean disposed = false;

    /**
     * Constructor.
     * Create a new thread with the given Name.
     * @param name the name of the thread.
     */
    public ManagedHandlerThread(final String name) {
        // The thread is only created here. start() must run before getHandler(), because
        // HandlerThread.getLooper() returns null for a thread that is not alive.
        handlerThread = new HandlerThread(name);
    }

    /**
     * Constructor.
     * Create a new thread with the given name and use the given callback for the handler.
     * @param name the name of the thread.
     * @param cb the callback for the handler
     */
    public ManagedHandlerThread(final String name, final Handler.Callback cb) {
        handlerThread = new HandlerThread(name);
        this.callback = cb;
    }

    @Override
    public final void start() {
        Logger.logInfo(logComponent, "MySpinHandlerThread/start()");
        // disposed is terminal. After resetAndQuit every method except resetAndQuit throws
        // IllegalStateException.
        if (!disposed) {
            // A Thread can be started only once, so a second start() throws
            // IllegalThreadStateException.
            handlerThread.start();
        } else {
            throw new IllegalStateException("MySpinHandlerThread/start call not supported on disposed object.");
        }
    }

    @Override
    public final void setPriority(final int priority) {
        Logger.logInfo(logComponent, "MySpinHandlerThread/setPriority( " + priority + " )");
        if (!disposed) {
            handlerThread.setPriority(priority);
        } else {
            throw new IllegalStateException("MySpinHandlerThread/setPriority call not supported on disposed object.");
        }
    }

    @Override
    public final synchronized Handler getHandler() {
        if (!disposed) {
            if (handler == null) {
                Looper looper = handlerThread.getLooper();
                // Without a callback the Handler uses default dispatch: posted Runnables run and
                // other messages reach Handler.handleMessage.
                if (callback != null) {
                    handler = new Handler(looper, callback);
                } else {
                    handler = new Handler(looper);
                }
            }
        } else {
            throw new IllegalStateException("MySpinHandlerThread/getHandler call not supported on disposed MySpinHandlerThread object.");
        }
        return handler;
    }

    /**
     * Put a {@link Runnable} into the {@link android.os.MessageQueue} of {@link #getHandler}.
     * @param runnable the custom {@link Runnable} implementation to put into the queue
     */
    @Override
    public final synchronized void post(final Runnable runnable) {
        if (!disposed) {
            // getHandler is synchronized on the same monitor, and the lock is reentrant.
            getHandler().post(runnable);
        } else {
            throw new IllegalStateException("MySpinHandlerThread/post call not supported on disposed object.");
        }
    }

    /**
     * Send a message with empty content to this thread.
     * @param what arbitrary object to distinguish messages
     */
    @Override
    public final synchronized void sendEmptyMessage(final int what) {
        if (!disposed) {
            getHandler().sendEmptyMessage(what);
        } else {
            throw new IllegalStateException("MySpinHandlerThread/sendEmptyMessage call not supported on disposed object.");
        }
    }

    /**
     * Send a message with empty content to this thread with the specified delay.
     *
     * @param what  arbitrary object to distinguish messages
     * @param delay time in milliseconds in the future when the message should be delivered
     */
    @Override
    public final synchronized void sendEmptyMessageDelayed(final int what, final long delay) {
        if (!disposed) {
            getHandler().sendEmptyMessageDelayed(what, delay);
        } else {
            throw new IllegalStateException("MySpinHandlerThread/sendEmptyMessageDelayed call not supported on disposed object.");
        }

    }

    @Override
    public final synchronized void resetAndQuit() {
        // Set first, so any later call throws instead of reaching the fields nulled below.
        disposed = true;
        if (handler != null) {
            // A null token removes every pending callback and message, whatever its what value.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // The fields are nulled after the null checks above, so a second resetAndQuit only sets
        // the flag again.
        handlerThread = null;
        handler = null;
        callback = null;
    }
}
