/*
 * Decodes incoming Binder transactions for IMySpinServiceClient into calls on its abstract
 * callback methods, which subclasses such as ClientServiceCallbacks implement. The constructor
 * registers the object under DESCRIPTOR. onTransact checks the interface token, reads each
 * argument from the Parcel in the order the sender wrote it, and dispatches by transaction code. A
 * nullable Bundle or MotionEvent argument is preceded by an int flag, where zero means null. Codes
 * the switch does not match go to Binder's default handling.
 */
package com.bosch.myspin.serversdk.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.bosch.myspin.serversdk.service.client.MySpinProxy;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Skeleton of the {@link IMySpinServiceClient} object class.
 */
public abstract class MySpinServiceClientStub extends Binder implements IMySpinServiceClient {
    /**
     * Interface token that callers write into each call parcel and that is returned for
     * INTERFACE_TRANSACTION, so both sides must use the same string.
     */
    private static final String DESCRIPTOR = "com.bosch.myspin.serversdk.service.IMySpinServiceClient";

    /**
     * Codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION, so every code falls inside
     * the range checked in onTransact; the numbering must match the sending side.
     */
    private static final int TRANSACTION_onFrameRequest = 1;
    private static final int TRANSACTION_onConnectionStateChanged = 2;
    private static final int TRANSACTION_onMySpinClientDataChanged = 3;
    private static final int TRANSACTION_onTouchEvent = 4;
    private static final int TRANSACTION_onBackButtonPressed = 5;
    private static final int TRANSACTION_onMenuButtonPressed = 6;
    private static final int TRANSACTION_onPhoneCallStateChanged = 7;
    private static final int TRANSACTION_onRestrictionDidUpdate = 8;
    private static final int TRANSACTION_dispatchMotionEvent = 9;
    private static final int TRANSACTION_onOemDataReceived = 10;
    private static final int TRANSACTION_postIviInfo = 11;

    /**
     * Attaches this binder as the local {@link IMySpinServiceClient} implementation.
     */
    public MySpinServiceClientStub() {
        // Registering this object as the local implementation lets queryLocalInterface with
        // DESCRIPTOR return it directly to callers in the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
        throws RemoteException {
        // every call transaction must carry the interface token
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        switch (code) {
            case TRANSACTION_onConnectionStateChanged: {
                // Booleans travel as ints, and any non-zero value means true.
                onConnectionStateChanged(0 != data.readInt());
                return true;
            }
            case TRANSACTION_onMySpinClientDataChanged: {
                // Each Bundle is preceded by a presence flag; with a 0 flag no Bundle data follows
                // and the argument is null, so results and extra must be read in this order.
                final Bundle results = 0 == data.readInt() ? null : Bundle.CREATOR.createFromParcel(data);
                final Bundle extra = 0 == data.readInt() ? null : Bundle.CREATOR.createFromParcel(data);
                onMySpinClientDataChanged(results, extra);
                // Writes the no-exception status into the reply, so a caller that waits on this
                // transaction reads a successful result.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_postIviInfo: {
                final Bundle bundle = 0 == data.readInt() ? null : Bundle.CREATOR.createFromParcel(data);
                postIviInfo(bundle);
                return true;
            }
            case TRANSACTION_onFrameRequest: {
                final int screenId = data.readInt();
                onFrameRequest(screenId);
                return true;
            }
            case TRANSACTION_onTouchEvent: {
                // The four arrays and the count are read in the order the sender wrote them; any
                // other order would shift every argument.
                final int[] touchIds = data.createIntArray();
                final int[] xPosArray = data.createIntArray();
                final int[] yPosArray = data.createIntArray();
                final int[] touchTypes = data.createIntArray();
                final int activePointerCount = data.readInt();
                onTouchEvent(touchIds, xPosArray, yPosArray, touchTypes, activePointerCount);
                return true;
            }
            case TRANSACTION_dispatchMotionEvent: {
                // Uses the same presence flag as for Bundles, tested here as non-zero; 0 yields a
                // null event, which is still passed on.
                final MotionEvent motionEvent = 0 != data.readInt() ? MotionEvent.CREATOR.createFromParcel(data) : null;
                dispatchMotionEvent(motionEvent);
                return true;
            }
            case TRANSACTION_onPhoneCallStateChanged: {
                final int phoneCallState = data.readInt();
                onPhoneCallStateChanged(phoneCallState);
                return true;
            }
            case TRANSACTION_onMenuButtonPressed: {
                Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onMenuButtonPressed is not supported");
                return true;
            }
            case TRANSACTION_onBackButtonPressed: {
                onBackButtonPressed();
                return true;
            }
            case TRANSACTION_onOemDataReceived: {
                final int key = data.readInt();
                final byte[] payload = data.createByteArray();
                onOemDataReceived(key, payload);
                return true;
            }
            case TRANSACTION_onRestrictionDidUpdate: {
                @SuppressWarnings("UnusedDeclaration") final boolean isRestrictionActive = 0 != data.readInt();
                Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onRestrictionDidUpdate is not supported");
                return true;
            }
            // Answers the standard interface query with the descriptor, so a caller can check
            // which interface this binder implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        // Codes not matched above are left to Binder, which returns false for codes it does not
        // know.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
