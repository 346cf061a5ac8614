/*
 * Random-access byte source for an update image. Callers open it, read at absolute positions, and
 * ask for its size and hash.
 */
package com.evtebex.ota.manager;

import java.io.IOException;

public interface DataReader {
    void open() throws IOException;

    void close() throws IOException;

    int read(int pos, byte[] buffer, int offset, int size) throws IOException;

    int getSize() throws IOException;

    byte[] getHash() throws IOException;
}
