/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.weldetro.crash_detect;
// Commands of a bound client to the log capture service.

public interface ILoggerService extends android.os.IInterface
{
  /** Default implementation for ILoggerService. */
  public static class Default implements com.weldetro.crash_detect.ILoggerService
  {
    /**
     * Does nothing. Proxy calls a Default object only after setDefaultImpl installs it and
     * transact reports that the service did not handle the call.
     */
    @Override public void registerCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException
    {
    }
    /**
     * When this object is the installed fallback, logging is reported as inactive and the log path
     * is null.
     */
    @Override public boolean isLoggingActive() throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.lang.String logPath() throws android.os.RemoteException
    {
      return null;
    }
    /**
     * No binder stands behind this object, so it cannot be sent to another process.
     */
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.weldetro.crash_detect.ILoggerService
  {
    /**
     * Every Proxy call writes this as the interface token, and onTransact checks it with
     * enforceInterface. If the two sides use different strings, the call is rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.weldetro.crash_detect.ILoggerService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can find
      // it when the client runs in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.weldetro.crash_detect.ILoggerService interface,
     * generating a proxy if needed.
     */
    public static com.weldetro.crash_detect.ILoggerService asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface, not a Proxy.
      if ((obj==null)) {
        return null;
      }
      // In the same process this is the Stub itself, so it is returned as it is and calls skip
      // parceling. From another process the lookup gives null, and a Proxy wraps the binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.weldetro.crash_detect.ILoggerService))) {
        return ((com.weldetro.crash_detect.ILoggerService)iin);
      }
      return new com.weldetro.crash_detect.ILoggerService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case reads the arguments in the order Proxy wrote them, calls the implementation, and
     * writes the no-exception marker before any result.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          // Throws SecurityException before reading any argument if the token is not DESCRIPTOR.
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.ILoggerServiceCallback _arg0;
          // A client that passes null sends a null binder, so the implementation can receive a
          // null callback. A callback from another process becomes an ILoggerServiceCallback
          // Proxy.
          _arg0 = com.weldetro.crash_detect.ILoggerServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.ILoggerServiceCallback _arg0;
          _arg0 = com.weldetro.crash_detect.ILoggerServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isLoggingActive:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isLoggingActive();
          reply.writeNoException();
          // Booleans travel as ints. True is written as 1, and Proxy maps any nonzero value back
          // to true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_logPath:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.logPath();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Binder's default handling does not handle unknown codes and returns false. Proxy then
          // routes the call to the default implementation if one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.weldetro.crash_detect.ILoggerService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void registerCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends the callback's binder so the service can call back into the client. A null
          // callback is sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0 make this a blocking two-way call. A false status means the code was not
          // handled, and the call goes to the default implementation if one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(callback);
            return;
          }
          // Rethrows an exception that the service wrote into the reply, and returns normally
          // after writeNoException.
          _reply.readException();
        }
        finally {
          // Parcels come from a pool. Both are recycled in finally, even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterCallback(callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isLoggingActive() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isLoggingActive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isLoggingActive();
          }
          _reply.readException();
          // Example: a reply int of 1 gives true, and 0 gives false.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String logPath() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_logPath, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().logPath();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * One fallback shared by every Proxy of this interface. It is set through setDefaultImpl.
       */
      public static com.weldetro.crash_detect.ILoggerService sDefaultImpl;
    }
    /**
     * Codes count up from FIRST_CALL_TRANSACTION: registerCallback is +0 and logPath is +3. Proxy
     * and onTransact must agree on them, or a call reaches the wrong method.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isLoggingActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_logPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    /**
     * Stores only the first non-null implementation. Later calls, and calls with null, return
     * false and change nothing.
     */
    public static boolean setDefaultImpl(com.weldetro.crash_detect.ILoggerService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.weldetro.crash_detect.ILoggerService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Each method can throw RemoteException when the binder call fails.
   */
  public void registerCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException;
  public void unregisterCallback(com.weldetro.crash_detect.ILoggerServiceCallback callback) throws android.os.RemoteException;
  public boolean isLoggingActive() throws android.os.RemoteException;
  public java.lang.String logPath() throws android.os.RemoteException;
}
