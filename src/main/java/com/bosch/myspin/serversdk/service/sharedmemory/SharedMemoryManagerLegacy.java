package com.bosch.myspin.serversdk.service.sharedmemory;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bosch.myspin.serversdk.SharedMemoryReader;
import com.bosch.myspin.serversdk.SharedMemoryWriter;
import com.bosch.myspin.serversdk.SharedMemoryChannel;
import com.bosch.myspin.serversdk.MemoryBuffer;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Manages a legacy memory file screen buffer, which is handed over to the client by a binder transaction.
 */
public class SharedMemoryManagerLegacy extends MemoryManager {

    private static final Logger.LogComponent logComponent3 = Logger.LogComponent.ScreenCapturing;
    SharedMemoryChannel memoryFile;
    private SharedMemoryReader memoryReader;
    /**
     * Reported by getSharedMemorySize until createMemory runs, even while hasValidSharedMemory is
     * false.
     */
    private int memorySize = 1500000;


    /**
     * Constructor.
     */
    public SharedMemoryManagerLegacy() {
        Logger.logDebug(logComponent3, "SharedMemoryManager/SharedMemoryManager, name: MySpinServiceSharedMemory");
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
        Logger.logDebug(logComponent3, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy()");
        if (iBinder == null) {
            throw new IllegalArgumentException("Argument IBinder must no be null");
        }
        // Request shared memory from the service.
        Parcel send = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ParcelFileDescriptor descriptor = null;
        // Shadows the field of the same name. It stays 0 if the transaction fails, but then the
        // descriptor is also null and an IOException follows.
        int memorySize = 0;
        try {
            // send request, get response
            //Init pipeline IO token for target interface call.
            send.writeInterfaceToken("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");
            iBinder.transact(SHARED_MEM_TRANSACTION_CODE, send, reply, 0);
            if(reply == null) {
                throw new IOException("Reply parcel is null");
            } else {
                // Reply layout is an int status, then a file descriptor, then the length as an
                // int. This order must match createSharedMemoryResponse.
                int prefixId = reply.readInt();
                if (prefixId != 0) {
                    throw new IOException("Reply content prefix error. Reply prefix: ["+prefixId+" ]");
                }
                // hasFileDescriptors is only logged; a missing descriptor is caught by the null
                // check further down.
                Logger.logDebug(logComponent3, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy,  (AppSDK => Service) found ? " + reply.hasFileDescriptors());

                descriptor  = reply.readFileDescriptor();
                memorySize = reply.readInt();
            }
        } catch (RemoteException e) {
            // Only logged; descriptor stays null, so an IOException is thrown below.
            Logger.logError(logComponent3, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy", e);
        } finally {
            // clear for next transaction
            if (reply!=null) {
                reply.recycle();
            }
            send.recycle();
        }
        if (descriptor == null) {
            throw new IOException("ParcelFileDescriptor is null");
        }
        // Maps the received descriptor with the length the service sent, not with any locally
        // known size.
        SharedMemoryChannel tmpMemory = new SharedMemoryChannel(descriptor.getFileDescriptor(), memorySize);
        return new SharedMemoryWriter(tmpMemory);
    }

    @Override
    public void createMemory(int sharedMemSize) throws IOException {
        Logger.logDebug(logComponent3,
                "SharedMemoryManager/createMemory, size: " + sharedMemSize + ", API Level: " + Build.VERSION.SDK_INT);
        // Any IOException here reaches onRuntimeBegins, which logs it and leaves the previous
        // state untouched.
        SharedMemoryChannel newFile = new SharedMemoryChannel(sharedMemSize);
        releaseMemory();
        memoryFile = newFile;
        memoryReader = new SharedMemoryReader(memoryFile);
        memorySize = sharedMemSize;
    }

    @Override
    public void createSharedMemoryResponse(Parcel data, Parcel reply) {
        if (data==null) {throw new NullPointerException("Parameter [data] must not be null!");}
        if (reply==null) {throw new NullPointerException("Parameter [reply] must not be null!");}
        data.enforceInterface("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");
        if (memoryFile!= null) {
            Logger.logDebug(logComponent3, "SharedMemoryManager/createSharedMemoryResponse, legacy sharedMemory");
            reply.writeInt(0);  //okay=zero
            // Descriptor and length follow the zero status, matching the read order in
            // createWriter. The length comes from memoryFile rather than memorySize.
            reply.writeFileDescriptor(memoryFile.getFileDescriptor());
            reply.writeInt(memoryFile.length());
            reply.writeNoException();
        } else {
            Logger.logWarning(logComponent3, "SharedMemoryManager/createSharedMemoryResponse: Can't create shared memory");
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
        return memoryFile != null;
    }

    @Override
    public void releaseMemory() {
        Logger.logDebug(logComponent3,"SharedMemoryManager/releaseMemory()");
        if(memoryFile != null) {
            memoryFile.close();
        }
        // Clearing the fields makes hasValidSharedMemory false, so the next onRuntimeBegins
        // creates a new memory file.
        memoryFile = null;
        memoryReader = null;
    }
}
