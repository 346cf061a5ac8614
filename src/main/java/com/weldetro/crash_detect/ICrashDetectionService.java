/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.weldetro.crash_detect;
// Commands of a bound client to the crash detection service.

public interface ICrashDetectionService extends android.os.IInterface
{
  /** Default implementation for ICrashDetectionService. */
  public static class Default implements com.weldetro.crash_detect.ICrashDetectionService
  {
    /**
     * Each void method in Default does nothing, so a call routed here after the remote side fails
     * to handle a transaction code returns silently with no effect; the callback passed in is not
     * stored anywhere.
     */
    @Override public void registerCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException
    {
    }
    /**
     * Does nothing, matching registerCallback, so there is no registration to undo here.
     */
    @Override public void unregisterCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException
    {
    }
    /**
     * Ignores the id entirely; nothing is sent or recorded.
     */
    @Override public void cancelAccident(java.lang.String accidentId) throws android.os.RemoteException
    {
    }
    /**
     * The list is not read, so a null or empty list is handled the same as any other.
     */
    @Override public void cancelAccidents(java.util.List<java.lang.String> accidentsIds) throws android.os.RemoteException
    {
    }
    @Override public void reportAccident(java.lang.String accidentId) throws android.os.RemoteException
    {
    }
    @Override public void startDataCollection() throws android.os.RemoteException
    {
    }
    @Override public void stopDataCollection() throws android.os.RemoteException
    {
    }
    @Override public void completeRide(boolean byUser) throws android.os.RemoteException
    {
    }
    @Override public void immediatelyCompleteRide(boolean forceStopService, boolean disableCD) throws android.os.RemoteException
    {
    }
    @Override public void startRide() throws android.os.RemoteException
    {
    }
    @Override public void updateMode(int serviceMode) throws android.os.RemoteException
    {
    }
    @Override public void enableDemoMode(boolean enabled) throws android.os.RemoteException
    {
    }
    /**
     * Both arguments are ignored, including a null survey.
     */
    @Override public void submitFeedback(java.lang.String accidentId, com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey parcelFeedback) throws android.os.RemoteException
    {
    }
    @Override public void proceedRide() throws android.os.RemoteException
    {
    }
    @Override public void setUserActivityTriggers(int[] activityTypes) throws android.os.RemoteException
    {
    }
    /**
     * Callers that can reach Default must handle this method's result being null rather than an
     * empty array.
     */
    @Override public int[] getUserActivityTriggers() throws android.os.RemoteException
    {
      // Null, not an empty array, so code that loops over the result without a null check would
      // throw here.
      return null;
    }
    @Override public void saveLogsLocally(boolean saveLocally) throws android.os.RemoteException
    {
    }
    /**
     * Reports false whatever was last passed to saveLogsLocally, because Default keeps no state.
     */
    @Override public boolean logsSavedLocally() throws android.os.RemoteException
    {
      // False is the only value this implementation can return.
      return false;
    }
    @Override public void updateDeviceInfo(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo deviceInfo) throws android.os.RemoteException
    {
    }
    @Override public void updateClientInfo() throws android.os.RemoteException
    {
    }
    @Override public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState deviceState) throws android.os.RemoteException
    {
    }
    @Override public void updateDeviceConnectionState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState deviceConnectionState) throws android.os.RemoteException
    {
    }
    /**
     * Same null result rule as getUserActivityTriggers: callers must check before iterating.
     */
    @Override public java.lang.String[] listLogsFiles() throws android.os.RemoteException
    {
      // Null rather than a zero-length array.
      return null;
    }
    @Override public void exportLog(java.lang.String filename) throws android.os.RemoteException
    {
    }
    @Override public void sendBatteryHighState(boolean isBatteryHigh) throws android.os.RemoteException
    {
    }
    @Override public void uploadCachedData() throws android.os.RemoteException
    {
    }
    @Override public void startRideForAutoMode() throws android.os.RemoteException
    {
    }
    /**
     * Default has no Binder behind it, so it cannot be sent across processes or turned back into a
     * service with asInterface.
     */
    @Override
    public android.os.IBinder asBinder() {
      // A null binder here means code that calls asBinder on this object and then uses the result
      // will get a NullPointerException.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.weldetro.crash_detect.ICrashDetectionService
  {
    /**
     * Interface token that every Proxy call writes first and every Stub case checks first, so the
     * client and the service must both carry exactly this string or each call is rejected before
     * any argument is read.
     */
    private static final java.lang.String DESCRIPTOR = "com.weldetro.crash_detect.ICrashDetectionService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, which is what makes queryLocalInterface in
      // asInterface find it when client and service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.weldetro.crash_detect.ICrashDetectionService interface,
     * generating a proxy if needed.
     */
    public static com.weldetro.crash_detect.ICrashDetectionService asInterface(android.os.IBinder obj)
    {
      // A null binder, for example before a connection has been made, yields null instead of a
      // Proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      // Returns non-null only when the binder object lives in this process and was attached with
      // the same descriptor; for a binder from another process it returns null.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.weldetro.crash_detect.ICrashDetectionService))) {
        // Same-process case: calls go straight to the service object with no parcels, so arguments
        // are passed by reference and the service sees the caller's own list, array and parcelable
        // objects rather than copies.
        return ((com.weldetro.crash_detect.ICrashDetectionService)iin);
      }
      // Cross-process case: each call to asInterface wraps the binder in a new Proxy, which
      // marshals every call into parcels.
      return new com.weldetro.crash_detect.ICrashDetectionService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The Stub is itself the Binder, so the service object can be returned directly from a bound
      // service and sent to clients.
      return this;
    }
    /**
     * Runs in the service's process for each incoming remote call; each case reads arguments in
     * exactly the order the matching Proxy method wrote them, calls the implementation, then
     * writes the status and any result. Returning true tells the sender the code was handled.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Framework descriptor query: it answers with DESCRIPTOR and, unlike every other case
        // here, reads no token first.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          // Throws if the parcel's leading token is not DESCRIPTOR, so a parcel built for another
          // interface is not decoded as arguments for this one.
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.ICrashDetectionCallback _arg0;
          // The callback arrives as a raw binder and is wrapped as an ICrashDetectionCallback; if
          // the client sent null, readStrongBinder gives null and the implementation receives a
          // null callback.
          _arg0 = com.weldetro.crash_detect.ICrashDetectionCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          // Written only after the implementation returns; if it throws, this line is skipped, so
          // the marker tells the Proxy that the call completed normally.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.ICrashDetectionCallback _arg0;
          // Read the same way as in registerCallback, so a null callback is passed through
          // unchanged.
          _arg0 = com.weldetro.crash_detect.ICrashDetectionCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelAccident:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // readString returns null when the client sent null, so the implementation must accept a
          // null id.
          _arg0 = data.readString();
          this.cancelAccident(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelAccidents:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          // Builds a new ArrayList from the parcel, or null if the client wrote a null list;
          // changes to it never reach the caller's list.
          _arg0 = data.createStringArrayList();
          this.cancelAccidents(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportAccident:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // As with cancelAccident, the id may be null.
          _arg0 = data.readString();
          this.reportAccident(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startDataCollection:
        {
          data.enforceInterface(descriptor);
          // No arguments follow the token; any extra data in the parcel is left unread.
          this.startDataCollection();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopDataCollection:
        {
          data.enforceInterface(descriptor);
          this.stopDataCollection();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_completeRide:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Booleans travel as ints: any non-zero value is true, so the Proxy's 1 becomes true and
          // its 0 becomes false.
          _arg0 = (0!=data.readInt());
          this.completeRide(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_immediatelyCompleteRide:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // forceStopService is read first and disableCD second, matching the Proxy's write order;
          // swapping these reads would swap the meaning of the two flags.
          _arg0 = (0!=data.readInt());
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.immediatelyCompleteRide(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startRide:
        {
          data.enforceInterface(descriptor);
          this.startRide();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // The mode int is passed through unchecked, so any range checking is up to the
          // implementation.
          _arg0 = data.readInt();
          this.updateMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enableDemoMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.enableDemoMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_submitFeedback:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // The id is read before the survey because the Proxy writes it first.
          _arg0 = data.readString();
          com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey _arg1;
          // A leading int tells whether a survey follows: 1 means the object's fields come next, 0
          // means the client passed null.
          if ((0!=data.readInt())) {
            // createFromParcel must read back exactly the fields writeToParcel wrote, or any later
            // values in the parcel would be read from the wrong offset.
            _arg1 = com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.submitFeedback(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_proceedRide:
        {
          data.enforceInterface(descriptor);
          this.proceedRide();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setUserActivityTriggers:
        {
          data.enforceInterface(descriptor);
          int[] _arg0;
          // createIntArray returns null when the client wrote a null array (length -1), and an
          // empty array for length 0.
          _arg0 = data.createIntArray();
          this.setUserActivityTriggers(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getUserActivityTriggers:
        {
          data.enforceInterface(descriptor);
          // The result is obtained before any reply data is written, so a throwing implementation
          // leaves the reply without a value.
          int[] _result = this.getUserActivityTriggers();
          reply.writeNoException();
          // Written after the no-exception marker because the Proxy reads the marker first and the
          // array second; the order must stay the same on both sides.
          reply.writeIntArray(_result);
          return true;
        }
        case TRANSACTION_saveLogsLocally:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Same int-to-boolean rule as the other flags: non-zero means true.
          _arg0 = (0!=data.readInt());
          this.saveLogsLocally(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logsSavedLocally:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.logsSavedLocally();
          reply.writeNoException();
          // Encoded as 1 or 0; the Proxy treats any non-zero value as true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_updateDeviceInfo:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo _arg0;
          // Same presence flag as submitFeedback: 0 gives the implementation a null device info.
          if ((0!=data.readInt())) {
            _arg0 = com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateDeviceInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateClientInfo:
        {
          data.enforceInterface(descriptor);
          // No argument is sent; the call carries only the token.
          this.updateClientInfo();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateDeviceState:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState _arg0;
          // Presence flag then fields, with null passed on when the flag is 0.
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
        case TRANSACTION_updateDeviceConnectionState:
        {
          data.enforceInterface(descriptor);
          com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState _arg0;
          if ((0!=data.readInt())) {
            // Same presence-flag decoding as the other device parcelables.
            _arg0 = com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateDeviceConnectionState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_listLogsFiles:
        {
          data.enforceInterface(descriptor);
          java.lang.String[] _result = this.listLogsFiles();
          reply.writeNoException();
          // writeStringArray accepts null and writes a -1 length, which the Proxy's
          // createStringArray reads back as null.
          reply.writeStringArray(_result);
          return true;
        }
        case TRANSACTION_exportLog:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // The file name arrives as given by the client and may be null.
          _arg0 = data.readString();
          this.exportLog(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendBatteryHighState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Decoded with the same non-zero-is-true rule.
          _arg0 = (0!=data.readInt());
          this.sendBatteryHighState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_uploadCachedData:
        {
          data.enforceInterface(descriptor);
          this.uploadCachedData();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startRideForAutoMode:
        {
          data.enforceInterface(descriptor);
          this.startRideForAutoMode();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder's own handling, which covers framework codes; for any other
          // code it returns false, which the Proxy sees as an unhandled call.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.weldetro.crash_detect.ICrashDetectionService
    {
      /**
       * Binder of the remote service; every call on this Proxy goes through it.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        // The binder is stored as given; asInterface has already handled the null case before this
        // runs.
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the remote binder, so passing this Proxy on sends the same service reference.
        return mRemote;
      }
      /**
       * Not part of the interface; it only reports the token the Proxy writes on each call.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void registerCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException
      {
        // Parcels come from a shared pool and are returned in the finally block, so neither may be
        // used after the method returns.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token must be the first thing in the parcel because the Stub checks it before
          // reading any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder, which the Stub delivers to the
          // implementation as a null callback.
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          // Flag 0 makes a two-way call: the calling thread blocks until the service's onTransact
          // returns, and a dead service process surfaces as a RemoteException.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          // A false status means the remote side did not handle this code; if a default
          // implementation has been set the call goes there instead of reading the empty reply.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(cb);
            return;
          }
          // Rethrows in this process any exception the service wrote into the reply; on success it
          // only consumes the no-exception marker.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally so an exception from transact or readException
          // still returns them to the pool.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same null handling as registerCallback: a null callback becomes a null binder.
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterCallback(cb);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void cancelAccident(java.lang.String accidentId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null id is written as a null string and arrives as null on the service side.
          _data.writeString(accidentId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cancelAccident, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().cancelAccident(accidentId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void cancelAccidents(java.util.List<java.lang.String> accidentsIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The list is written element by element; the service receives a separate ArrayList, so
          // later changes to the caller's list are not seen.
          _data.writeStringList(accidentsIds);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cancelAccidents, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().cancelAccidents(accidentsIds);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportAccident(java.lang.String accidentId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(accidentId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportAccident, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportAccident(accidentId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startDataCollection() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the token is sent; the reply carries just the status marker.
          boolean _status = mRemote.transact(Stub.TRANSACTION_startDataCollection, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().startDataCollection();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopDataCollection() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same token-only layout as startDataCollection.
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopDataCollection, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().stopDataCollection();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void completeRide(boolean byUser) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The boolean is sent as 1 or 0 because parcels carry it as an int.
          _data.writeInt(((byUser)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_completeRide, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().completeRide(byUser);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void immediatelyCompleteRide(boolean forceStopService, boolean disableCD) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written before disableCD; the Stub reads the two ints in this same order.
          _data.writeInt(((forceStopService)?(1):(0)));
          _data.writeInt(((disableCD)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_immediatelyCompleteRide, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().immediatelyCompleteRide(forceStopService, disableCD);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startRide() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Blocks like every other call here until the service returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_startRide, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().startRide();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateMode(int serviceMode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sent as a raw int with no range check on this side.
          _data.writeInt(serviceMode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateMode(serviceMode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enableDemoMode(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same 1-or-0 encoding as the other flags.
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_enableDemoMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().enableDemoMode(enabled);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void submitFeedback(java.lang.String accidentId, com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey parcelFeedback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The id goes first and the survey second, the order the Stub reads them.
          _data.writeString(accidentId);
          // A leading 1 marks a survey whose fields follow; a leading 0 with no fields stands for
          // null, so a null survey can be sent without failing.
          if ((parcelFeedback!=null)) {
            _data.writeInt(1);
            // Flag 0 is passed to writeToParcel, meaning no special write options.
            parcelFeedback.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_submitFeedback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().submitFeedback(accidentId, parcelFeedback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void proceedRide() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_proceedRide, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().proceedRide();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setUserActivityTriggers(int[] activityTypes) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null array is written as length -1 and arrives as null; an empty array arrives as an
          // empty array.
          _data.writeIntArray(activityTypes);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setUserActivityTriggers, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setUserActivityTriggers(activityTypes);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public int[] getUserActivityTriggers() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        // Set only after a successful remote reply; the fallback path returns directly without
        // touching it.
        int[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getUserActivityTriggers, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // The default implementation's value is returned as is, which for Default is null.
            return getDefaultImpl().getUserActivityTriggers();
          }
          _reply.readException();
          // Read after readException, matching the Stub's write order; null comes back if the
          // service returned null.
          _result = _reply.createIntArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // Returned after the finally block, so the reply parcel has already been recycled and the
        // array no longer depends on it.
        return _result;
      }
      @Override public void saveLogsLocally(boolean saveLocally) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sent as 1 or 0.
          _data.writeInt(((saveLocally)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_saveLogsLocally, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().saveLogsLocally(saveLocally);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean logsSavedLocally() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_logsSavedLocally, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // On an unhandled code the default implementation decides the answer; Default reports
            // false.
            return getDefaultImpl().logsSavedLocally();
          }
          _reply.readException();
          // Any non-zero int is read as true.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void updateDeviceInfo(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo deviceInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same presence-flag layout as submitFeedback: 1 then the fields, or 0 for null.
          if ((deviceInfo!=null)) {
            _data.writeInt(1);
            deviceInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateDeviceInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateDeviceInfo(deviceInfo);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateClientInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the token is sent, so the service has no data from this call beyond the call
          // itself.
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateClientInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateClientInfo();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState deviceState) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Presence flag then fields, with 0 standing for null.
          if ((deviceState!=null)) {
            _data.writeInt(1);
            deviceState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateDeviceState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateDeviceState(deviceState);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateDeviceConnectionState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState deviceConnectionState) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same presence-flag layout as the other device parcelables.
          if ((deviceConnectionState!=null)) {
            _data.writeInt(1);
            deviceConnectionState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateDeviceConnectionState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateDeviceConnectionState(deviceConnectionState);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String[] listLogsFiles() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_listLogsFiles, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // Fallback result is returned directly, which for Default is null.
            return getDefaultImpl().listLogsFiles();
          }
          _reply.readException();
          // A -1 length written by the service comes back as null, so callers must check before
          // iterating.
          _result = _reply.createStringArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void exportLog(java.lang.String filename) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The name is sent unchanged; no check is made on this side.
          _data.writeString(filename);
          boolean _status = mRemote.transact(Stub.TRANSACTION_exportLog, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().exportLog(filename);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendBatteryHighState(boolean isBatteryHigh) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sent as 1 or 0.
          _data.writeInt(((isBatteryHigh)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendBatteryHighState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendBatteryHighState(isBatteryHigh);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void uploadCachedData() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Token only, like the other calls with no arguments.
          boolean _status = mRemote.transact(Stub.TRANSACTION_uploadCachedData, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().uploadCachedData();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startRideForAutoMode() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Token only; the reply carries just the status marker.
          boolean _status = mRemote.transact(Stub.TRANSACTION_startRideForAutoMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().startRideForAutoMode();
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
       * Process-wide fallback shared by every Proxy instance and read on each unhandled call; it
       * is set through Stub.setDefaultImpl.
       */
      public static com.weldetro.crash_detect.ICrashDetectionService sDefaultImpl;
    }
    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION, which is 1, so registerCallback is 1 and
     * startRide at offset 9 is 10; the client's Proxy and the service's Stub must use the same
     * numbering or a call would reach the wrong case.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_cancelAccident = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_cancelAccidents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_reportAccident = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_startDataCollection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_stopDataCollection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_completeRide = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_immediatelyCompleteRide = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_startRide = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_updateMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_enableDemoMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_submitFeedback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_proceedRide = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_setUserActivityTriggers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_getUserActivityTriggers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_saveLogsLocally = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_logsSavedLocally = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_updateDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_updateClientInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_updateDeviceState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_updateDeviceConnectionState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_listLogsFiles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_exportLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_sendBatteryHighState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_uploadCachedData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    /**
     * Last code, offset 26, so the 27 calls use codes 1 through 27.
     */
    static final int TRANSACTION_startRideForAutoMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    /**
     * Only the first non-null implementation is kept: a second call, or a call with null, returns
     * false and leaves the stored one unchanged.
     */
    public static boolean setDefaultImpl(com.weldetro.crash_detect.ICrashDetectionService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Returns null until setDefaultImpl succeeds, and in that case the Proxy fallback branches are
     * skipped.
     */
    public static com.weldetro.crash_detect.ICrashDetectionService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * On a Proxy each method here is a blocking remote call that can throw RemoteException; on a
   * Stub called in the same process it is a direct method call.
   */
  public void registerCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException;
  public void unregisterCallback(com.weldetro.crash_detect.ICrashDetectionCallback cb) throws android.os.RemoteException;
  public void cancelAccident(java.lang.String accidentId) throws android.os.RemoteException;
  /**
   * Across processes the service gets a new list, so the caller keeps ownership of the one it
   * passed.
   */
  public void cancelAccidents(java.util.List<java.lang.String> accidentsIds) throws android.os.RemoteException;
  public void reportAccident(java.lang.String accidentId) throws android.os.RemoteException;
  public void startDataCollection() throws android.os.RemoteException;
  public void stopDataCollection() throws android.os.RemoteException;
  public void completeRide(boolean byUser) throws android.os.RemoteException;
  public void immediatelyCompleteRide(boolean forceStopService, boolean disableCD) throws android.os.RemoteException;
  public void startRide() throws android.os.RemoteException;
  public void updateMode(int serviceMode) throws android.os.RemoteException;
  public void enableDemoMode(boolean enabled) throws android.os.RemoteException;
  /**
   * The survey may be null, because the presence flag lets null be sent.
   */
  public void submitFeedback(java.lang.String accidentId, com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey parcelFeedback) throws android.os.RemoteException;
  public void proceedRide() throws android.os.RemoteException;
  public void setUserActivityTriggers(int[] activityTypes) throws android.os.RemoteException;
  /**
   * The result can be null: the Stub sends a null array as length -1 and Default returns null.
   */
  public int[] getUserActivityTriggers() throws android.os.RemoteException;
  public void saveLogsLocally(boolean saveLocally) throws android.os.RemoteException;
  /**
   * Carried as an int, with any non-zero value read as true.
   */
  public boolean logsSavedLocally() throws android.os.RemoteException;
  public void updateDeviceInfo(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo deviceInfo) throws android.os.RemoteException;
  public void updateClientInfo() throws android.os.RemoteException;
  public void updateDeviceState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState deviceState) throws android.os.RemoteException;
  public void updateDeviceConnectionState(com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState deviceConnectionState) throws android.os.RemoteException;
  /**
   * May return null, the same as getUserActivityTriggers.
   */
  public java.lang.String[] listLogsFiles() throws android.os.RemoteException;
  public void exportLog(java.lang.String filename) throws android.os.RemoteException;
  public void sendBatteryHighState(boolean isBatteryHigh) throws android.os.RemoteException;
  public void uploadCachedData() throws android.os.RemoteException;
  public void startRideForAutoMode() throws android.os.RemoteException;
}
