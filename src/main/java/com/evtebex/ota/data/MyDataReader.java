/*
 * Reads an image file at absolute positions through a RandomAccessFile that opens on first use.
 * read and getSize open it as needed, and getHash computes an MD5 digest over the whole file in
 * 4096-byte chunks.
 */
package com.evtebex.ota.data;

import com.evtebex.ota.manager.DataReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads an update image file by absolute position.
 */
public class MyDataReader implements DataReader {

    private final String mPath;
    private RandomAccessFile mFile;

    public MyDataReader(String path) {
        mPath = path;
    }

    @Override
    public void open() throws IOException {
        // Calling open more than once reuses the open file.
        if (mFile == null) {
            mFile = new RandomAccessFile(new File(mPath), "r");
        }
    }

    @Override
    public void close() throws IOException {
        if (mFile != null) {
            mFile.close();
            mFile = null;
        }
    }

    @Override
    public int read(int pos, byte[] buffer, int offset, int size) throws IOException {
        open();
        mFile.seek(pos);
        // May return fewer bytes than requested, or -1 at end of file.
        return mFile.read(buffer, offset, size);
    }

    @Override
    public int getSize() throws IOException {
        open();
        return (int) mFile.length();
    }

    @Override
    public byte[] getHash() throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int size = getSize();
            for (int pos = 0; pos < size; ) {
                int n = read(pos, buffer, 0, Math.min(buffer.length, size - pos));
                // A short file or failed read ends the loop, so the digest covers only the bytes
                // read so far.
                if (n <= 0) {
                    break;
                }
                digest.update(buffer, 0, n);
                // A 10,000-byte file is read as 4096, 4096 and 1808 bytes.
                pos += n;
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers handle only IOException.
            throw new IOException(e);
        }
    }
}
