/*
 * Receives INavigation calls over Binder and answers them from the status methods a subclass
 * implements. The constructor registers this object under the interface descriptor. onTransact
 * checks the caller's token, reads each request's arguments in a fixed order, and replies with a
 * no-exception marker followed by an int result. Unknown codes fall through to Binder's default
 * handling.
 */
package com.bosch.myspin.serversdk.navigation;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Handles local calls for INavigation.
 */
public abstract class INavigation$Stub extends Binder implements INavigation {

    public INavigation$Stub() {
        // Registering the descriptor lets queryLocalInterface in the same process return this
        // object directly instead of a proxy.
        this.attachInterface(this, "com.bosch.myspin.serversdk.navigation.INavigation");
    }

    /*
     * Returns the IBinder
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /*
     * Dispatches calls to the function corresponding to the received code.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        final String descriptor = "com.bosch.myspin.serversdk.navigation.INavigation";
        // Codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION must start with a matching
        // interface token, or enforceInterface throws SecurityException; system codes such as
        // INTERFACE_TRANSACTION skip the check.
        if (code >= 0x00000001 && code <= 0x00FFFFFF) {
            data.enforceInterface(descriptor);
        }

        switch (code) {

            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;

            case TRANSACTION_getStatus: {
                int _result = getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_startNavigationTo: {
                final Location _arg0;
                // A leading int of 0 means the sender wrote no Location, and any other value means
                // one follows; the string comes after it, so the sender must write both in this
                // order.
                if ((0 != data.readInt())) {
                    _arg0 = Location.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                final java.lang.String _arg1;
                _arg1 = data.readString();

                boolean _result = isNavigating();
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }

            case TRANSACTION_startNavigationToPlaceMark: {
                final Bundle _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }

                boolean _result = hasRoute();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }

        }
        return super.onTransact(code, data, reply, flags);
    }

    static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_startNavigationTo = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_startNavigationToPlaceMark = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
