/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.weldetro.crash_detect;
// Events of the log capture service towards its bound client.

public interface ILoggerServiceCallback extends android.os.IInterface
{
  /** Default implementation for ILoggerServiceCallback. */
  public static class Default implements com.weldetro.crash_detect.ILoggerServiceCallback
  {
    /**
     * Ignores the event. Proxy uses it only after setDefaultImpl installs it, for calls the client
     * did not handle.
     */
    @Override public void logWritten(java.lang.String path) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.weldetro.crash_detect.ILoggerServiceCallback
  {
    /**
     * Differs from ILoggerService's descriptor, so enforceInterface keeps the two interfaces'
     * calls apart.
     */
    private static final java.lang.String DESCRIPTOR = "com.weldetro.crash_detect.ILoggerServiceCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.weldetro.crash_detect.ILoggerServiceCallback interface,
     * generating a proxy if needed.
     */
    public static com.weldetro.crash_detect.ILoggerServiceCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives null. A binder from the same process gives the Stub itself, and any
      // other binder is wrapped in a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.weldetro.crash_detect.ILoggerServiceCallback))) {
        return ((com.weldetro.crash_detect.ILoggerServiceCallback)iin);
      }
      return new com.weldetro.crash_detect.ILoggerServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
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
        case TRANSACTION_logWritten:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // The path is the only argument, matching Proxy's single writeString. It may be null.
          _arg0 = data.readString();
          this.logWritten(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * The service uses this to reach a client's callback that lives in another process.
     */
    private static class Proxy implements com.weldetro.crash_detect.ILoggerServiceCallback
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
      @Override public void logWritten(java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          // Not one-way: the caller waits until the client's logWritten returns. An exception
          // thrown there comes back through readException.
          boolean _status = mRemote.transact(Stub.TRANSACTION_logWritten, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().logWritten(path);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Kept apart from ILoggerService's fallback, because each interface's Proxy has its own.
       */
      public static com.weldetro.crash_detect.ILoggerServiceCallback sDefaultImpl;
    }
    /**
     * The only code of this interface. Proxy and onTransact must use the same value.
     */
    static final int TRANSACTION_logWritten = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Accepts only the first non-null fallback and returns false otherwise.
     */
    public static boolean setDefaultImpl(com.weldetro.crash_detect.ILoggerServiceCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.weldetro.crash_detect.ILoggerServiceCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void logWritten(java.lang.String path) throws android.os.RemoteException;
}
