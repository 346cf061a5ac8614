package com.bosch.myspin.serversdk;

import java.io.IOException;

/**
 * Interface over a memory buffer.
 */
public interface MemoryBuffer {

    /**
     * Unmap memory buffer
     */
    void unmapMemoryBuffer();

    /**
     * Requests writing of the {@code data} to shared memory buffer.
     *
     * @param data byte array of data to be written to shared memory buffer
     */
    void write2(byte[] data) throws IOException;

    /**
     * Gets size of the shared memory block.
     *
     * @return int size of the shared memory block.
     */
    int getSize();

    /**
     * Gets address of the shared memory block. The address is used into native code to get direct access
     * to a buffer ot the shared memory block.
     *
     * @return long address of the shared memory block.
     */
    long getAddress();
}
