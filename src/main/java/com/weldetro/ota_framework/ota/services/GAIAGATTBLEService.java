/*
 * Runs one GATT link and at most one firmware upgrade at a time. GATT callbacks, the response
 * timeout and sendConfirmation all handle their work on the main looper. A client binds, adds a
 * Handler, enables the upgrade and calls connectToDevice, then waits for GAIA ready before calling
 * startUpgrade. GAIA ready arrives after service discovery and the CCC descriptor write. Outgoing
 * command frames are serialized through a queue, and the next frame goes out only after the
 * previous write's callback. onResponse sorts notifications into acknowledgements and upgrade
 * packets. onVmuPacket then advances the protocol, with mUpgrading gating each step and a single
 * rearmed timeout ending stalls.
 */
package com.weldetro.ota_framework.ota.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

/**
 * Firmware upgrade of the headset over BLE: a bound service (LocalBinder) that opens its own GATT
 * link to the unit's GAIA service, and runs the upgrade protocol on it. GAIA commands go to the
 * command characteristic as [vendor, command, payload...]; the unit acknowledges each with the
 * command | 0x8000 and a status byte, and sends the upgrade packets ([opcode, length, data...]) as
 * GAIA events on the response characteristic. The image is sent in DATA packets as the unit asks
 * for bytes; the unit then asks to confirm the transfer, asks to commit, and reports completion.
 *
 * Its clients read the messages they get through the handlers they add: what 0 connection state
 * (obj Integer, BluetoothProfile states), 1 bond state (obj Integer), 2 GATT support (obj
 * Boolean), 3 GAIA support (obj Boolean), 4 GAIA ready, 5 GATT ready, 6 GATT message (arg1: 2 RSSI
 * level, 6 RWCP supported, 7 RWCP enabled, 8 transfer failed, 9 MTU supported, 10 MTU updated;
 * obj the value), 7 upgrade message (arg1: 0 finished, 1 confirmation request (obj type: 1
 * transfer complete, 2 commit, 3 in progress, 4 file is different, 5 battery low), 2 step changed
 * (obj step: 0 data transfer, 1 validation, 2 transfer complete, 3 in progress, 4 commit), 3 error
 * (obj UpgradeError), 4 percentage (obj Double)), 8 connection error (arg1 0 timeout).
 */
@SuppressLint("MissingPermission")
public class GAIAGATTBLEService extends Service {

    private static final String TAG = "GAIAGATTBLEService";

    /**
     * The four GAIA UUIDs differ only in their first group. The command characteristic takes
     * writes, and the response characteristic carries notifications.
     */
    public static final UUID GAIA_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_DATA = UUID.fromString("00001103-d102-11e1-9b23-00025b00a5a5");
    /**
     * This is the Client Characteristic Configuration descriptor, written to turn on notifications
     * from the response characteristic.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * VENDOR fills the first two bytes of every command frame, high byte first.
     */
    public static final int VENDOR = 0x000A;
    public static final int UPGRADE_CONNECT = 0x0640;
    public static final int UPGRADE_DISCONNECT = 0x0641;
    public static final int UPGRADE_CONTROL = 0x0642;
    public static final int EVENT_NOTIFICATION = 0x4003;
    /**
     * Acknowledgements carry the command number with this bit set, so 0x0640 comes back as 0x8640.
     * onResponse tests this bit.
     */
    public static final int ACK = 0x8000;
    public static final int EVENT_VMU_PACKET = 0x12;

    /**
     * These upgrade opcodes are the first byte of each packet built by vmu and of each packet
     * parsed from a notification.
     */
    public static final int START_REQ = 0x01;
    public static final int START_CFM = 0x02;
    public static final int DATA_BYTES_REQ = 0x03;
    public static final int DATA = 0x04;
    public static final int ABORT_REQ = 0x07;
    public static final int ABORT_CFM = 0x08;
    public static final int TRANSFER_COMPLETE_IND = 0x0B;
    public static final int TRANSFER_COMPLETE_RES = 0x0C;
    public static final int COMMIT_REQ = 0x0F;
    public static final int COMMIT_CFM = 0x10;
    public static final int ERROR_WARN_IND = 0x11;
    public static final int COMPLETE_IND = 0x12;
    public static final int START_DATA_REQ = 0x15;

    /** A step with no answer from the unit for this long ends the upgrade with a timeout. */
    private static final long RESPONSE_TIMEOUT_MS = 30_000;

    /**
     * onBind returns this binder, so a client in the same process can call the service directly.
     */
    public class LocalBinder extends Binder {
        public GAIAGATTBLEService getService() {
            return GAIAGATTBLEService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    /**
     * Each message built by send goes to every handler in this list, in the order the handlers
     * were added.
     */
    private final List<Handler> mHandlers = new ArrayList<>();
    /**
     * GATT callbacks post onto this main-looper handler, which also runs the timeout and
     * confirmation answers.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Holds pending command frames. The head stays queued until its write succeeds, so a failed
     * write is retried with the same frame.
     */
    private final Deque<byte[]> mWrites = new ArrayDeque<>();

    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mCommand;
    /**
     * True while one characteristic write is in flight. writeNext sends nothing until the write
     * callback clears it.
     */
    private boolean mWriting;
    /**
     * Set only after notifications are enabled on the response characteristic. startUpgrade
     * requires it.
     */
    private boolean mGattReady;
    private boolean mUpgradeEnabled;
    /**
     * Gates upgrade handling: packets, confirmations and the timeout do nothing while it is false.
     */
    private boolean mUpgrading;
    private boolean mDebugLogs;
    private boolean mRwcpEnabled;
    private boolean mRssiUpdates;
    /**
     * The RWCP window sizes are only stored and returned here.
     */
    private int mRwcpInitialWindow = 15;
    private int mRwcpMaximumWindow = 32;
    /**
     * Starts at 23, the default ATT MTU, and changes only after a successful MTU exchange.
     * sendImageBytes sizes its chunks from this value.
     */
    private int mMtuSize = 23;
    /**
     * Holds the whole image, read at startUpgrade. mSent is the highest byte offset sent so far
     * and drives the percentage.
     */
    private byte[] mImage;
    private int mSent;

    /**
     * Fires only when no armTimeout call or removal came within the delay. It then reports
     * connection error 8 with arg1 0.
     */
    private final Runnable mTimeout = () -> {
        if (mUpgrading) {
            mUpgrading = false;
            send(8, 0, "timeout");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding tears down the link and any upgrade in progress. Returning false means
        // onRebind will not be called.
        disconnectDevice();
        return false;
    }

    // ------------------------------------------------------------------ clients

    public void addHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so each handler gets each message once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    private void send(int what, int arg1, Object obj) {
        // Loops over a copy, so changes to the handler list during the loop do not affect it. arg2
        // is always 0.
        for (Handler handler : new ArrayList<>(mHandlers)) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    private void send(int what, Object obj) {
        send(what, 0, obj);
    }

    private void log(String message) {
        if (mDebugLogs) {
            Log.d(TAG, message);
        }
    }

    // ------------------------------------------------------------------ link

    public boolean connectToDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        mDevice = device;
        // Closes any earlier link first, dropping its queued writes. Callbacks still arriving for
        // that link are ignored because their gatt no longer matches mGatt.
        closeGatt();
        send(0, BluetoothProfile.STATE_CONNECTING);
        // With autoConnect set to false this makes a direct connection attempt. Progress arrives
        // through mCallback.
        mGatt = device.connectGatt(this, false, mCallback);
        return mGatt != null;
    }

    public void reconnectToDevice() {
        if (mDevice != null) {
            connectToDevice(mDevice);
        }
    }

    public void reconnectBLE() {
        reconnectToDevice();
    }

    public void disconnectDevice() {
        mUpgrading = false;
        // Removing the pending timeout keeps a stopped upgrade from reporting a timeout later.
        mMain.removeCallbacks(mTimeout);
        closeGatt();
        send(0, BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * Resets the link state, so a new connection starts not ready and with an empty write queue.
     */
    private void closeGatt() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
        mGatt = null;
        mCommand = null;
        mGattReady = false;
        mWrites.clear();
        mWriting = false;
    }

    public boolean isGattReady() {
        return mGattReady;
    }

    public boolean isUpgrading() {
        return mUpgrading;
    }

    public void enableDebugLogs(boolean enabled) {
        mDebugLogs = enabled;
    }

    public void enableUpgrade(boolean enabled) {
        mUpgradeEnabled = enabled;
    }

    /** The link has no RWCP data endpoint use here: the image always goes as acknowledged writes. */
    public void enableRWCP(boolean enabled) {
        // RWCP counts as enabled only when it is requested and the GAIA data characteristic exists
        // on the current link. The result is reported as GATT message 7.
        mRwcpEnabled = enabled && mGatt != null && mGatt.getService(GAIA_SERVICE) != null
                && mGatt.getService(GAIA_SERVICE).getCharacteristic(GAIA_DATA) != null;
        send(6, 7, mRwcpEnabled);
    }

    public int getRWCPInitialWindow() {
        return mRwcpInitialWindow;
    }

    public void setRWCPInitialWindow(int size) {
        mRwcpInitialWindow = size;
    }

    public int getRWCPMaximumWindow() {
        return mRwcpMaximumWindow;
    }

    public void setRWCPMaximumWindow(int size) {
        mRwcpMaximumWindow = size;
    }

    public int getMtuSize() {
        return mMtuSize;
    }

    public void setMtuSize(int size) {
        if (mGatt != null) {
            // The new size takes effect only when onMtuChanged reports success. Until then
            // mMtuSize keeps its old value.
            mGatt.requestMtu(size);
        }
    }

    public void startRssiUpdates(boolean start) {
        mRssiUpdates = start;
        if (start && mGatt != null) {
            // Triggers a single read. onReadRemoteRssi reports the result only while mRssiUpdates
            // is true.
            mGatt.readRemoteRssi();
        }
    }

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Each callback moves to the main looper and drops events from any gatt other than the
            // current mGatt, such as an earlier link that was closed.
            mMain.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                send(0, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Services are discovered after every connect, and readiness is cleared on
                    // disconnect.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    mGattReady = false;
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mMain.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                BluetoothGattService gaia = gatt.getService(GAIA_SERVICE);
                // GATT support and GAIA support are both reported from the same check for the GAIA
                // service.
                send(2, gaia != null);
                send(3, gaia != null);
                if (gaia == null) {
                    return;
                }
                // GATT ready (5) is sent before notifications are on. GAIA ready (4) comes later,
                // from onDescriptorWrite.
                send(5, null);
                send(6, 6, gaia.getCharacteristic(GAIA_DATA) != null);
                mCommand = gaia.getCharacteristic(GAIA_COMMAND);
                BluetoothGattCharacteristic response = gaia.getCharacteristic(GAIA_RESPONSE);
                // Notifications need both the local flag and the remote CCC write. They flow only
                // after the descriptor write succeeds.
                gatt.setCharacteristicNotification(response, true);
                BluetoothGattDescriptor ccc = response.getDescriptor(CCC);
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(ccc);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mMain.post(() -> {
                if (gatt != mGatt || !CCC.equals(descriptor.getUuid())) {
                    return;
                }
                // A failed CCC write leaves the link not ready, so startUpgrade refuses to run.
                mGattReady = status == BluetoothGatt.GATT_SUCCESS;
                if (mGattReady) {
                    send(4, null);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mMain.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // On failure the frame stays at the head and writeNext sends it again. On
                    // success the next queued frame goes out.
                    mWrites.poll();
                }
                mWriting = false;
                writeNext();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // This older callback form reads the value from the characteristic and forwards it to
            // the three-argument form.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The frame is copied, then handled on the main looper, and only for the response
            // characteristic of the current link.
            byte[] frame = value.clone();
            mMain.post(() -> {
                if (gatt == mGatt && GAIA_RESPONSE.equals(characteristic.getUuid())) {
                    onResponse(frame);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mMain.post(() -> {
                // MTU support is reported after every exchange, and the new size only after a
                // successful one.
                send(6, 9, status == BluetoothGatt.GATT_SUCCESS);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mMtuSize = mtu;
                    send(6, 10, mtu);
                }
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mMain.post(() -> {
                if (mRssiUpdates && status == BluetoothGatt.GATT_SUCCESS) {
                    send(6, 2, rssi);
                }
            });
        }
    };

    // ------------------------------------------------------------------ GAIA commands

    private void command(int command, byte... payload) {
        // The frame is the vendor, then the command, then the payload, all big-endian. For
        // example, command 0x0640 with no payload gives 00 0A 06 40.
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) (VENDOR >> 8);
        frame[1] = (byte) VENDOR;
        frame[2] = (byte) (command >> 8);
        frame[3] = (byte) command;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        // Frames go out one at a time, in the order they were queued.
        mWrites.add(frame);
        writeNext();
    }

    private void vmu(int opcode, byte... data) {
        // The packet is the opcode, then the data length as two big-endian bytes, then the data.
        // For example, ABORT_REQ with no data gives 07 00 00, wrapped in an UPGRADE_CONTROL
        // command.
        byte[] packet = new byte[3 + data.length];
        packet[0] = (byte) opcode;
        packet[1] = (byte) (data.length >> 8);
        packet[2] = (byte) data.length;
        System.arraycopy(data, 0, packet, 3, data.length);
        command(UPGRADE_CONTROL, packet);
    }

    @SuppressWarnings("deprecation")
    private void writeNext() {
        // Does nothing while another write is in flight, when the queue is empty, or when there is
        // no link or command characteristic.
        if (mWriting || mWrites.isEmpty() || mGatt == null || mCommand == null) {
            return;
        }
        mWriting = true;
        // Uses peek, not poll, because the frame leaves the queue only after its write is
        // confirmed.
        mCommand.setValue(mWrites.peek());
        mCommand.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // If the stack refuses the write, the retry is posted only while the link is ready.
        // Otherwise the frame waits for the next command call or write callback.
        if (!mGatt.writeCharacteristic(mCommand)) {
            mWriting = false;
            if (mGattReady) {
                mMain.post(this::writeNext);
            }
        }
    }

    // ------------------------------------------------------------------ upgrade

    public void startUpgrade(File file) {
        // Checks run in order: busy, missing file, not enabled or not ready, then read failure.
        // Each one reports an upgrade error (message 7, arg1 3) without starting anything.
        if (mUpgrading) {
            upgradeError(new UpgradeError(UpgradeError.AN_UPGRADE_IS_ALREADY_PROCESSING));
            return;
        }
        if (file == null || !file.isFile()) {
            upgradeError(new UpgradeError(UpgradeError.NO_FILE));
            return;
        }
        if (!mUpgradeEnabled || !mGattReady) {
            upgradeError(new UpgradeError(UpgradeError.ERROR_BOARD_NOT_READY));
            return;
        }
        try {
            // The whole file is held in memory for the transfer.
            mImage = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            upgradeError(new UpgradeError(UpgradeError.EXCEPTION));
            return;
        }
        mSent = 0;
        mUpgrading = true;
        // Step 0, data transfer, is reported before the unit answers.
        send(7, 2, 0);
        // The acknowledgement of UPGRADE_CONNECT in onResponse is what sends START_REQ.
        command(UPGRADE_CONNECT);
        armTimeout();
    }

    public void abortUpgrade() {
        if (mUpgrading) {
            // ABORT_REQ is queued before mUpgrading is cleared. The ABORT_CFM that answers it is
            // then ignored, because onVmuPacket requires mUpgrading.
            vmu(ABORT_REQ);
            mUpgrading = false;
            mMain.removeCallbacks(mTimeout);
        }
    }

    /** The rider's answer to a confirmation request (upgrade message 1); any thread. */
    public void sendConfirmation(int type, boolean confirmed) {
        // Posting runs the answer on the main looper, where the rest of the upgrade state is
        // handled.
        mMain.post(() -> confirm(type, confirmed));
    }

    private void confirm(int type, boolean confirmed) {
        if (!mUpgrading) {
            return;
        }
        // Rearms the timeout, so the unit must answer within the wait.
        armTimeout();
        // In the answer byte sent to the unit, 0 means yes and 1 means no.
        byte answer = (byte) (confirmed ? 0 : 1);
        // Type 1 answers the transfer-complete question and type 2 the commit question. Other
        // types send nothing when confirmed and abort when refused.
        switch (type) {
            case 1:
                vmu(TRANSFER_COMPLETE_RES, answer);
                if (!confirmed) {
                    mUpgrading = false;
                }
                break;
            case 2:
                vmu(COMMIT_CFM, answer);
                if (!confirmed) {
                    mUpgrading = false;
                }
                break;
            default:
                if (!confirmed) {
                    abortUpgrade();
                }
                break;
        }
    }

    private void upgradeError(UpgradeError error) {
        send(7, 3, error);
    }

    /**
     * Removing before posting leaves a single pending timeout, and each call restarts the wait.
     */
    private void armTimeout() {
        mMain.removeCallbacks(mTimeout);
        mMain.postDelayed(mTimeout, RESPONSE_TIMEOUT_MS);
    }

    private void onResponse(byte[] frame) {
        // Frames too short to hold the vendor and the command are dropped.
        if (frame.length < 4) {
            return;
        }
        // The command number is big-endian in bytes 2 and 3. For example, 86 40 gives 0x8640, an
        // acknowledged UPGRADE_CONNECT.
        int command = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        log("response " + Integer.toHexString(command));
        if ((command & ACK) != 0) {
            // A missing status byte counts as 0, which is success.
            int status = frame.length > 4 ? frame[4] & 0xFF : 0;
            // A non-zero status ends the upgrade, whichever command was acknowledged.
            if (status != 0 && mUpgrading) {
                mUpgrading = false;
                upgradeError(new UpgradeError(UpgradeError.RECEIVED_ERROR_FROM_BOARD, status));
            } else if ((command & ~ACK) == UPGRADE_CONNECT && mUpgrading) {
                vmu(START_REQ);
            }
            return;
        }
        // An event frame holds the event id in byte 4, the opcode in byte 5, the length in bytes 6
        // and 7, then the data. The copy stops at the bytes actually received, so a length of 10
        // with only 4 data bytes copies 4.
        if (command == EVENT_NOTIFICATION && frame.length >= 8 && (frame[4] & 0xFF) == EVENT_VMU_PACKET) {
            int length = ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF);
            int end = Math.min(frame.length, 8 + length);
            byte[] data = new byte[Math.max(0, end - 8)];
            System.arraycopy(frame, 8, data, 0, data.length);
            onVmuPacket(frame[5] & 0xFF, data);
        }
    }

    private void onVmuPacket(int opcode, byte[] data) {
        if (!mUpgrading) {
            return;
        }
        // Every upgrade packet that arrives while upgrading restarts the timeout.
        armTimeout();
        switch (opcode) {
            case START_CFM:
                // A non-zero first byte in START_CFM is a refusal. Empty data counts as
                // acceptance.
                if (data.length > 0 && data[0] != 0) {
                    mUpgrading = false;
                    upgradeError(new UpgradeError(UpgradeError.ERROR_BOARD_NOT_READY, data[0] & 0xFF));
                } else {
                    vmu(START_DATA_REQ);
                }
                break;
            case DATA_BYTES_REQ:
                // The packet must hold two 4-byte big-endian values. Bytes 0 to 3 are taken as the
                // count and bytes 4 to 7 as the offset.
                if (data.length < 8) {
                    mUpgrading = false;
                    upgradeError(new UpgradeError(UpgradeError.WRONG_DATA_PARAMETER));
                    return;
                }
                sendImageBytes(readInt(data, 0), readInt(data, 4));
                break;
            case TRANSFER_COMPLETE_IND:
                // The unit waits for the rider's answer: no timeout meanwhile.
                mMain.removeCallbacks(mTimeout);
                // Reports the validation step and then the transfer-complete step, and asks
                // clients for confirmation type 1. sendConfirmation answers with
                // TRANSFER_COMPLETE_RES.
                send(7, 2, 1);
                send(7, 2, 2);
                send(7, 1, 1);
                break;
            case COMMIT_REQ:
                mMain.removeCallbacks(mTimeout);
                // Reports step 4, commit, and asks for confirmation type 2. The answer goes out as
                // COMMIT_CFM.
                send(7, 2, 4);
                send(7, 1, 2);
                break;
            case COMPLETE_IND:
                mUpgrading = false;
                mMain.removeCallbacks(mTimeout);
                // Ends the upgrade session with the unit before telling clients the upgrade
                // finished.
                command(UPGRADE_DISCONNECT);
                send(7, 0, null);
                break;
            case ERROR_WARN_IND:
                mUpgrading = false;
                mMain.removeCallbacks(mTimeout);
                // The error code is read big-endian from the first two data bytes, and is 0 when
                // fewer bytes are present.
                int code = data.length >= 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : 0;
                upgradeError(new UpgradeError(UpgradeError.RECEIVED_ERROR_FROM_BOARD, code));
                break;
            case ABORT_CFM:
                mUpgrading = false;
                mMain.removeCallbacks(mTimeout);
                break;
            default:
                break;
        }
    }

    /**
     * Reads four bytes big-endian, so 00 00 01 00 gives 256. Callers must supply offset plus 4
     * bytes, as the length check in onVmuPacket does.
     */
    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /** The bytes the unit asked for, in DATA packets that fit one ATT write each. */
    private void sendImageBytes(int count, int offset) {
        // The offset and count are clamped to the image. For example, offset 1990 with count 100
        // on a 2000-byte image sends bytes 1990 to 1999, and a request past the end or with a
        // negative count sends nothing.
        int start = Math.max(0, Math.min(offset, mImage.length));
        int end = Math.min(mImage.length, start + Math.max(0, count));
        // ATT header 3, GAIA header 4, upgrade packet header 3, last-packet flag 1.
        int chunk = Math.max(1, mMtuSize - 11);
        // With the default MTU of 23 each packet carries 12 image bytes. An MTU of 11 or less
        // still moves 1 byte per packet.
        for (int from = start; from < end; from += chunk) {
            int to = Math.min(end, from + chunk);
            byte[] packet = new byte[1 + to - from];
            // The flag byte is 1 only on the chunk that ends at the image's last byte.
            packet[0] = (byte) (to == mImage.length ? 1 : 0);
            System.arraycopy(mImage, from, packet, 1, to - from);
            vmu(DATA, packet);
            // mSent only grows, so re-sent ranges never lower the reported percentage. For
            // example, 500 of 2000 bytes reports 25.0.
            mSent = Math.max(mSent, to);
            send(7, 4, mSent * 100.0 / mImage.length);
        }
    }
}
