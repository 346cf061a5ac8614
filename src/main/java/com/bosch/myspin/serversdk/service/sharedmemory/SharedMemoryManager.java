package com.bosch.myspin.serversdk.service.sharedmemory;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.system.ErrnoException;

import com.bosch.myspin.serversdk.SharedMemoryReader2;
import com.bosch.myspin.serversdk.SharedMemoryBuffer;
import com.bosch.myspin.serversdk.MemoryBuffer;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Manages a SharedMemory screen buffer, which is handed over to the client by a binder transaction.
 */
public class SharedMemoryManager extends MemoryManager {
    private static final Logger.LogComponent logComponent2 = Logger.LogComponent.ScreenCapturing;

    private SharedMemory sharedMemory;
    private SharedMemoryReader2 memoryReader;
    /**
     * Reported by getSharedMemorySize until createMemory runs, even while hasValidSharedMemory is
     * false.
     */
    private int memorySize = 1500000;

    /**
     * Constructor.
     */
    public SharedMemoryManager() {
        Logger.logDebug(logComponent2, "SharedMemoryManager/SharedMemoryManager, name: MySpinServiceSharedMemory");
    }

    /**
     * Get a memory buffer for a specific service
     * @param iBinder to request a shared memory to (IBinder from ServiceConnection).
     * @return Returns a new instance. NEVER null.
     * @throws IllegalArgumentException if IBinder is null
     * @throws IOException in various error cases where the above described functionality can not be ensured. Reasons could be:
     * <ul>
     * <li>the reply is missing or has an error prefix
     * <li>RemoteException occurred in low-level transaction method
     * <ul>
     */
    public static MemoryBuffer createWriter(IBinder iBinder) throws IOException
    {
        Logger.logDebug(logComponent2, "SharedMemoryManager/requestSharedMemoryFromService()");
        if (iBinder == null) {
            throw new IllegalArgumentException("Argument IBinder must no be null");
        }
        // Request shared memory from the service.
        Parcel send = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        SharedMemory sharedMemoryReq = null;
        try {
            // send request, get response
            //Init pipeline IO token for target interface call.
            send.writeInterfaceToken("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");
            // Flags 0 makes this a synchronous call, so the reply is filled when transact returns.
            iBinder.transact(MemoryManager.SHARED_MEM_TRANSACTION_CODE, send, reply, 0);
            if(reply == null) {
                throw new IOException("Reply parcel is null");
            } else {
                // Reply layout is an int status, where zero means success, then the SharedMemory
                // parcelable. This order must match createSharedMemoryResponse.
                int prefixId = reply.readInt();
                if (prefixId != 0) {
                    throw new IOException("Reply content prefix error. Reply prefix: ["+prefixId+" ]");
                }
                sharedMemoryReq  = reply.readParcelable(SharedMemory.class.getClassLoader());
                Logger.logDebug(logComponent2, "SharedMemoryManager/requestSharedMemoryFromService:  (AppSDK => Service) found ? " + (sharedMemoryReq == null ? false : true));
            }
        } catch (RemoteException e) {
            // Only logged; sharedMemoryReq stays null, so the check below turns this into an
            // IOException.
            Logger.logError(logComponent2, "SharedMemoryManager/requestSharedMemoryFromService. ", e);
        } finally {
            // clear for next transaction
            if (reply!=null) {
                // The parcelable has already been read, so both parcels can be recycled on every
                // path.
                reply.recycle();
            }
            send.recycle();
        }
        if (sharedMemoryReq == null) {
            throw new IOException("SharedMemory is null");
        }
        return new SharedMemoryBuffer(sharedMemoryReq);
    }

    @Override
    public void createMemory(int sharedMemSize) throws IOException {
        // Set only after creation succeeds, so after an ErrnoException the size, the previous
        // buffer and reader, if any, stay in place.
        Logger.logDebug(logComponent2,
                "SharedMemoryManager/createMemory, size: " + sharedMemSize + ", API Level: " + Build.VERSION.SDK_INT);
        // ErrnoException is handled here, so onRuntimeBegins never sees a failure from this class.
        try {
            SharedMemory newMemory = SharedMemory.create("MySpinServiceSharedMemory", sharedMemSize);
            SharedMemoryReader2 newReader = new SharedMemoryReader2(newMemory);
            releaseMemory();
            sharedMemory = newMemory;
            memoryReader = newReader;
            memorySize = sharedMemSize;
        } catch (ErrnoException e) {
            Logger.logError(logComponent2, "SharedMemoryManager/create, Can't create shared memory. ", e);
        }
    }

    @Override
    public void createSharedMemoryResponse(Parcel data, Parcel reply)  {
        if (data==null) {throw new NullPointerException("Parameter [data] must not be null!");}
        if (reply==null) {throw new NullPointerException("Parameter [reply] must not be null!");}
        // Throws SecurityException if the caller wrote a different interface token.
        data.enforceInterface("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");

        if (sharedMemory!=null) {
            Logger.logDebug(logComponent2, "SharedMemoryManager/createSharedMemoryResponse, new sharedMemory");
            // Status goes first, then the parcelable, in the order createWriter reads them.
            reply.writeInt(0);  //okay=zero
            reply.writeParcelable(sharedMemory, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            reply.writeNoException();
        } else {
            Logger.logWarning(logComponent2, "SharedMemoryManager/createSharedMemoryResponse: Can't create shared memory");
            //just make sure some default error handling takes place
            reply.writeInt(1);  //okay=zero
            IllegalStateException ex = new IllegalStateException("No shared memory available");
            reply.writeException(ex);
        }
    }

    @Override
    public MemoryReader getSharedMemoryReader() {
        return memoryReader;
    }

    @Override
    public int getSharedMemorySize() {
        return memorySize;
    }

    @Override
    public boolean hasValidSharedMemory() {
        return sharedMemory != null;
    }

    @Override
    public void releaseMemory() {
        Logger.logDebug(logComponent2,"SharedMemoryManager/releaseMemory()");
        // The reader's mapping is released before the SharedMemory is closed. Nulling both fields
        // makes hasValidSharedMemory false, so the next onRuntimeBegins creates a new buffer.
        if(memoryReader != null){
            memoryReader.unmapMemoryBuffer();
        }
        if(sharedMemory != null) {
            sharedMemory.close();
            sharedMemory = null;
        }
        memoryReader = null;
    }
}
