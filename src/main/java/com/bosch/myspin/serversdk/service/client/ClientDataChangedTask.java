/*
 * Handles one client data delivery on the proxy's handler thread, then releases the binder thread
 * that waits on the latch. While proxy.firstClientData is set, the delivery counts as connection
 * establishment. Unless the proxy already counts as connected, the task sets the manager state,
 * notifies the observer, starts frame compression and capture, prepares the virtual display
 * feature, forwards the data, attaches dialogs, stores the application context, forwards a known
 * launcher state, marks the session connected, updates push-to-talk and OEM data, and posts
 * ConnectionEstablishedTask. Any later delivery goes straight to ConnectionManager2 together with
 * its options.
 */
package com.bosch.myspin.serversdk.service.client;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.bosch.myspin.serversdk.CaptureFactory;
import com.bosch.myspin.serversdk.CaptureFactoryAdapter;
import com.bosch.myspin.serversdk.CaptureSettings;
import com.bosch.myspin.serversdk.ConnectionEstablishedTask;
import com.bosch.myspin.serversdk.ConnectionManager2;
import com.bosch.myspin.serversdk.ConnectionState2;
import com.bosch.myspin.serversdk.DialogListenerRef;
import com.bosch.myspin.serversdk.DialogManager;
import com.bosch.myspin.serversdk.DisplayManagerHolder;
import com.bosch.myspin.serversdk.FrameCompressionCallback;
import com.bosch.myspin.serversdk.FrameEncoder;
import com.bosch.myspin.serversdk.IviType;
import com.bosch.myspin.serversdk.LauncherAppStateFeature$State;
import com.bosch.myspin.serversdk.LauncherAppStateHolder;
import com.bosch.myspin.serversdk.OemDataSenderListener;
import com.bosch.myspin.serversdk.OemDataFeature;
import com.bosch.myspin.serversdk.PushToTalkFeature;
import com.bosch.myspin.serversdk.ScreenCaptureManager;
import com.bosch.myspin.serversdk.SdkComponents;
import com.bosch.myspin.serversdk.ViewCapturer;
import com.bosch.myspin.serversdk.VirtualDisplayCapturer;
import com.bosch.myspin.serversdk.VirtualDisplayFeature;
import com.bosch.myspin.serversdk.concurrent.MySpinThreadFactory;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Delivers client data from the service to the SDK and releases the waiting binder thread afterwards.
 */
public final class ClientDataChangedTask implements Runnable {

    /**
     * Callbacks object that posted this task; its proxy gives access to the shared connection
     * flags and to the ConnectionManager2.
     */
    public final ClientServiceCallbacks owner;

    public final Bundle clientData;

    /**
     * Extra options from the service; only the update path forwards them, and the first delivery
     * passes null instead.
     */
    public final Bundle options;

    /**
     * Latch with a count of 1 awaited by ClientServiceCallbacks.onMySpinClientDataChanged;
     * counting it down lets that binder call return.
     */
    public final CountDownLatch latch;

    public ClientDataChangedTask(final ClientServiceCallbacks owner, final Bundle clientData, Bundle options,
        final CountDownLatch latch) {
        this.owner = owner;
        this.clientData = clientData;
        this.options = options;
        this.latch = latch;
    }

    @Override
    public void run() {
        Logger.logDebug(MySpinProxy.logComponent,
            "MySpinProxy/onMySpinClientDataChanged isFirstClientData=" + owner.proxy.firstClientData);

        if (owner.proxy.firstClientData) {
            Logger.logDebug(MySpinProxy.logComponent,
                "MySpinProxy/onMySpinClientDataChanged dispatch as connection established");
            final MySpinProxy proxy = owner.proxy;
            // Keeps the connection setup from running twice: if the flag is already true nothing
            // is dispatched, but firstClientData is still cleared below.
            if (proxy.connectionEstablished) {
                Logger.logDebug(MySpinProxy.logComponent,
                    "MySpinProxy/dispatchOnConnectionEstablished() but, already connected state, will not dispatch the state once again");
            } else {
                Logger.logDebug(MySpinProxy.logComponent,
                    "MySpinProxy/dispatchOnConnectionEstablished() called with: clientData = [" + clientData + "]");
                // The flag is set before the setup steps, so any later first-data delivery takes
                // the already-connected branch.
                proxy.connectionEstablished = true;
                final ConnectionManager2 connectionManager = (ConnectionManager2) proxy.callbacks;
                Logger.logDebug(ConnectionManager2.logComponent,
                    "MySpinServiceClient/onConnectionEstablished() called with: clientData = [" + clientData + "] ");
                connectionManager.connectionState.set(ConnectionState2.MYSPIN_CONNECTED);
                connectionManager.sdkComponents.getConnectionObserver().onConnected();

                // start screen capturing
                final ScreenCaptureManager screenCaptureManager = connectionManager.screenCaptureManager;
                Logger.logDebug(ScreenCaptureManager.logComponent, "ScreenCaptureManager/onConnected");
                // Capture can only start once the manager is initialized; otherwise the task fails
                // with IllegalStateException.
                if (!screenCaptureManager.initialized) {
                    throw new IllegalStateException("ScreenCaptureManager/onConnected: not initialized");
                }
                // The compression worker created here is the one that
                // ClientServiceCallbacks.onFrameRequest later sends screen ids to.
                screenCaptureManager.handlerThread = MySpinThreadFactory.createWorkerThread("CompressionBGThread",
                    new FrameCompressionCallback(screenCaptureManager));
                screenCaptureManager.handlerThread.setPriority(10);
                screenCaptureManager.handlerThread.start();
                final CaptureFactory captureFactory = (CaptureFactory) screenCaptureManager.captureFactory;
                screenCaptureManager.viewCapturer = new ViewCapturer(screenCaptureManager,
                    (FrameEncoder) captureFactory.encoderProvider.get(), captureFactory.encoderConfig);
                final CaptureFactory displayCaptureFactory = (CaptureFactory) screenCaptureManager.captureFactory;
                screenCaptureManager.virtualDisplayCapturer = new VirtualDisplayCapturer(screenCaptureManager,
                    new CaptureSettings(), new CaptureFactoryAdapter(displayCaptureFactory));
                // Set only after the worker and both capturers exist. onFrameRequest checks this
                // flag before touching them, so frame requests that arrive earlier are logged and
                // ignored.
                screenCaptureManager.connected = true;

                // prepare the virtual display
                final VirtualDisplayFeature virtualDisplayFeature =
                    connectionManager.sdkComponents.getVirtualDisplayFeature();
                final DisplayManagerHolder displayManagerHolder =
                    connectionManager.sdkComponents.getDisplayManagerHolder();
                final Handler handler = connectionManager.handler;
                Logger.logDebug(VirtualDisplayFeature.logComponent, "VirtualDisplayFeature/onConnected");
                virtualDisplayFeature.connected = true;
                virtualDisplayFeature.displayManagerHolder = displayManagerHolder;
                virtualDisplayFeature.handler = handler;

                // Connection data is forwarded with null options, unlike on the update path.
                connectionManager.onMySpinClientDataChanged(clientData, null);

                // move registered dialogs to the connection and forget the released ones
                final DialogManager dialogManager = connectionManager.sdkComponents.getDialogManager();
                // The dialog manager must be initialized before dialogs can be attached here.
                if (!dialogManager.initialized) {
                    throw new IllegalStateException("Dialog Handler is not initialized");
                }
                Logger.logDebug(DialogManager.logComponent,
                    "DialogHandler/handleDialogsOnConnection: registered dialogs = "
                        + dialogManager.registeredDialogs.size());
                // Entries whose dialog is gone are collected first and removed after the loop,
                // because removing from the ArrayList during the for-each would throw
                // ConcurrentModificationException.
                final ArrayList<DialogListenerRef> releasedDialogs = new ArrayList<>();
                for (final DialogListenerRef dialogRef : (ArrayList<DialogListenerRef>) dialogManager.registeredDialogs) {
                    // A null from the reference means the dialog is no longer held, so its entry
                    // is dropped instead of attached. Example: three entries, one returning null,
                    // give two attached dialogs and one removed entry.
                    final Dialog dialog = (Dialog) dialogRef.reference.get();
                    if (dialog != null) {
                        dialogManager.attachDialog(dialog);
                        continue;
                    }
                    releasedDialogs.add(dialogRef);
                }
                dialogManager.registeredDialogs.removeAll(releasedDialogs);

                connectionManager.sdkComponents.getContextHolder()
                    .setContext(connectionManager.context.getApplicationContext());

                // forward a known launcher app state
                final SdkComponents sdkComponents = connectionManager.sdkComponents;
                // The holder is created on the first connection that finds none, and is reused
                // afterwards.
                if (sdkComponents.launcherAppStateHolder == null) {
                    sdkComponents.launcherAppStateHolder = new LauncherAppStateHolder();
                }
                final LauncherAppStateHolder launcherAppStateHolder = sdkComponents.launcherAppStateHolder;
                Logger.logDebug(LauncherAppStateHolder.logComponent, "LauncherAppStateFeature/onConnected() called");
                // The state is read from a static field of LauncherAppStateHolder, so every holder
                // instance shares it; an UNKNOWN state is not forwarded.
                final LauncherAppStateFeature$State currentState = LauncherAppStateHolder.state;
                final LauncherAppStateFeature$State unknownState = LauncherAppStateFeature$State.UNKNOWN;
                if (currentState != unknownState) {
                    Logger.logDebug(LauncherAppStateHolder.logComponent,
                        "LauncherAppStateFeature/forwardLauncherAppState() called");
                    if (LauncherAppStateHolder.state == unknownState) {
                        throw new IllegalStateException("forwardLauncherAppState for state UNKNOWN is not possible.");
                    }
                    // Forwarding needs a sender; without one the task throws
                    // IllegalStateException.
                    if (launcherAppStateHolder.sender == null) {
                        throw new IllegalStateException(
                            "forwardLauncherAppState not possible, as LauncherAppStateFeature is not initialized.");
                    }
                    final Bundle bundle = new Bundle();
                    // The state is sent as its enum ordinal, so the receiving side depends on the
                    // declaration order of LauncherAppStateFeature$State.
                    bundle.putInt("com.bosch.myspin.KEY_LAUNCHER_APP_STATE", LauncherAppStateHolder.state.ordinal());
                    ((MySpinProxyInterface) launcherAppStateHolder.sender).sendMessage(21, bundle);
                }

                // ClientSession.setConnectionState notifies each registered listener with true,
                // unless the session was already CONNECTED.
                connectionManager.sdkComponents.getClientSession().setConnectionState(ConnectionState.CONNECTED);

                final PushToTalkFeature pushToTalkFeature = connectionManager.sdkComponents.getPushToTalkFeature();
                // The flag update and the capability check run under the feature's own lock, so
                // code that locks the same object sees both together.
                synchronized (pushToTalkFeature) {
                    Logger.logDebug(PushToTalkFeature.logComponent, "PushToTalkFeature/onConnectionEstablished()");
                    pushToTalkFeature.connectionEstablished = true;
                    if (pushToTalkFeature.capabilityEnabled) {
                        Logger.logDebug(PushToTalkFeature.logComponent,
                            "PushToTalkFeature/onConnectionEstablished sending app capability to service. ");
                        pushToTalkFeature.sendCapability(true);
                    }
                }

                final OemDataFeature oemDataFeature = connectionManager.sdkComponents.getAudioController();
                final boolean oemDataCapable =
                    clientData.getBoolean("com.bosch.myspin.clientdata.KEY_HAS_OEM_DATA_CAPABILITY");
                OemDataFeature.log("onConnectionEstablished(iviOemDataCapability=" + oemDataCapable + ")");
                oemDataFeature.iviType.set(oemDataCapable ? IviType.OEM_CAPABLE_IVI : IviType.NON_OEM_IVI);
                if (oemDataCapable) {
                    // The sender is made available only when both hardwareInfo and writeChannel
                    // are already set; otherwise nothing is signaled here.
                    if (oemDataFeature.hardwareInfo.get() != null && oemDataFeature.writeChannel.get() != null) {
                        oemDataFeature.setSenderAvailable(true);
                    }
                } else {
                    // For an IVI without OEM data support, a registered sender listener is told
                    // the sender is unavailable; with no listener, nothing happens.
                    final OemDataSenderListener listener =
                        (OemDataSenderListener) oemDataFeature.senderListener.get();
                    if (listener != null) {
                        OemDataFeature.log(
                            "onConnectionEstablished, ivi is not oem Data capable, notify: onOemDataSenderUnavailable()");
                        listener.onOemDataSenderUnavailable();
                    }
                }
                // ConnectionEstablishedTask is posted, so it runs later on the manager's handler
                // rather than inside this task.
                connectionManager.handler.post(new ConnectionEstablishedTask(connectionManager));
            }
            // Cleared in both sub-branches, so every later delivery takes the update path below.
            owner.proxy.firstClientData = false;
        } else {
            Logger.logDebug(MySpinProxy.logComponent,
                "MySpinProxy/onMySpinClientDataChanged dispatch as client data changed");
            final MySpinProxy proxy = owner.proxy;
            Logger.logDebug(MySpinProxy.logComponent,
                "MySpinProxy/dispatchOnMySpinClientDataChanged() called with: clientData = [" + clientData
                    + "], options = [" + options + "]");
            ((ConnectionManager2) proxy.callbacks).onMySpinClientDataChanged(clientData, options);
        }

        // Reached after either branch completes; until then the binder thread in
        // onMySpinClientDataChanged stays blocked.
        latch.countDown();
    }
}
