package com.bosch.myspin.serversdk.service.sharedmemory;

import java.io.IOException;

/**
 * Shared memory reader interface
 */
public interface MemoryReader {

    /**
     * Perform a read operation from shared memory. Content of shared memory will be written to the provided buffer.
     * @param buffer     the buffer into which the data is read.
     * @param offset    the start offset of the data.
     * @param length    the maximum number of bytes in buffer to be read.
     * @return          number of bytes read from shared memory.
     * @throws IOException if shared memory can not be read
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Release a referenced Memory buffer back to the system.<br>
     * A MemoryBuffer must be unmapped when not used anymore in order to free the memory reference
     * for this buffer in the corresponding process.
     */
    void unmapMemoryBuffer();
}
