/*
 * Registers one broadcast receiver for adapter on/off changes and ACL link changes, and forwards
 * each event to the current listener. init must run before cancelEventListener can unregister
 * anything. Clearing the listener also unregisters the receiver.
 */
package com.evtebex.ota.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.weldetro.otau_service.ConnectionState;

/**
 * Tells the update service when Bluetooth goes on or off and when a device's link comes or goes.
 */
public class BluetoothHelper {

    private Context mContext;
    private IBTStateListener mListener;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A local copy, so clearing mListener during dispatch can't null it mid-call.
            IBTStateListener listener = mListener;
            if (listener == null || intent.getAction() == null) {
                return;
            }
            // Null for ACTION_STATE_CHANGED, which carries no device.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // BluetoothAdapter.ERROR stands in when the state extra is absent.
                    listener.onOnOffStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    listener.onConnectChange(device, ConnectionState.CONNECTED);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    listener.onConnectChange(device, ConnectionState.DISCONNECTED);
                    break;
                default:
                    break;
            }
        }
    };

    public void init(Context context) {
        // The application context outlives any activity that calls init.
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        mRegistered = true;
    }

    public void setBTStateListener(IBTStateListener listener) {
        mListener = listener;
    }

    public void cancelEventListener() {
        mListener = null;
        // The flag prevents a second unregisterReceiver, which would throw
        // IllegalArgumentException.
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
