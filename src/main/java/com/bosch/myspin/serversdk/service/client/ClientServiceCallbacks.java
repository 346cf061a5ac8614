/*
 * Implements the client callbacks for one MySpinProxy. Calls arrive on Binder threads, and most
 * are wrapped in a Runnable task and posted to proxy.handler, so their work runs in posting order
 * on that handler's thread. Client data changes also post a task, but they keep the binder thread
 * waiting until the task has run. Frame requests are checked right here and handed to the
 * compression worker by screen id. OEM data is posted to the OEM data feature's own handler.
 */
package com.bosch.myspin.serversdk.service.client;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.bosch.myspin.serversdk.OemDataDispatcher;
import com.bosch.myspin.serversdk.OemDataFeature;
import com.bosch.myspin.serversdk.ScreenCaptureManager;
import com.bosch.myspin.serversdk.service.MySpinServiceClientStub;
import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.ConnectionManager2;

import java.util.concurrent.CountDownLatch;

public final class ClientServiceCallbacks extends MySpinServiceClientStub {

    /**
     * Proxy whose handler runs the posted tasks and whose callbacks object is cast to
     * ConnectionManager2.
     */
    public final MySpinProxy proxy;

    public ClientServiceCallbacks(final MySpinProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onConnectionStateChanged(final boolean isConnected) {
        proxy.handler.post(new ConnectionStateTask(this, isConnected));
    }

    @Override
    public synchronized void onMySpinClientDataChanged(final Bundle tlvEntries, final Bundle extra) {
        // wait until the client data has been handled on the proxy's handler
        final CountDownLatch latch = new CountDownLatch(1);
        proxy.handler.post(new ClientDataChangedTask(this, tlvEntries, extra, latch));
        try {
            // Blocks the binder thread until ClientDataChangedTask counts the latch down.
            latch.await();
        } catch (final InterruptedException e) {
            Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onMySpinClientDataChanged await failed", e);
            // On interruption the call returns without waiting for the task; the interrupt flag is
            // restored so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void postIviInfo(final Bundle bundle) {
        Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/postIviInfo()");
        proxy.handler.post(new IviInfoTask(this, bundle));
    }

    @Override
    public void dispatchMotionEvent(final MotionEvent motionEvent) {
        proxy.handler.post(new MotionEventTask(this, motionEvent));
    }

    @Override
    public void onTouchEvent(final int[] touchIds, final int[] xPosArray, final int[] yPosArray,
        final int[] touchTypes, final int activePointerCount) {
        // intentionally empty
    }

    @Override
    public void onFrameRequest(final int screenId) {
        // Runs directly on the binder thread, not on the proxy's handler.
        final ScreenCaptureManager screenCaptureManager =
            ((ConnectionManager2) proxy.callbacks).screenCaptureManager;
        // Without a capture manager there is nothing to trigger, so the request is ignored without
        // a log.
        if (screenCaptureManager == null) {
            // no capture manager, nothing to do
        } else if (!screenCaptureManager.connected) {
            Logger.logError(ScreenCaptureManager.logComponent,
                "ScreenCaptureManager/onFrameRequestImpl: not connected");
        } else if (screenCaptureManager.frameAttributes.screenId != screenId) {
            Logger.logWarning(
                ScreenCaptureManager.logComponent,
                "ScreenCaptureManager/onFrameRequestImpl() is dropped, screenId = [" + screenId
                    + "], does not match with current screen id="
                    + screenCaptureManager.frameAttributes.screenId);
        } else if (!Boolean.TRUE.equals(screenCaptureManager.frameReadyByDisplay.get(screenId))) {
            if (screenCaptureManager.frontBuffer.get() == null) {
                // With no front buffer the entry is set to false, so a later request for this
                // screen is checked again.
                screenCaptureManager.frameReadyByDisplay.put(screenId, false);
                Logger.logWarning(ScreenCaptureManager.logComponent,
                    "ScreenCaptureManager/onFrameRequestImpl, frontFrameBuffer is null");
            } else {
                screenCaptureManager.frameReadyByDisplay.put(screenId, true);
                // The screen id is the message code sent to the compression worker started in
                // ClientDataChangedTask.
                screenCaptureManager.handlerThread.sendEmptyMessage(screenId);
            }
        }
    }

    @Override
    public void onPhoneCallStateChanged(final int phoneCallState) {
        proxy.handler.post(new PhoneCallStateTask(this, phoneCallState));
    }

    @Override
    public void onMenuButtonPressed() {
        Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onMenuButtonPressed is not supported");
    }

    @Override
    public void onBackButtonPressed() {
        proxy.handler.post(new BackButtonTask(this));
    }

    @Override
    public void onOemDataReceived(final int channel, final byte[] value) {
        final ConnectionManager2 manager = (ConnectionManager2) proxy.callbacks;
        final OemDataFeature oemDataFeature = manager.sdkComponents.getAudioController();

        // hardwareInfo serves as the handler that receives OEM packets; when it holds none, the
        // packet is dropped with a warning.
        final Handler handler = (Handler) oemDataFeature.hardwareInfo.get();
        if (handler != null) {
            handler.post(new OemDataDispatcher(oemDataFeature, channel, value));

        } else {
            final String dropMessage = "onOemDataReceived called, but the read-channel is already closed, packet will be dropped";
            Logger.logWarning(Logger.LogComponent.OemData, "OemDataFeature/" + dropMessage);
        }
    }

    @Override
    public void onRestrictionDidUpdate(final boolean isRestrictionActive) {
        Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onRestrictionDidUpdate is not supported");
    }
}
