package com.bosch.myspin.serversdk.service.sharedmemory;

import android.os.Parcel;

import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * A class that handles a given sharedMemory/sharedMemoryLegacy screen buffer.
 */
public abstract class MemoryManager {
    /**
     * Binder transaction code sent by createWriter and answered by createSharedMemoryResponse;
     * both sides must use the same value.
     */
    public static final int SHARED_MEM_TRANSACTION_CODE = 4097;
    private static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    /**
     * Only an existing buffer is released, so repeated disconnects do nothing after the first.
     */
    public void onDeviceDisconnected() {
        //Clear shared memory if available
        if (hasValidSharedMemory()) {
            releaseMemory();
        }
    }

    public void onRuntimeBegins(int orientationScreenWidth, int orientationScreenHeight) {
        // Four bytes per pixel, so 800 x 480 needs 1,536,000 bytes. A smaller or equal screen
        // reuses the current buffer, which may then be larger than needed.
        if (!hasValidSharedMemory() || ((orientationScreenWidth * orientationScreenHeight) * 4) > getSharedMemorySize()) {
            //Create memory file only if none exists or requested screen size is bigger then current size.
            try {
                createMemory((orientationScreenWidth * orientationScreenHeight) * 4);
            } catch (IOException e) {
                // Failure is only logged, so hasValidSharedMemory may stay false and callers must
                // check it before reading.
                Logger.logError(logComponent, "SharedMemoryManager/createMemFile an error occurred while creating Memory file" + e);
            }
        }
    }

    /**
     * Create a shared memory buffer
     * @param sharedMemSize The size of the shared memory to be allocated as per requested screen size (x * y * 4)
     */
    abstract void createMemory(int sharedMemSize) throws IOException;


    /**
     * Getter for the Shared Memory buffer size
     * @return the buffer's size
     * @see #createMemory(int)
     */
    abstract int getSharedMemorySize();

    /**
     * Getter for the Shared Memory reader
     * @return the reader of the current buffer
     * @see #createMemory(int)
     */
    public abstract MemoryReader getSharedMemoryReader();

    /**
     * @return true whenever a shared memory buffer has been created, false otherwise
     */
    public abstract boolean hasValidSharedMemory();

    /**
     * Release the shared memory if available
     */
    abstract void releaseMemory();

    /**
     * Writes the response to a SHARED_MEM_TRANSACTION_CODE request.
     * @param data                                    is the received request parcel.
     * @param reply                                  is the parcel into which we write the data or in case of a failure an error result.
     * @throws NullPointerException if any argument/parameter is null
     */
    public abstract void createSharedMemoryResponse(Parcel data, Parcel reply);


}
