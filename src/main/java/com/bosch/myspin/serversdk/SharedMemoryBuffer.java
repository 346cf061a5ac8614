/*
 * Maps an Android SharedMemory region read-write and exposes it as a MemoryBuffer. The constructor
 * records the region's size and its native address through NativeCompressionHandler, so native
 * code can write frames directly. write2 overwrites the region from its start, and
 * unmapMemoryBuffer releases the mapping.
 */
package com.bosch.myspin.serversdk;

import android.os.SharedMemory;
import android.system.ErrnoException;

import com.bosch.myspin.serversdk.compression.NativeCompressionHandler;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Implements {@link MemoryBuffer} using {@link SharedMemory}
 */
public final class SharedMemoryBuffer implements MemoryBuffer {
    public ByteBuffer buffer;
    public final long address;
    /**
     * Stays at -1 only if construction fails, in which case no instance is returned.
     */
    public int size = -1;

    public SharedMemoryBuffer(SharedMemory sharedMemory) throws IOException {
        try {
            buffer = sharedMemory.mapReadWrite();
            size = sharedMemory.getSize();
            // The native address is taken from the mapped buffer, so it is only meaningful until
            // unmapMemoryBuffer is called.
            address = NativeCompressionHandler.getBufferAddressNative(buffer);
        } catch (ErrnoException e) {
            Logger.logError(ScreenCapturingLog.logComponent, "MemoryReaderWriterFactory, ", e);
            // Mapping failures are rethrown as IOException to match the MemoryBuffer contract.
            throw new IOException(e);
        }
    }

    /*
    com.bosch.myspin.serversdk.MemoryBuffer functionality
     */
    @Override
    public void unmapMemoryBuffer() {
        if (buffer != null) {
            SharedMemory.unmap(buffer);
            buffer = null;
        }
    }

    @SuppressWarnings("checkstyle:EmptyLineSeparator")
    /**
     * Writes bytes to the shared memory.
     *
     * @param data byte array of data
     */
    @Override
    public void write2(byte[] data) throws IOException {
        ((Buffer) buffer).clear();
        // After clear the write starts at offset 0; data longer than the region throws
        // BufferOverflowException from ByteBuffer.
        buffer.put(data);
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public long getAddress() {
        return address;
    }
}
