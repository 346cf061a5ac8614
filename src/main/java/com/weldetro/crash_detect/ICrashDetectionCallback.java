/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.weldetro.crash_detect;
// Events of the crash detection service towards its bound client.

public interface ICrashDetectionCallback extends android.os.IInterface
{
  /** Default implementation for ICrashDetectionCallback. */
  public static class Default implements com.weldetro.crash_detect.ICrashDetectionCallback
  {
    /**
     * Every method of this class does nothing and returns normally. An instance can therefore
     * stand in where a callback is needed but no remote is there, which is the kind of object
     * setDefaultImpl takes.
     */
    @Override public void userActivityChanged(com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState activity) throws android.os.RemoteException
    {
    }
    @Override public void confirmationRequest(com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel parcel) throws android.os.RemoteException
    {
    }
    @Override public void accidentChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccident accident) throws android.os.RemoteException
    {
    }
    @Override public void rideChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRide parcel) throws android.os.RemoteException
    {
    }
    @Override public void logWritten(java.lang.String path) throws android.os.RemoteException
    {
    }
    @Override public void configUpdated(com.weldetro.crash_detect.presentation.models.crash.ParcelConfig parcel) throws android.os.RemoteException
    {
    }
    @Override public void rideInfoChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo parcel) throws android.os.RemoteException
    {
    }
    @Override public void accidentTimerChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer timer) throws android.os.RemoteException
    {
    }
    @Override public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState parcel) throws android.os.RemoteException
    {
    }
    @Override public void updateEncryptedPathLog(java.lang.String parcel) throws android.os.RemoteException
    {
    }
    @Override public void updateAvailability(com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState state) throws android.os.RemoteException
    {
    }
    @Override public void tryToStartCd() throws android.os.RemoteException
    {
    }
    @Override public void updateReportAccidentStatus(boolean success) throws android.os.RemoteException
    {
    }
    @Override public void fetchKeepAliveMessage() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // No Binder backs this object, so asBinder gives null, and any caller passing it to Binder
      // APIs must cope with that.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.weldetro.crash_detect.ICrashDetectionCallback
  {
    /**
     * The descriptor names the interface on both sides. The Proxy writes it as the first token of
     * every call, the Stub checks it with enforceInterface, and asInterface looks a local object
     * up by it, so a change must reach both ends together.
     */
    private static final java.lang.String DESCRIPTOR = "com.weldetro.crash_detect.ICrashDetectionCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface in asInterface find
      // it when the binder is used inside this process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.weldetro.crash_detect.ICrashDetectionCallback interface,
     * generating a proxy if needed.
     */
    public static com.weldetro.crash_detect.ICrashDetectionCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null callback rather than a proxy.
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface returns the object registered by attachInterface only when the binder
      // lives in this process; for a binder from another process it returns null.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In-process, the Stub itself is returned, so calls become direct method calls with no
      // Parcel copying.
      if (((iin!=null)&&(iin instanceof com.weldetro.crash_detect.ICrashDetectionCallback))) {
        return ((com.weldetro.crash_detect.ICrashDetectionCallback)iin);
      }
      // Otherwise the binder is wrapped in a new Proxy that turns method calls into transact
      // calls; two asInterface calls on one binder give two distinct proxies.
      return new com.weldetro.crash_detect.ICrashDetectionCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The Stub is its own Binder.
      return this;
    }
    /**
     * This runs on the receiving side. It maps each transaction code to one interface method and
     * reads the arguments from data in the exact order the Proxy wrote them. It then writes a
     * no-exception marker to reply, and each handled case returns true.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // INTERFACE_TRANSACTION is the platform's query for the interface name; it is answered
        // with the descriptor and, unlike the other cases, without enforceInterface.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_userActivityChanged:
        {
          // enforceInterface reads the token the Proxy wrote first and throws if it does not match
          // the descriptor, so a parcel built for another interface is rejected before any
          // argument is read.
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState _arg0;
          // A Parcelable argument comes after an int flag. A nonzero flag means an object follows
          // and is rebuilt through its CREATOR, and 0 means the caller passed null. Skipping the
          // flag or reading in another order than written would misalign every later read.
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // The implementation runs on a thread of this process's binder pool, not the main
          // thread. Because the Proxy waits for the reply, a slow implementation holds up the
          // sender.
          this.userActivityChanged(_arg0);
          // writeNoException writes the marker the Proxy's readException expects; an exception
          // thrown by the method leaves this line unreached.
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read; a 0 flag makes confirmationRequest receive null.
        case TRANSACTION_confirmationRequest:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.confirmationRequest(_arg0);
          reply.writeNoException();
          return true;
        }
        // ParcelAccident arrives the same way, so implementations must accept a null accident.
        case TRANSACTION_accidentChanged:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.accident.ParcelAccident _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.accident.ParcelAccident.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.accidentChanged(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same read for ParcelRide; the order of flag and object must match the Proxy's
        // rideChanged.
        case TRANSACTION_rideChanged:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.ride.ParcelRide _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.ride.ParcelRide.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.rideChanged(_arg0);
          reply.writeNoException();
          return true;
        }
        // Strings carry no presence flag, because writeString and readString encode null
        // themselves, so path can be null here.
        case TRANSACTION_logWritten:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.logWritten(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read for ParcelConfig.
        case TRANSACTION_configUpdated:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.crash.ParcelConfig _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.crash.ParcelConfig.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.configUpdated(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read for ParcelRideInfo.
        case TRANSACTION_rideInfoChanged:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.rideInfoChanged(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read for ParcelAccidentTimer.
        case TRANSACTION_accidentTimerChanged:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.accidentTimerChanged(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read for ParcelDeviceState.
        case TRANSACTION_updateDeviceState:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateDeviceState(_arg0);
          reply.writeNoException();
          return true;
        }
        // Read like logWritten's path: a plain string with no flag, possibly null.
        case TRANSACTION_updateEncryptedPathLog:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.updateEncryptedPathLog(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same flag-then-object read for ParcelCDAvailabilityState.
        case TRANSACTION_updateAvailability:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateAvailability(_arg0);
          reply.writeNoException();
          return true;
        }
        // No argument follows the interface token here.
        case TRANSACTION_tryToStartCd:
        {
          data.enforceInterface(descriptor);
          this.tryToStartCd();
          reply.writeNoException();
          return true;
        }
        // The boolean travels as an int: the Proxy writes 1 or 0, and any nonzero value reads as
        // true.
        case TRANSACTION_updateReportAccidentStatus:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.updateReportAccidentStatus(_arg0);
          reply.writeNoException();
          return true;
        }
        // No argument; only the token is checked before the call.
        case TRANSACTION_fetchKeepAliveMessage:
        {
          data.enforceInterface(descriptor);
          this.fetchKeepAliveMessage();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not listed here, including any above the fourteen defined, go to
          // Binder.onTransact, which returns false for them. The sender's transact then returns
          // false, and that is what the Proxy's fallback tests.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Proxy is the calling side across processes. Each method packs its arguments into a Parcel,
     * sends them with mRemote.transact and waits for the reply. All methods follow one pattern, so
     * changing an argument's encoding here must be mirrored in the matching onTransact case.
     */
    private static class Proxy implements com.weldetro.crash_detect.ICrashDetectionCallback
    {
      /**
       * The remote binder that every call goes through, set once in the constructor.
       */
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
      @Override public void userActivityChanged(com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState activity) throws android.os.RemoteException
      {
        // Both parcels come from the platform's pool and are handed back in the finally block,
        // whether the method returns, returns early or throws; a recycled parcel must not be used
        // again.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The interface token must be written first, since enforceInterface on the other side
          // reads it before anything else.
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null argument is sent as the flag 0 alone; otherwise the flag 1 and the object's own
          // writeToParcel output follow.
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flags 0 make this a blocking two-way call: the thread waits until the other process's
          // onTransact returns. A failed delivery, such as to a dead process, throws
          // RemoteException from here.
          boolean _status = mRemote.transact(Stub.TRANSACTION_userActivityChanged, _data, _reply, 0);
          // transact returns false when the receiving side did not handle the code. If a default
          // implementation is set, the call is redirected to it with the original argument and the
          // reply is not read; if none is set, execution goes on to readException.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().userActivityChanged(activity);
            return;
          }
          // readException consumes the marker onTransact wrote; if the remote recorded an
          // exception instead, it is rethrown here on the caller's thread.
          _reply.readException();
        }
        finally {
          // Each parcel must be recycled exactly once per call, which the finally block ensures on
          // every path.
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same steps as userActivityChanged; only the code and argument type differ.
       */
      @Override public void confirmationRequest(com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((parcel!=null)) {
            _data.writeInt(1);
            parcel.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_confirmationRequest, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().confirmationRequest(parcel);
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
       * Same steps with TRANSACTION_accidentChanged.
       */
      @Override public void accidentChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccident accident) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((accident!=null)) {
            _data.writeInt(1);
            accident.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_accidentChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().accidentChanged(accident);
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
       * Same steps with TRANSACTION_rideChanged.
       */
      @Override public void rideChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRide parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((parcel!=null)) {
            _data.writeInt(1);
            parcel.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_rideChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().rideChanged(parcel);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logWritten(java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The string goes in without a flag, matching readString on the receiving side; null is
          // carried as well.
          _data.writeString(path);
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
       * Same steps with TRANSACTION_configUpdated.
       */
      @Override public void configUpdated(com.weldetro.crash_detect.presentation.models.crash.ParcelConfig parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((parcel!=null)) {
            _data.writeInt(1);
            parcel.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_configUpdated, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().configUpdated(parcel);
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
       * Same steps with TRANSACTION_rideInfoChanged.
       */
      @Override public void rideInfoChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((parcel!=null)) {
            _data.writeInt(1);
            parcel.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_rideInfoChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().rideInfoChanged(parcel);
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
       * Same steps with TRANSACTION_accidentTimerChanged.
       */
      @Override public void accidentTimerChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer timer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((timer!=null)) {
            _data.writeInt(1);
            timer.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_accidentTimerChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().accidentTimerChanged(timer);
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
       * Same steps with TRANSACTION_updateDeviceState.
       */
      @Override public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((parcel!=null)) {
            _data.writeInt(1);
            parcel.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateDeviceState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateDeviceState(parcel);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateEncryptedPathLog(java.lang.String parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written like logWritten's path, with no presence flag.
          _data.writeString(parcel);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateEncryptedPathLog, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateEncryptedPathLog(parcel);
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
       * Same steps with TRANSACTION_updateAvailability.
       */
      @Override public void updateAvailability(com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((state!=null)) {
            _data.writeInt(1);
            state.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateAvailability, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateAvailability(state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void tryToStartCd() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Nothing follows the token, and the other side calls tryToStartCd once the token checks
          // out.
          boolean _status = mRemote.transact(Stub.TRANSACTION_tryToStartCd, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().tryToStartCd();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateReportAccidentStatus(boolean success) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Encoded as 1 or 0 to match the nonzero test in onTransact.
          _data.writeInt(((success)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateReportAccidentStatus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateReportAccidentStatus(success);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void fetchKeepAliveMessage() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // This code is FIRST_CALL_TRANSACTION + 13; since FIRST_CALL_TRANSACTION is 1, that is
          // 14.
          boolean _status = mRemote.transact(Stub.TRANSACTION_fetchKeepAliveMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().fetchKeepAliveMessage();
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
       * A single static slot shared by every Proxy in the process; getDefaultImpl reads it for
       * each fallback.
       */
      public static com.weldetro.crash_detect.ICrashDetectionCallback sDefaultImpl;
    }
    /**
     * Codes start at FIRST_CALL_TRANSACTION (1) and follow the method order, so
     * userActivityChanged is 1 and fetchKeepAliveMessage is 14. Both processes must use the same
     * table, because inserting a method shifts every later code and routes calls to the wrong
     * method.
     */
    static final int TRANSACTION_userActivityChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_confirmationRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_accidentChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_rideChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_logWritten = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_configUpdated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_rideInfoChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_accidentTimerChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_updateDeviceState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_updateEncryptedPathLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_updateAvailability = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_tryToStartCd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_updateReportAccidentStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_fetchKeepAliveMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    /**
     * Only the first non-null implementation is kept. The method returns true for it, and false
     * for null or once a default is already set, so a later call cannot replace it.
     */
    public static boolean setDefaultImpl(com.weldetro.crash_detect.ICrashDetectionCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Returns the shared slot, or null if setDefaultImpl never succeeded; the Proxy methods check
     * it only after transact returns false.
     */
    public static com.weldetro.crash_detect.ICrashDetectionCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Each declaration throws RemoteException because, through a Proxy, the call crosses processes
   * and can fail in transport; the Stub's implementation runs in the receiving process.
   */
  public void userActivityChanged(com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState activity) throws android.os.RemoteException;
  public void confirmationRequest(com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel parcel) throws android.os.RemoteException;
  public void accidentChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccident accident) throws android.os.RemoteException;
  public void rideChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRide parcel) throws android.os.RemoteException;
  public void logWritten(java.lang.String path) throws android.os.RemoteException;
  public void configUpdated(com.weldetro.crash_detect.presentation.models.crash.ParcelConfig parcel) throws android.os.RemoteException;
  public void rideInfoChanged(com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo parcel) throws android.os.RemoteException;
  public void accidentTimerChanged(com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer timer) throws android.os.RemoteException;
  public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState parcel) throws android.os.RemoteException;
  public void updateEncryptedPathLog(java.lang.String parcel) throws android.os.RemoteException;
  public void updateAvailability(com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState state) throws android.os.RemoteException;
  public void tryToStartCd() throws android.os.RemoteException;
  public void updateReportAccidentStatus(boolean success) throws android.os.RemoteException;
  public void fetchKeepAliveMessage() throws android.os.RemoteException;
}
