/*
 * Connects to the device in a chain of GATT callbacks. Connection leads to an MTU request, the MTU
 * result to service discovery, and discovery to enabling notifications through the CCC descriptor.
 * The descriptor write's completion reports the link as ready. Outgoing frames wait in a FIFO
 * queue with at most one write in flight, and each write's completion reports the frame and starts
 * the next. Every callback and every send is posted to the main looper, so the queue and the
 * fields are touched from one thread only.
 */
package com.evtebex.ota.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtebex.ota.UpgradeError;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

/**
 * The GATT link to the device's OTA service: one write characteristic, one notify characteristic.
 * Writes go one at a time; each acknowledged write is reported with onSend, each notification with
 * onReceive, on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleManager implements BluetoothManager {

    public static final UUID OTA_SERVICE = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_WRITE = UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_NOTIFY = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int MTU = 247;

    private final Context mContext;
    private final BluetoothDevice mDevice;
    /**
     * All mutable fields are read and written only in tasks posted here.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Deque<byte[]> mWrites = new ArrayDeque<>();
    private BluetoothEventListener mListener;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWrite;
    /**
     * Non-null while a write waits for onCharacteristicWrite; Android GATT takes one outstanding
     * operation at a time.
     */
    private byte[] mInFlight;

    public BleManager(Context context, BluetoothDevice device) {
        mContext = context;
        mDevice = device;
    }

    @Override
    public void open() {
        mGatt = mDevice.connectGatt(mContext, false, mCallback);
    }

    @Override
    public void close() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
        mGatt = null;
        mWrite = null;
        mWrites.clear();
        mInFlight = null;
    }

    @Override
    public void send(byte[] data) {
        // Posting lets callers use any thread; frames keep their order in the queue.
        mMain.post(() -> {
            mWrites.add(data);
            writeNext();
        });
    }

    @Override
    public void setEventListener(BluetoothEventListener listener) {
        mListener = listener;
    }

    @Override
    public void cancelEventListener() {
        mListener = null;
    }

    @SuppressWarnings("deprecation")
    private void writeNext() {
        // A frame that can't go yet stays queued; it leaves only when a later send or a write
        // completion calls writeNext.
        if (mInFlight != null || mWrites.isEmpty() || mGatt == null || mWrite == null) {
            return;
        }
        mInFlight = mWrites.poll();
        mWrite.setValue(mInFlight);
        if (!mGatt.writeCharacteristic(mWrite)) {
            // A refused write drops that frame rather than requeuing it, and reports bleError.
            mInFlight = null;
            error(UpgradeError.bleError);
        }
    }

    private void error(UpgradeError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mMain.post(() -> {
                // Callbacks from a connection already closed, which leaves mGatt null, are
                // ignored.
                if (gatt != mGatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.requestMtu(MTU);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Every disconnect, whatever the status, is reported as
                    // twsDevicesDisconnected.
                    error(UpgradeError.twsDevicesDisconnected);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mMain.post(() -> {
                if (gatt == mGatt) {
                    // Discovery starts only after the MTU exchange, whether or not the exchange
                    // succeeded.
                    gatt.discoverServices();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mMain.post(() -> {
                // A stale connection is treated like a missing service and reports bleError.
                BluetoothGattService service = gatt == mGatt ? gatt.getService(OTA_SERVICE) : null;
                if (service == null) {
                    error(UpgradeError.bleError);
                    return;
                }
                mWrite = service.getCharacteristic(OTA_WRITE);
                BluetoothGattCharacteristic notify = service.getCharacteristic(OTA_NOTIFY);
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor ccc = notify.getDescriptor(CCC);
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Completion of this write arrives in onDescriptorWrite, the last step before the
                // link is ready.
                gatt.writeDescriptor(ccc);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mMain.post(() -> {
                if (gatt == mGatt && mListener != null) {
                    mListener.onBluetoothReady();
                    // The RSSI is read once each time the link becomes ready.
                    gatt.readRemoteRssi();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mMain.post(() -> {
                // Taken before clearing, so onSend reports the frame that just completed; after a
                // failure writeNext isn't called from here.
                byte[] sent = mInFlight;
                mInFlight = null;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    error(UpgradeError.bleError);
                    return;
                }
                if (mListener != null && sent != null) {
                    mListener.onSend(sent);
                }
                writeNext();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The two-argument callback used before Android 13 forwards to the three-argument
            // form.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Copied before posting, so a later notification can't change these bytes before the
            // main thread reads them.
            byte[] data = value.clone();
            mMain.post(() -> {
                if (gatt == mGatt && mListener != null) {
                    mListener.onReceive(data);
                }
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mMain.post(() -> {
                // Failed reads are dropped; this callback doesn't check whether the connection is
                // current.
                if (mListener != null && status == BluetoothGatt.GATT_SUCCESS) {
                    mListener.onReadRemoteRssi(rssi);
                }
            });
        }
    };
}
