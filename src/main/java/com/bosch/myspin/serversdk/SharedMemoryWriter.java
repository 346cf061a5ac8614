/*
 * Exposes a SharedMemoryChannel as a MemoryBuffer. Size and address come straight from the
 * channel's fields, and data goes through its output stream without any memory mapping.
 */
package com.bosch.myspin.serversdk;

import java.io.IOException;

public final class SharedMemoryWriter implements MemoryBuffer {

    public final SharedMemoryChannel channel;

    public SharedMemoryWriter(SharedMemoryChannel channel) {
        this.channel = channel;
    }

    @Override
    public final int getSize() {
        return channel.size;
    }

    @Override
    public final long getAddress() {
        return channel.address;
    }

    @Override
    public final void unmapMemoryBuffer() {
        // nothing is needed, no memory mapping performed
    }

    @Override
    public final void write2(byte[] data) throws IOException {
        // Writes all of data to the channel's output stream; getSize and getAddress are not
        // consulted here.
        channel.getOutputStream().write(data);
    }

}
