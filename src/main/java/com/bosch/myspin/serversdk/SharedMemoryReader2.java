/*
 * Maps an Android SharedMemory region and serves reads from its start through a read-only view.
 * Each read copies one frame into a caller array, and unmapMemoryBuffer releases the mapping.
 */
package com.bosch.myspin.serversdk;

import android.os.SharedMemory;
import android.system.ErrnoException;

import com.bosch.myspin.serversdk.service.sharedmemory.MemoryReader;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Implementation of {@link MemoryReader} for Buffer based shared memory
 */
public final class SharedMemoryReader2 implements MemoryReader {
    public ByteBuffer buffer;

    public SharedMemoryReader2(SharedMemory sharedMemory) throws IOException {
        try {
            buffer = sharedMemory.mapReadWrite();
        } catch (ErrnoException e) {
            Logger.logError(ScreenCapturingLog.logComponent, "MemoryReaderWriterFactory, ", e);
            throw new IOException(e);
        }
    }

    @SuppressWarnings("checkstyle:EmptyLineSeparator")
    /*
    com.bosch.myspin.serversdk.service.sharedmemory.MemoryReader functionality
     */
    @Override
    public int read(byte[] data, int offset, int frameSize) {
        // A fresh read-only view starts at the mapping's unmoved position 0 each call. offset is
        // the destination index in data, not a position in shared memory. A frameSize beyond the
        // region throws BufferUnderflowException.
        buffer.asReadOnlyBuffer().get(data, offset, frameSize);
        return frameSize;
    }

    @Override
    public void unmapMemoryBuffer() {
        // The null check makes a second unmap call do nothing.
        if (buffer != null) {
            SharedMemory.unmap(buffer);
            buffer = null;
        }
    }
}
