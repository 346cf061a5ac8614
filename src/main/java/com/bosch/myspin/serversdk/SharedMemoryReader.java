/*
 * Reads bytes from a SharedMemoryChannel's input stream behind the MemoryReader interface. No
 * memory is mapped, so unmapping does nothing.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.service.sharedmemory.MemoryReader;

import java.io.IOException;

public final class SharedMemoryReader implements MemoryReader {

    public final SharedMemoryChannel channel;

    public SharedMemoryReader(SharedMemoryChannel channel) {
        this.channel = channel;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Returns the stream's read count, so fewer than length bytes, or -1 at end of stream, can
        // come back.
        return channel.getInputStream().read(buffer, offset, length);
    }

    @Override
    public final void unmapMemoryBuffer() {
        // nothing is needed, no memory mapping performed
    }

}
