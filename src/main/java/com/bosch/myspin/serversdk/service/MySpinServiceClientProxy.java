/*
 * Packs IMySpinServiceClient callbacks into Binder transactions on a remote client binder;
 * IMySpinService.Stub creates one when the client binder it receives in appSelected is not local.
 * Each method writes the interface token and its arguments into a pooled Parcel, sends it under a
 * fixed literal transaction code, and recycles the Parcel in finally. Every call except
 * onMySpinClientDataChanged is one-way and returns without waiting. That one blocks for a reply
 * and rethrows an exception the client reports.
 */
package com.bosch.myspin.serversdk.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Forwards IMySpinServiceClient calls to a remote binder.
 */
public final class MySpinServiceClientProxy implements IMySpinServiceClient {

    /**
     * Every call is sent to this binder, and asBinder returns it, so passing the proxy to another
     * process passes along the client binder itself.
     */
    public final IBinder  remote;

    public MySpinServiceClientProxy(IBinder mRemote) {
        this.remote = mRemote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }


    @Override
    public final void dispatchMotionEvent(MotionEvent event) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            // A presence int precedes the event: 0 for null, 1 when the MotionEvent follows.
            if (event != null) {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The flags literal 1 equals IBinder.FLAG_ONEWAY, as in the other one-way calls here.
            // Each of the codes 1 through 11 selects one method and must match the numbering the
            // receiving side uses.
            this.remote.transact(9, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onBackButtonPressed() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            this.remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onConnectionStateChanged(boolean connectionState) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            // The boolean is sent as 1 for true and 0 for false.
            data.writeInt(connectionState ? 1 : 0);
            this.remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onFrameRequest(int imageData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            data.writeInt(imageData);
            this.remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onMenuButtonPressed() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            this.remote.transact(6, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onMySpinClientDataChanged(Bundle carServerData, Bundle newAppServerData)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            if (carServerData != null) {
                data.writeInt(1);
                carServerData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (newAppServerData != null) {
                data.writeInt(1);
                newAppServerData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 and a reply parcel make this the only blocking call here; readException then
            // rethrows any exception the client wrote into the reply.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }


    @Override
    public final void onPhoneCallStateChanged(int activityId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            data.writeInt(activityId);
            this.remote.transact(7, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onRestrictionDidUpdate(boolean isRestricted) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            data.writeInt(isRestricted ? 1 : 0);
            this.remote.transact(8, data, null, 1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onTouchEvent(int[] touchActionType, int[] idArray, int[] xCoordinatesArray,
            int[] yCoordinatesArray, int actionIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            // writeIntArray records each array's length, or null, ahead of its values. The
            // receiver must read the four arrays back in this order before actionIndex.
            data.writeIntArray(touchActionType);
            data.writeIntArray(idArray);
            data.writeIntArray(xCoordinatesArray);
            data.writeIntArray(yCoordinatesArray);
            data.writeInt(actionIndex);
            this.remote.transact(4, data, null, 1);
        } finally {
            data.recycle();
        }

    }


    @Override
    public final void postIviInfo(Bundle iviInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMySpinServiceClient.DESCRIPTOR);
            if (iviInfo != null) {
                data.writeInt(1);
                iviInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(11, data, null,1);
        } finally {
            data.recycle();
        }
    }


    @Override
    public final void onOemDataReceived(int channelId,byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // DESCRIPTOR here is the same IMySpinServiceClient.DESCRIPTOR that the other methods
            // name explicitly.
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeInt(channelId);
            // writeByteArray writes the length first and accepts null, so an empty or missing
            // payload is still sent and can be told apart on the other side.
            parcel.writeByteArray(data);
            remote.transact(10, parcel, null,
                    IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
