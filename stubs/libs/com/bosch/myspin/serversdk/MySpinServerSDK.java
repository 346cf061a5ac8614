// Stand-in for the in-car projection SDK (mySPIN server SDK, not served by any registry). The car's
// head unit and its launcher are the host: the app-facing calls keep the registered application,
// the connection listeners and the focus listener, and the host side (carConnected,
// carDisconnected, sendFocusControlEvent), called by the start command or a test, reports a car
// connecting or leaving and hands knob events to the app.
package com.bosch.myspin.serversdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MySpinServerSDK {

    public interface ConnectionStateListener {
        void onConnectionStateChanged(boolean connected);
    }

    private static final MySpinServerSDK INSTANCE = new MySpinServerSDK();

    private final List<ConnectionStateListener> connectionStateListeners = new CopyOnWriteArrayList<>();
    private volatile Application application;
    private volatile boolean connected;
    private volatile MySpinFocusControlListener focusControlListener;

    private MySpinServerSDK() {
    }

    public static MySpinServerSDK sharedInstance() {
        return INSTANCE;
    }

    public void registerApplication(Application application) {
        this.application = application;
    }

    public void registerConnectionStateListener(ConnectionStateListener listener) {
        if (!connectionStateListeners.contains(listener)) {
            connectionStateListeners.add(listener);
        }
    }

    public void unregisterConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setFocusControlListener(MySpinFocusControlListener listener) {
        focusControlListener = listener;
    }

    public void removeFocusControlListener() {
        focusControlListener = null;
    }

    /**
     * Hands the car's screen back to the head unit's launcher (the host's part: the app stays
     * connected); without a connected car there is no launcher.
     */
    public void openLauncher() throws MySpinException {
        if (!connected) {
            throw new MySpinException("no head unit connected");
        }
    }

    // Host side: the head unit.

    /**
     * A car connects and projects the app. Only an application that registered with the SDK can
     * be projected; the listeners hear it on the main thread.
     */
    public void carConnected() {
        if (application == null) {
            throw new IllegalStateException("no application registered with the SDK");
        }
        setConnected(true);
    }

    public void carDisconnected() {
        setConnected(false);
    }

    /**
     * The driver turns the knob or presses a key: the event goes to the focus listener on the main
     * thread. Returns false when no screen listens for focus events.
     */
    public boolean sendFocusControlEvent(int action, int keyCode) {
        MySpinFocusControlListener listener = focusControlListener;
        if (!connected || listener == null) {
            return false;
        }
        MySpinFocusControlEvent event = new MySpinFocusControlEvent(action, keyCode);
        onMainThread(() -> listener.onFocusControlEvent(event));
        return true;
    }

    private void setConnected(boolean isConnected) {
        if (connected == isConnected) {
            return;
        }
        connected = isConnected;
        onMainThread(() -> {
            for (ConnectionStateListener listener : connectionStateListeners) {
                listener.onConnectionStateChanged(isConnected);
            }
        });
    }

    private static void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
