/*
 * Runs the command exchange that takes one image, or two for a CB021 unit, to the device.
 * prepareToUpdate asks for the version, and the version reply triggers the pair-info request; that
 * reply sets the ready flag and reports status 0. startOTA opens the first image and sends START.
 * A zero-status START reply begins the data frames, and each nextRun sends one more until the
 * image is exhausted and END carries the checksum. A zero-status END reply moves to the next image
 * or reports status 5. The flags mUpdating, mStarted and mEndSent decide whether nextRun may send
 * anything.
 */
package com.evtebex.ota.abota;

import com.evtebex.ota.bluetooth.BluetoothManager;
import com.evtebex.ota.data.MyDataReader;
import com.evtebex.ota.log.Logger;
import com.evtebex.ota.manager.DataReader;
import com.evtebex.ota.manager.OtaDataProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The update of the units that take their image over the OTA GATT service. Frames are
 * [0x3F, 0x30, command, ...]: 01 version (answer: version, 16 bits), 02 pair info (answer: is a
 * pair, both connected, is left), 03 start (image index, size; answer: status), 04 data (offset,
 * bytes; no answer), 05 end (checksum; answer: status). A CB021 unit takes its two images one after
 * the other.
 *
 * Status to the listener: 0 ready to update, 2 progress (info: percent), 5 image accepted, the
 * device validates and restarts, 7 error (info: the device's status code), 8 battery low.
 */
public class ABOta {

    public interface EventListener {
        void onStatusChanged(int status, float info);

        void onReceiveVersion(int version);

        void onReceiveTwsInfo(boolean isTwsDevice, boolean isConnected);

        void onReceiveChannel(boolean isLeft);
    }

    private static final String TAG = "ABOta";
    private static final byte PREFIX_0 = 0x3F;
    private static final byte PREFIX_1 = 0x30;
    public static final int CMD_VERSION = 0x01;
    public static final int CMD_PAIR_INFO = 0x02;
    public static final int CMD_START = 0x03;
    public static final int CMD_DATA = 0x04;
    public static final int CMD_END = 0x05;
    /**
     * Two prefix bytes, one command byte and a four-byte offset, matching frame[0] to frame[6] in
     * sendNext.
     */
    private static final int DATA_HEADER = 7;
    private static final int STATUS_BATTERY_LOW = 8;

    private EventListener mListener;
    private BluetoothManager mSender;
    private final List<DataReader> mImages = new ArrayList<>();
    private boolean mIsCB021;
    private boolean mReady;
    private boolean mUpdating;
    private boolean mEndSent;
    private boolean mStarted;
    private int mImageIndex;
    private OtaDataProvider mProvider;
    private long mChecksum;

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void cancelEventListener() {
        mListener = null;
    }

    public void setSendCallback(BluetoothManager sender) {
        mSender = sender;
    }

    public void setIsCB021(boolean isCB021) {
        mIsCB021 = isCB021;
    }

    /**
     * Replaces the whole list, so a single-image update never carries a leftover second image.
     */
    public void setOTADataReader_CBO20(MyDataReader reader) {
        mImages.clear();
        mImages.add(reader);
    }

    public void setOTA_CB021BT893Data(MyDataReader reader) {
        setImage(0, reader);
    }

    public void setOTA_CB021BT895Data(MyDataReader reader) {
        setImage(1, reader);
    }

    /**
     * Pads with null so index 1 can be set before index 0; startOTA refuses to start while any
     * null slot remains.
     */
    private void setImage(int index, DataReader reader) {
        while (mImages.size() <= index) {
            mImages.add(null);
        }
        mImages.set(index, reader);
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    public boolean isReadyToUpdate() {
        return mReady;
    }

    /** Asks the device for its version and pair state; status 0 follows when both are known. */
    public void prepareToUpdate() {
        mReady = false;
        send(CMD_VERSION);
    }

    public void startOTA() {
        int expected = mIsCB021 ? 2 : 1;
        // For example, a CB021 unit with only the BT893 image set has a list size of 1, below 2,
        // so the update fails at once with status 7 and info 4101.
        if (!mReady || mImages.size() < expected || mImages.contains(null)) {
            status(7, 4101);
            return;
        }
        mImageIndex = 0;
        mUpdating = true;
        startImage();
    }

    private void startImage() {
        try {
            if (mProvider != null) {
                mProvider.close();
            }
            // The previous image's provider is closed first, so moving to the second image doesn't
            // leave the first one open.
            mProvider = OtaDataProvider.create(mImages.get(mImageIndex));
            mProvider.open();
            // 244 is 247, the MTU BleManager requests, minus the 3-byte ATT write header.
            mProvider.setPacketSize(244);
        } catch (IOException e) {
            Logger.e(TAG, "image: " + e);
            mUpdating = false;
            status(7, 4101);
            return;
        }
        mEndSent = false;
        // The checksum starts again for each image, so END carries only this image's sum.
        mChecksum = 0;
        int size = mProvider.getDataSize();
        // The size goes out big-endian, and send keeps the low byte of each argument: 0x00012345
        // becomes 00 01 23 45.
        send(CMD_START, mImageIndex, size >> 24, size >> 16, size >> 8, size);
    }

    /** The last frame reached the device: the next data packet, or the end, goes out. */
    public void nextRun() {
        // Nothing is sent before the device accepts START or after END is out, so the write
        // acknowledgement for END itself sends nothing more.
        if (!mUpdating || mProvider == null || mEndSent || !mStarted) {
            return;
        }
        sendNext();
    }

    private void sendNext() {
        if (mProvider.isAllDataSent()) {
            mEndSent = true;
            send(CMD_END, (int) (mChecksum >> 24), (int) (mChecksum >> 16), (int) (mChecksum >> 8), (int) mChecksum);
            return;
        }
        try {
            int offset = mProvider.getStartAddress();
            byte[] data = mProvider.nextData(DATA_HEADER);
            for (byte b : data) {
                // The checksum is the sum of the unsigned bytes modulo 2^32: bytes 0xFF and 0x01
                // add 256, not 0.
                mChecksum = (mChecksum + (b & 0xFF)) & 0xFFFFFFFFL;
            }
            byte[] frame = new byte[DATA_HEADER + data.length];
            frame[0] = PREFIX_0;
            frame[1] = PREFIX_1;
            frame[2] = CMD_DATA;
            frame[3] = (byte) (offset >> 24);
            frame[4] = (byte) (offset >> 16);
            frame[5] = (byte) (offset >> 8);
            frame[6] = (byte) offset;
            System.arraycopy(data, 0, frame, DATA_HEADER, data.length);
            mSender.send(frame);
            int images = mImages.size();
            // Progress is spread over all images. On the second of two images, a provider progress
            // of 50 gives (1*100 + 50) / 2 = 75.
            status(2, (mImageIndex * 100f + mProvider.getProgress()) / images);
        } catch (IOException e) {
            mUpdating = false;
            status(7, 4101);
        }
    }

    public void handleData(byte[] data) {
        if (data == null || data.length < 3 || data[0] != PREFIX_0 || data[1] != PREFIX_1) {
            return;
        }
        // p is the device's status byte in START and END replies. A reply with no payload reads as
        // 0, which counts as success.
        int p = data.length > 3 ? data[3] & 0xFF : 0;
        switch (data[2]) {
            case CMD_VERSION:
                if (data.length >= 5 && mListener != null) {
                    mListener.onReceiveVersion(((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
                }
                // The pair-info request goes out even when the version reply is too short to carry
                // a version.
                send(CMD_PAIR_INFO);
                break;
            case CMD_PAIR_INFO:
                if (data.length >= 6 && mListener != null) {
                    mListener.onReceiveTwsInfo(data[3] != 0, data[4] != 0);
                    mListener.onReceiveChannel(data[5] != 0);
                }
                // Ready is set whatever the pair state is, and even if the reply was too short to
                // decode.
                mReady = true;
                status(0, 0);
                break;
            case CMD_START:
                if (p == 0) {
                    mStarted = true;
                    sendNext();
                } else {
                    mUpdating = false;
                    // Device status 8 maps to listener status 8 and any other non-zero status maps
                    // to 7; in both cases info carries the device's code.
                    status(p == STATUS_BATTERY_LOW ? 8 : 7, p);
                }
                break;
            case CMD_END:
                // Cleared before anything else, so nextRun stays idle until the next image's START
                // is accepted.
                mStarted = false;
                if (p != 0) {
                    mUpdating = false;
                    status(7, p);
                } else if (mImageIndex + 1 < mImages.size()) {
                    mImageIndex++;
                    // startImage resets mEndSent and the checksum before the next START goes out.
                    startImage();
                } else {
                    mUpdating = false;
                    status(5, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The image list and the listener are kept. Because mReady is cleared, startOTA fails until
     * prepareToUpdate completes again.
     */
    public void release() {
        mUpdating = false;
        mReady = false;
        mStarted = false;
        if (mProvider != null) {
            try {
                mProvider.close();
            } catch (IOException e) {
                Logger.e(TAG, "close: " + e);
            }
            mProvider = null;
        }
    }

    private void status(int status, float info) {
        if (mListener != null) {
            mListener.onStatusChanged(status, info);
        }
    }

    /**
     * Frames are dropped without notice when no sender is set; each argument is cut to its low 8
     * bits.
     */
    private void send(int command, int... args) {
        if (mSender == null) {
            return;
        }
        byte[] frame = new byte[3 + args.length];
        frame[0] = PREFIX_0;
        frame[1] = PREFIX_1;
        frame[2] = (byte) command;
        for (int i = 0; i < args.length; i++) {
            frame[3 + i] = (byte) args[i];
        }
        mSender.send(frame);
    }
}
