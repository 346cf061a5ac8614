/*
 * Defines the mySPIN service Binder interface and its three implementations: Default does nothing,
 * Stub unpacks incoming transactions and calls the abstract methods, and Proxy packs calls into
 * transactions on a remote IBinder. Stub.asInterface picks the local Stub or a new Proxy for a
 * given binder. Stub and Proxy share the TRANSACTION_ codes and one parcel layout per method: the
 * DESCRIPTOR token, then the arguments in a fixed order, with each Bundle preceded by a 1/0
 * presence int. onFrameDataReady, appSelected, onAppAttributesChanged and callMethod are sent
 * one-way and get no reply. The others write a no-exception marker and then the result.
 */
package com.bosch.myspin.serversdk.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the mySPIN service.
 */
public interface IMySpinService extends IInterface {
    /**
     * Every Proxy call writes this string as its interface token, Stub.onTransact checks it, and a
     * Stub registers itself under it, so both sides must use exactly this value.
     */
    String DESCRIPTOR = "com.bosch.myspin.serversdk.service.IMySpinService";

    /**
     * No-op implementation: void methods do nothing, getters return null or false, and asBinder
     * returns null because no binder backs it.
     */
    class Default implements IMySpinService {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void onFrameDataReady(int imageData, int frameIndex, int frameSize, int encodingFormat) {

        }

        @Override
        public final void appSelected(IMySpinServiceClient mySpinServiceClient, int appID, String appName,
                String packageName, int deviceDisplayResolution, Bundle bundle) {

        }

        @Override
        public final Bundle getMySpinClientData() {
            return null;
        }

        @Override
        public final boolean isMySpinClientConnected() {
            return false;
        }

        @Override
        public final void onAppAttributesChanged(Bundle carAppLogoBundle) {
        }

        @Override
        public final Bundle getMySpinLauncherCapabilities() {
            return null;
        }

        @Override
        public final void callMethod(int methodCallId, Bundle inputBundle) {
            
        }

        @Override
        public final Bundle callReturnMethod(int methodCallId, Bundle inputBundle) {
            return null;
        }

    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMySpinService {

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface find this object through
            // queryLocalInterface when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMySpinService interface, generating a
         * proxy if needed.
         */
        public static IMySpinService asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy, so callers must handle a missing
            // service.
            if ((obj == null)) {
                return null;
            }
            // If the binder lives in this process, queryLocalInterface returns the Stub registered
            // in the constructor, and calls go to it directly without parceling; otherwise the
            // binder is remote and is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMySpinService))) {
                return ((IMySpinService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes, from FIRST_CALL_TRANSACTION through
            // LAST_CALL_TRANSACTION, must start with DESCRIPTOR, and a mismatch makes
            // enforceInterface throw. INTERFACE_TRANSACTION lies outside this range, so it is
            // answered without the check.
            if (code >= 0x00000001 && code <= 0x00FFFFFF) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            // One-way transaction: the four ints are read in the order Proxy.onFrameDataReady
            // writes them, and nothing is written to reply.
            case TRANSACTION_onFrameDataReady: {
                int imageData = data.readInt();
                int frameIndex = data.readInt();
                int frameSize = data.readInt();
                int encodingFormat = data.readInt();
                this.onFrameDataReady(imageData, frameIndex, frameSize, encodingFormat);
                return true;
            }
            case TRANSACTION_appSelected: {
                IMySpinServiceClient mySpinServiceClient;
                // The client binder is converted the way asInterface converts one. A null binder
                // gives a null client, and a local one is used as is. A remote one is wrapped in
                // MySpinServiceClientProxy, so later callbacks travel back over Binder.
                IBinder _job = data.readStrongBinder();
                if (_job == null) {
                    mySpinServiceClient = null;
                } else {
                    IInterface iin = _job.queryLocalInterface(MySpinServiceClientProxy.DESCRIPTOR);
                    if (((iin != null) && (iin instanceof IMySpinServiceClient))) {
                        mySpinServiceClient = ((IMySpinServiceClient) iin);
                    } else {
                        mySpinServiceClient = new MySpinServiceClientProxy(_job);
                    }
                }
                int appId = data.readInt();
                String appName = data.readString();
                String packageName = data.readString();
                int deviceDisplayResolution = data.readInt();

                Bundle bundle;
                // The Bundle is preceded by a presence int: 0 means null, and any other value
                // means Bundle data follows.
                if ((0 != data.readInt())) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }
                this.appSelected(mySpinServiceClient, appId, appName, packageName, deviceDisplayResolution, bundle);
                return true;
            }
            case TRANSACTION_getMySpinClientData: {
                Bundle mySpinClientData = this.getMySpinClientData();
                // The reply starts with the no-exception marker that Proxy consumes with
                // readException, then the 1/0 presence flag, then the Bundle. The flag 1 passed to
                // writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
                reply.writeNoException();
                if (mySpinClientData != null) {
                    reply.writeInt(1);
                    mySpinClientData.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_isMySpinClientConnected: {
                boolean isConnected = this.isMySpinClientConnected();
                reply.writeNoException();
                // The boolean goes back as 1 or 0, which Proxy turns back into a boolean with 0 !=
                // readInt.
                reply.writeInt(isConnected ? 1 : 0);
                return true;
            }
            case TRANSACTION_onAppAttributesChanged: {
                Bundle carAppLogoBundle;
                if ((0 != data.readInt())) {
                    carAppLogoBundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    carAppLogoBundle = null;
                }
                this.onAppAttributesChanged(carAppLogoBundle);
                return true;
            }
            case TRANSACTION_getMySpinLauncherCapabilities: {
                Bundle mySpinLauncherCapabilities = getMySpinLauncherCapabilities();
                reply.writeNoException();
                if (mySpinLauncherCapabilities != null) {
                    reply.writeInt(1);
                    mySpinLauncherCapabilities.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // callMethod is one-way, so this case returns without a reply. callReturnMethod below
            // reads the same input layout but also writes a result.
            case TRANSACTION_callMethod: {
                int methodCallId = data.readInt();

                Bundle inputBundle;
                if ((0 != data.readInt())) {
                    inputBundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    inputBundle = null;
                }

                callMethod(methodCallId, inputBundle);
                return true;
            }
            case TRANSACTION_callReturnMethod: {
                int methodCallId = data.readInt();

                Bundle inputBundle;
                if ((0 != data.readInt())) {
                    inputBundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    inputBundle = null;
                }

                // A null result is sent as presence flag 0, so the caller receives null rather
                // than an empty Bundle.
                Bundle outputBundle = callReturnMethod(methodCallId, inputBundle);

                reply.writeNoException();
                if (outputBundle != null) {
                    reply.writeInt(1);
                    outputBundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            }
            }
            // Codes not matched above are passed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side packer used when the service binder lives in another process. Each method
         * writes DESCRIPTOR and its arguments into a pooled Parcel, then calls transact on mRemote
         * with the matching TRANSACTION_ code.
         */
        public static class Proxy implements IMySpinService {
            private final IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped remote binder, not this object, so handing the proxy to
                // another process passes along the service binder itself.
                return mRemote;
            }

            /**
             * Handles the call of onFrameDataReady() method on the remote
             * mySPIN localService. This methods shares a new frame data.
             */
            @Override
            public final void onFrameDataReady(int imageData, int frameIndex, int frameSize, int encodingFormat)
                    throws RemoteException {
                // Parcels come from a pool, and the finally block recycles them even when transact
                // throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(imageData);
                    _data.writeInt(frameIndex);
                    _data.writeInt(frameSize);
                    _data.writeInt(encodingFormat);
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting for the
                    // service, so an exception thrown in the service's onFrameDataReady is not
                    // reported back to this caller.
                    mRemote.transact(TRANSACTION_onFrameDataReady, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Handles the notification to the remote mySPIN localService about
             * a new selected application.
             */
            @Override
            public final void appSelected(IMySpinServiceClient mClient, int appId, String appName, String packageName,
                    int deviceDisplayResolution, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The client is written as a strong binder so the service can call back into
                    // it; Stub reads it with readStrongBinder.
                    _data.writeStrongInterface(mClient);
                    _data.writeInt(appId);
                    _data.writeString(appName);
                    _data.writeString(packageName);
                    _data.writeInt(deviceDisplayResolution);
                    if (bundle != null) {
                        _data.writeInt(1);
                        // Arguments are written with flag 0, while the Stub uses flag 1 (return
                        // value) when writing results.
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_appSelected, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Asks for MySpinClientData and returns it.
             */
            @Override
            public final Bundle getMySpinClientData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call: the thread waits until the service has
                    // filled _reply.
                    mRemote.transact(TRANSACTION_getMySpinClientData, _data, _reply, 0);
                    // readException rethrows an exception the service reported in the reply. When
                    // the marker says there is none, it returns, and the presence flag and Bundle
                    // that follow can be read.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Asks if the client is connected and returns the result.
             */
            @Override
            public final boolean isMySpinClientConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMySpinClientConnected, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void onAppAttributesChanged(Bundle carAppLogoBundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (carAppLogoBundle != null) {
                        _data.writeInt(1);
                        carAppLogoBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent one-way like onFrameDataReady, so the caller does not wait for the
                    // service to handle the new attributes.
                    mRemote.transact(TRANSACTION_onAppAttributesChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public Bundle getMySpinLauncherCapabilities() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMySpinLauncherCapabilities, data, reply, 0);
                    reply.readException();
                    // Returning from inside try still runs finally, so both parcels are recycled
                    // before the Bundle reaches the caller.
                    if (reply.readInt() != 0) {
                        return Bundle.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void callMethod(int methodCallId, Bundle inputBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(methodCallId);
                    if (inputBundle != null) {
                        data.writeInt(1);
                        inputBundle.writeToParcel(data,0);
                    } else {
                        data.writeInt(0);  
                    }
                    // One-way: this returns once the transaction is queued, and the service's
                    // result or failure is not seen here.
                    this.mRemote.transact(TRANSACTION_callMethod, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();                   
                }
            }

            @Override
            public final Bundle callReturnMethod(int methodCallId, Bundle inputBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(methodCallId);
                    if (inputBundle != null) {
                        data.writeInt(1);
                        inputBundle.writeToParcel(data,0);
                    } else {
                        data.writeInt(0);  
                    }
                    // Unlike callMethod, this passes flags 0 and a reply parcel, so the caller
                    // blocks until the service returns its output Bundle.
                    this.mRemote.transact(TRANSACTION_callReturnMethod, data, reply, 0);
                    reply.readException();
                    Bundle bundle;
                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();                   
                }
            }
        }

        /**
         * Only these numbers select the method on the receiving side, so Stub, Proxy and any peer
         * process must use the same values. They are not in declaration order:
         * onAppAttributesChanged is FIRST_CALL_TRANSACTION + 7, after callReturnMethod at + 6.
         */
        static final int TRANSACTION_onFrameDataReady = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_appSelected = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getMySpinClientData = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isMySpinClientConnected = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onAppAttributesChanged = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getMySpinLauncherCapabilities = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_callMethod = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_callReturnMethod = (IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /** Shares a new frame data. */
    public void onFrameDataReady(int imageData, int frameIndex, int frameSize, int encodingFormat) throws RemoteException;

    /** Notifies about a new selected application. */
    public void appSelected(IMySpinServiceClient mClient, int appId, String appName, String packageName,
            int deviceDisplayResolution, Bundle bundle) throws RemoteException;

    /**
     * Returns a MySpinClientData bundle.
     * 
     * @return MySpinClientData bundle.
     */
    @Deprecated
    public Bundle getMySpinClientData() throws RemoteException;

    /**
     * Returns a boolean which defines if the mySPIN client is connected.
     */
    public boolean isMySpinClientConnected() throws RemoteException;

    /**
     * Notifies about a change in the application's attributes.
     * 
     * @param carAppAttributesBundle a Bundle with the car application's
     *            attributes.
     */
    public void onAppAttributesChanged(Bundle carAppAttributesBundle) throws RemoteException;


    /**
     * Returns a {@link Bundle} with the launcher capabilities.
     */
    public Bundle getMySpinLauncherCapabilities() throws RemoteException;

    /**
     * Calls a remote method.
     * 
     * @param methodCallId
     *            the identifier of the method that will be called.
     * @param inputBundle
     *            the bundle that contains the input parameters that are needed
     *            to call the method; may be null.
     */
    public void callMethod(int methodCallId, Bundle inputBundle) throws RemoteException;

    /**
     * Calls a remote method that has a return value.
     * 
     * @param methodCallId
     *            the identifier of the method that will be called.
     * @param inputBundle
     *            the bundle that contains the input parameters that are needed
     *            to call the method; may be null.
     * 
     * @return the result of the method call.
     */
    public Bundle callReturnMethod(int methodCallId, Bundle inputBundle) throws RemoteException;

}
