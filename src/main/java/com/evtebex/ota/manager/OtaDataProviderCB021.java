/*
 * Serves an update image from a DataReader in packet-sized chunks, optionally limited to blocks.
 * open() loads the size and runs the header check; each read then advances fileOffset, which also
 * serves as the start address and drives the progress and end tests. A block begins when
 * getTotalLengthToBeSent records blockOffset. getDataToBeSent then stops each chunk at the block
 * end, and isBlockSendFinish reports when the block is done. close() resets the offsets and sizes
 * so the provider can be opened again.
 */
package com.evtebex.ota.manager;

import com.evtebex.ota.log.Logger;

import java.io.IOException;

final class OtaDataProviderCB021 extends OtaDataProvider {
    private final DataReader dataReader;
    private int dataSize;
    private final String TAG = "DataReaderCB021";

    private boolean isCompressedData = false;

    /**
     * -1 (same value as UNDEFINED_BLOCK_SIZE) means there is no block limit and the whole
     * remaining file counts as one block.
     */
    private int blockSize = -1;

    /**
     * Value of fileOffset when the current block began; it is set only by getTotalLengthToBeSent.
     */
    private int blockOffset = 0;

    private int packetSize = 20;
    /**
     * Position of the next byte to read, advanced by the number of bytes each read actually
     * returns.
     */
    private int fileOffset = 0;

    public OtaDataProviderCB021(DataReader dataReader) {
        super(dataReader);
        this.dataReader = dataReader;
    }

    @Override
    public void open() throws IOException {
        dataReader.open();
        // The size is cached here, so open() must run before any length, progress or read call.
        this.dataSize = dataReader.getSize();
        isCompressedData = checkIfCompressedData();
    }

    @Override
    public void close() throws IOException {
        fileOffset = 0;
        blockOffset = 0;
        packetSize = 20;
        blockSize = -1;
        dataReader.close();
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    public boolean isCompressedData() {
        return isCompressedData;
    }

    @Override
    public int getStartAddress() {
        return fileOffset;
    }

    @Override
    public void setStartAddress(int address) {
        this.fileOffset = address;
    }
    @Override
    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }
    @Override
    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    /**
     * With dataSize 0 this float division yields NaN rather than throwing.
     */
    @Override
    public float getProgress() {
        return (float) (fileOffset * 100) / getDataSize();
    }

    @Override
    public boolean isBlockSendFinish() {
        if(blockSize ==-1) return isAllDataSent();
        // Example: blockOffset 4096 and blockSize 4096 finish when fileOffset reaches 8192, or
        // earlier if the file ends first.
        return (fileOffset - blockOffset == blockSize) || isAllDataSent();
    }

    @Override
    public boolean isAllDataSent() {
        return fileOffset == getDataSize();
    }

    /**
     * Besides returning the count, this marks the start of a new block, so it must be called
     * before each block's packets. Example: size 10000, blockSize 4096, fileOffset 8192 returns
     * 1808.
     */
    @Override
    public int getTotalLengthToBeSent() {
        if(blockSize ==-1){
          return  getDataSize() - fileOffset;
        }else{
            blockOffset =fileOffset;
            return Math.min(getDataSize() - fileOffset,blockSize);
        }
    }

    @Override
    byte[] getStartData(final int headerLength) throws IOException {
        final int blockLen = this.blockSize==-1?getDataSize():blockSize;

        Logger.d(TAG,"getStartData:dataLen="+blockLen +", packetSize - headerSize = "+ packetSize+"-"+headerLength);
        // Example: packetSize 20 and header 4 give 16 bytes. Unlike getDataToBeSent, this does not
        // clip at the block end.
        final int dataLen = Math.min(blockLen, packetSize - headerLength);
        // 不能超过文件长度
        int readLen = dataLen;
        if (fileOffset + dataLen > getDataSize()) {
            readLen = getDataSize() - fileOffset;
        }

        byte[] buffer = new byte[readLen];
        int len = dataReader.read(fileOffset, buffer, 0, readLen);
        if (len < 0) {
            throw new IOException("read data failed");
        }
        // The reader may return fewer bytes than asked, so the result is trimmed to the actual
        // count.
        byte[] result = new byte[len];
        System.arraycopy(buffer,0,result,0,len);
        fileOffset += len;
        Logger.d(TAG, "getStartData: fileOffset=" + fileOffset + ", length= " + readLen+",readLength="+len);
        return result;
    }

    @Override
    byte[] getDataToBeSent(final int headerLength) throws IOException {
        final int blockLen = this.blockSize==-1?getDataSize():blockSize;

        final int dataLen = Math.min(blockLen, packetSize - headerLength);
        Logger.d(TAG,"getDataToBeSent:dataLen="+dataLen +", packetSize - headerSize = "+ packetSize+"-"+headerLength);
        // 不能超过文件长度
        int readLen = dataLen;
        // Example: blockSize 4096, blockOffset 0, fileOffset 4090 and dataLen 16 give readLen 6,
        // ending exactly on the block boundary.
        if(dataLen+ fileOffset - blockOffset  > blockSize && this.blockSize!=-1) {
            Logger.d(TAG,"判断是否超出blockSize:fileOffset="+fileOffset +", blockOffset ="+ blockOffset);
            readLen = blockSize - (fileOffset - blockOffset);
        }
        // Length is clipped at the end of the current block and at end of file.
        if (fileOffset + readLen > getDataSize() ) { // 超过当前文件大小
            readLen = getDataSize() - fileOffset;
        }

        Logger.d(TAG, "getDataToBeSent: fileOffset=" + fileOffset + ", length= " + readLen);
        byte[] buffer = new byte[readLen];
        int len = dataReader.read(fileOffset, buffer, 0, readLen);
        if (len < 0) {
            throw new IOException("read data failed");
        }
        byte[] result = new byte[len];
        System.arraycopy(buffer,0,result,0,len);

        fileOffset += len;
        return result;
    }

    @Override
    public byte[] getHash() throws IOException {
        return dataReader.getHash();
    }


    /**
     * <p>Checks whether the data starts with a compressed-data header.</p>
     *
     * @throws IOException if an error occurs
     */
    private boolean checkIfCompressedData() throws IOException {
        final byte[] header = new byte[4];
        // Data shorter than four bytes, or a short read, is treated as not compressed.
        if (dataReader.read(0, header, 0, 4) == 4) {
            return checkHeaderIfCompressedData(header);
        }

        return false;
    }

    private boolean checkHeaderIfCompressedData(final byte[] header) {
        // Compares the first three bytes with fixed values; a fourth byte is read but not checked.
        return header.length >= 3 && header[0] == 80 && header[1] == 79 && header[2] == 84;
    }
}
