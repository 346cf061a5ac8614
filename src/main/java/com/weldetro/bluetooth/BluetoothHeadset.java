package com.weldetro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DMCPrivateChatListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.GroupNotificationListener;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ResponseCallback;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatusService;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityAckReq;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityO2OReq;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityService;
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.GetRiderResponse;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.RegisterServices;
import com.weldetro.bluetooth.packet.messeges.services.ServiceMessagesHandler;
import com.weldetro.bluetooth.packet.messeges.services.UpdateTopologyService;
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;
import com.weldetro.bluetooth.packet.messeges.settings.GetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.GetVersion;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.utils.StringToHexConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The public API, the two broadcast receivers, the profile listener and mHandler all read and
 * write the same fields without synchronization, so calls into this class should stay on the
 * thread whose Looper mHandler uses.
 */
public class BluetoothHeadset {

    private static final String TAG = "BluetoothHeadset";


    private Context mContext;
    private android.bluetooth.BluetoothHeadset mBluetoothHeadset;
    /**
     * Passed unchanged to every VersionChecker built here, both the one made from the version byte
     * and the ones made from parsed settings, so it is an input to every device status this class
     * acts on.
     */
    private final int vendorType;

    private OnBluetoothStateChanged mOnBluetoothStateChanged;
    /**
     * Created by the first settings reply after a service start and updated in place by later
     * ones. stopService sets it to null, so getDeviceSettings(SettingsType) and
     * getAllDeviceSettings drop their requests, and isDMCModeActivated reports false, until a new
     * settings reply arrives.
     */
    private HeadsetConfigsHelper mHeadsetConfigsHelper;
    private final ResponseCallback<HeadsetConfigsHelper> mConfigsResponseCallback = null;
    private final ResponseCallback<GetRiderResponse> mRiderResponseCallback = null;
    private final List<SettingsResponse> mSettingsResponses = new ArrayList<>();
    /**
     * Rebuilt from the single version byte when the version reply arrives, and again from the
     * settings helper after each settings reply; the init and additional settings cases of
     * mHandler dereference it, so the version reply has to come first.
     */
    private VersionChecker mVersionChecker;
    /**
     * The first connected headset whose address passes the prefix check, or null when none does;
     * with null, reconnect does nothing and the connected case of mHandler leaves isConnected as
     * it was.
     */
    private BluetoothDevice mConnectedDevice;
    /**
     * Last non-empty connected-devices list from the profile proxy; the reconnect case of mHandler
     * searches it again for a matching device.
     */
    private List<BluetoothDevice> mBluetoothDevicesList = new ArrayList<>();
    private boolean isConnecting;

    private final BluetoothAdapter mBluetoothAdapter;
    private String mDeviceName = null;
    /**
     * Set true by the connected message and by the headset STATE_CONNECTED broadcast; set false by
     * the connecting, reconnect and disconnect messages and by the headset disconnect path.
     */
    private boolean isConnected = false;
    private boolean isBluetoothStarted = false;

    /**
     * Each listener list is a plain ArrayList walked by its notify method. Adding the same
     * listener twice makes it run twice, remove drops only the first match, and changing a list
     * from inside one of its own callbacks can throw ConcurrentModificationException.
     */
    private final List<BatteryStatusListener> mBatteryStatusListeners = new ArrayList<>();
    private final List<BluetoothConnectionListener> mBluetoothConnectionListeners = new ArrayList<>();
    private final List<ServiceStateListener> mServiceStateListeners = new ArrayList<>();
    private final List<DisconnectStatusListenner> mDisconnectStatusListenners = new ArrayList<>();
    private final List<ConnectedChannelsListener> mConnectedChannelListeners = new ArrayList<>();
    private final List<GroupingRecordListener> mGroupingRecordListeners = new ArrayList<>();
    private final List<OnRangeRidersListener> mOnRangeRidersListenerses = new ArrayList<>();
    private final List<UnicastRiderListener> mUnicastRiderListeners = new ArrayList<>();
    private final List<DMCPrivateChatListener> dmcPrivateChatListeners = new ArrayList<>();
    private final List<FMSharingListener> mFMSharingListeners = new ArrayList<>();
    private final List<GroupNotificationListener> mGroupNotificationListeners = new ArrayList<>();
    private final List<VersionCheckerListener> mVersionCheckerListeners = new ArrayList<>();

    /**
     * Created lazily by startService with mHandler as the target for its messages; send, connect
     * and handleConnectivityService call it directly, so startService has to run first.
     */
    private BluetoothService mChatService = null;


    private final boolean isACKREG = false;

    /**
     * Only fixes the vendor type and fetches the default adapter, which is null on hardware
     * without Bluetooth. The field initializers for mHandler and the connection timer also run
     * here, so the constructing thread needs a Looper.
     */
    public BluetoothHeadset(int vendorType) {
        this.vendorType = vendorType;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * True only when an adapter exists and is enabled. checkBluetoothState and the headset
     * disconnect path use this test; isBluetoothTurnedOn needs a non-null adapter.
     */
    public boolean isBluetoothAvailable() {
        boolean result = false;
        try {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                result = true;
            }
        } catch (NullPointerException npe) {
            result = false;
        }
        return result;
    }

    /**
     * Registers for adapter on/off broadcasts and asks for the headset profile proxy. The proxy
     * arrives later in mHeadsetProfileListener, which registers the headset receiver and may start
     * a connection. Without an adapter nothing is registered and isBluetoothStarted stays false.
     * The context is kept for the later register and unregister calls.
     */
    public void startBluetooth(Context context) {
        mContext = context;
        final IntentFilter profileIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (mBluetoothAdapter != null) {
            context.registerReceiver(mBluetoothAdapterReceiver, profileIntentFilter);
            mBluetoothAdapter.getProfileProxy(mContext, mHeadsetProfileListener, BluetoothProfile.HEADSET);
            isBluetoothStarted = true;
        }
    }

    /**
     * Undoes startBluetooth. The headset receiver is only registered once a proxy exists, so it is
     * unregistered under the same check. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered; both calls catch it, so a repeated stop only logs. The
     * service is stopped but kept, and a later startService reuses it.
     */
    public void stopBluetooth() {

        Log.d(TAG, "Stop Bluetooth Profile Service");

        if (mBluetoothHeadset != null) {
            try {
                mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "---> IllegalArgumentException mHeadsetBroadcastReceiver");
            }
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }

        try {
            mContext.unregisterReceiver(mBluetoothAdapterReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException mBluetoothAdapterReceiver");
        }

        if (mChatService != null) {
            mChatService.stop();
        }
        isBluetoothStarted = false;
    }

    /**
     * One BluetoothService serves the object's lifetime and is restarted on each call; reconnect
     * calls this 300 ms after stopService, just before connect.
     */
    public void startService() {
        if (mChatService == null) {
            mChatService = new BluetoothService(mHandler);
        }
        mChatService.reStart();
    }

    /**
     * Clearing the settings helper here makes the next settings reply build a fresh
     * HeadsetConfigsHelper instead of parsing into the old one; the service object itself is kept.
     */
    public void stopService() {
        mHeadsetConfigsHelper = null;
        if (mChatService != null) {
            mChatService.stop();
        }
    }

    /**
     * Sends a message to the service.
     *
     * @param message The bytes to send.
     */
    public void send(byte[] message) {
        // Writes without a message type. The typed overload below is used by the version and
        // settings requests, whose type values 13, 7 and 15 equal the mHandler cases that parse
        // those replies.
        mChatService.write(message);
    }

    /**
     * Sends a message to the service.
     *
     * @param message The bytes to send.
     */
    public void send(byte[] message, int messageType) {
        mChatService.write(message, messageType);
    }


    /**
     * @return - true if headset connected
     */
    public boolean isConnected() {
        return isConnected;
    }

    public boolean isBluetoothStarted() {
        return isBluetoothStarted;
    }


    /**
     * Method connect a device with an object BluetoothDevice; incoming messages are delivered to the handler
     */
    public void connect(BluetoothDevice device) {
        // Needs mChatService from startService; reconnect calls this from its posted runnable
        // right after startService.
        mChatService.connect(device);
    }

    /**
     * Method returns a connected device in object BluetoothDevice
     *
     * @return - connected device
     */
    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    /**
     * @param serviceStateListener listener notified when the headset state changes
     */
    public void addServiceStateListeners(ServiceStateListener serviceStateListener) {
        mServiceStateListeners.add(serviceStateListener);
    }

    /**
     * @return true if bluetooth enabled
     */
    public boolean isBluetoothTurnedOn() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * @return Name of connected device in string
     */
    public String getDeviceName() {
        // Falls back to the system Bluetooth name of the connected device only when nothing is
        // cached. The friendly-name service (21) overwrites the cache with its prefix-stripped
        // name, and the connecting message clears it.
        if (mDeviceName == null && mConnectedDevice != null) {
            mDeviceName = mConnectedDevice.getName();
        }
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    /*
     * remove the service state listeners
     */
    public void removeServiceStateListener(ServiceStateListener serviceStateListener) {
        mServiceStateListeners.remove(serviceStateListener);
    }

    public OnBluetoothStateChanged getOnBluetoothStateChanged() {
        return mOnBluetoothStateChanged;
    }

    public void setOnBluetoothStateChanged(OnBluetoothStateChanged mOnBluetoothStateChanged) {
        this.mOnBluetoothStateChanged = mOnBluetoothStateChanged;
    }

    /**
     * @param bluetoothEnable
     * Send boolean value if bluetooth enabled for some features that need knowledge if bluetooth turned on
     */
    private void notifyBluetoothStateChanged(boolean bluetoothEnable) {
        if (mOnBluetoothStateChanged != null) {
            mOnBluetoothStateChanged.onBluetoothStateChanged(bluetoothEnable);
        }
    }

    /**
     * Check is bluetooth on or off for features
     */
    public void checkBluetoothState() {
        // Pushes the current state on demand with the same null-safe test as isBluetoothAvailable,
        // so a listener set after startup learns the state without waiting for an adapter
        // broadcast.
        if (mOnBluetoothStateChanged != null) {
            mOnBluetoothStateChanged.onBluetoothStateChanged(isBluetoothAvailable());
        }
    }

    /**
     * Method for notify the service state with listeners
     *
     * @param headsetStateHelper
     */
    private void notifyServiceStateListeners(HeadsetStateHelper headsetStateHelper) {
        for (ServiceStateListener stateListener : mServiceStateListeners) {
            stateListener.onServiceStateChanged(headsetStateHelper);
        }
    }


    /**
     * @return version checker
     */
    public VersionChecker getVersionChecker() {
        return mVersionChecker;
    }

    public void addGroupingRecordListener(GroupingRecordListener GroupingRecordListener) {
        mGroupingRecordListeners.add(GroupingRecordListener);
    }

    public void removeGroupingRecordListener(GroupingRecordListener GroupingRecordListener) {
        mGroupingRecordListeners.remove(GroupingRecordListener);
    }

    /**
     * Method for notify the list of connected riders with listeners
     *
     * @param groupingRecord model for notify
     */
    private void notifyRidersConnectedListeners(GroupingRecord groupingRecord) {
        for (GroupingRecordListener riderListener : mGroupingRecordListeners) {
            riderListener.onGroupingRecordListenerConnected(groupingRecord);
        }
    }

    public void addOnRangeRidersListeners(OnRangeRidersListener onRangeRidersListener) {
        mOnRangeRidersListenerses.add(onRangeRidersListener);
    }

    public void removeOnRangeRidersdListener(OnRangeRidersListener onRangeRidersListener) {
        mOnRangeRidersListenerses.remove(onRangeRidersListener);
    }

    /**
     * Method for notify the list of riders in range with listeners
     *
     * @param riders list of id riders in range
     */
    private void notifyOnRangeRidersListeners(List<Integer> riders) {
        for (OnRangeRidersListener riderListener : mOnRangeRidersListenerses) {
            riderListener.onRangeRidersId(riders);
        }
    }

    public void addVersionCheckerListener(VersionCheckerListener versionCheckerListener) {
        mVersionCheckerListeners.add(versionCheckerListener);
    }

    public void removeVersionCheckerListener(VersionCheckerListener versionCheckerListener) {
        mVersionCheckerListeners.remove(versionCheckerListener);
    }

    /**
     * Method for notify the status of the device with listeners
     *
     * @param status of the device
     */
    private void notifyVersionCheckerListeners(VersionChecker.DeviceStatus status) {
        for (VersionCheckerListener versionChecker : mVersionCheckerListeners) {
            versionChecker.onDeviceStatusSeted(status);
        }
    }

    public void addGroupNotificationListener(GroupNotificationListener GroupNotificationListener) {
        mGroupNotificationListeners.add(GroupNotificationListener);
    }

    public void removeGroupNotificationdListener(GroupNotificationListener GroupNotificationListener) {
        mGroupNotificationListeners.remove(GroupNotificationListener);
    }

    /**
     * Method for notify the group notification type with listeners
     *
     * @param notificationType model for notify
     */
    public void notifyGroupNotificationListeners(GroupingRecord.GroupNotificationType notificationType) {
        // Public, unlike the other notify methods; the message handling in this class does not
        // call it.
        for (GroupNotificationListener riderListener : mGroupNotificationListeners) {
            riderListener.onGroupNotificationChange(notificationType);
        }
    }

    public void addBatteryStatusListener(BatteryStatusListener batteryStatusListener) {
        mBatteryStatusListeners.add(batteryStatusListener);
    }

    public void removeBatteryStatusListener(BatteryStatusListener batteryStatusListener) {
        mBatteryStatusListeners.remove(batteryStatusListener);
    }

    /**
     * Method for notify the battery status with listeners
     *
     * @param chargeLevel model for notify
     */
    private void notifyBatteryStatusListeners(int chargeLevel) {
        for (BatteryStatusListener batteryChanged : mBatteryStatusListeners) {
            batteryChanged.onBatteryStatusChange(chargeLevel);
        }
    }

    public void addDisconnectStatusListener(DisconnectStatusListenner disconnectStatusListenner) {
        mDisconnectStatusListenners.add(disconnectStatusListenner);
    }

    public void removeDisconnectStatusListener(DisconnectStatusListenner disconnectStatusListenner) {
        mDisconnectStatusListenners.remove(disconnectStatusListenner);
    }

    /**
     * Method for notify the disconnect status with listeners
     *
     * @param disconnectStatus model for notify
     */
    private void notifyDisconnectStatusListeners(DisconnectService.DisconnectStatus disconnectStatus) {
        for (DisconnectStatusListenner disconnectStatusListenner : mDisconnectStatusListenners) {
            disconnectStatusListenner.onDisconnectStatusListenner(disconnectStatus);
        }
    }

    public void addSettingsResponseListener(SettingsResponse showIACall) {
        mSettingsResponses.add(showIACall);
    }

    public void removeSettingsResponseListener(SettingsResponse showIACall) {
        mSettingsResponses.remove(showIACall);
    }

    /**
     * Method for notify the headset settings with listeners
     *
     * @param headsetConfigsHelper model for notify
     */
    private void notifySettingsResponseListeners(HeadsetConfigsHelper headsetConfigsHelper) {
        for (SettingsResponse updateSettings : mSettingsResponses) {
            updateSettings.onSuccessSettings(headsetConfigsHelper);
        }
    }

    public void addDmcPrivateChatListener(DMCPrivateChatListener dmcPrivateChatListener) {
        dmcPrivateChatListeners.add(dmcPrivateChatListener);
    }

    public void removeDmcPrivateChatListener(DMCPrivateChatListener dmcPrivateChatListener) {
        dmcPrivateChatListeners.remove(dmcPrivateChatListener);
    }

    private void notifyDmcPrivateChatListeners(DMCPrivateChatService DMCPrivateChatService) {
        for (DMCPrivateChatListener privateChatListener : dmcPrivateChatListeners) {
            privateChatListener.onPrivateChatServiceChange(DMCPrivateChatService);
        }
    }

    public void addUnicastRiderListener(UnicastRiderListener unicastListener) {
        mUnicastRiderListeners.add(unicastListener);
    }

    public void removeUnicastRiderListener(UnicastRiderListener unicastListener) {
        mUnicastRiderListeners.remove(unicastListener);
    }

    private void notifyUnicastRiderListeners(DMCUnicastService unicastService) {
        for (UnicastRiderListener chatListener : mUnicastRiderListeners) {
            chatListener.onUnicastRiderStarted(unicastService);
        }
    }

    public void addFMSharingChangedListener(FMSharingListener fmSharingListener) {
        mFMSharingListeners.add(fmSharingListener);
    }

    public void removeFMSharingChangedListener(FMSharingListener fmSharingListener) {
        mFMSharingListeners.remove(fmSharingListener);
    }

    private void notifyFMSharingChangedListeners(SharingStatus sharingStatus) {
        for (FMSharingListener fmSharingListener : mFMSharingListeners) {
            fmSharingListener.onFmSharingServiceStatusChanged(sharingStatus);
        }
    }

    public void addBluetoothConnectionListener(BluetoothConnectionListener bluetoothConnectionListeners) {
        mBluetoothConnectionListeners.add(bluetoothConnectionListeners);
    }

    public void removeBluetoothConnectionListener(BluetoothConnectionListener bluetoothConnectionListeners) {
        mBluetoothConnectionListeners.remove(bluetoothConnectionListeners);
    }

    /**
     * Method for notify name updated with listeners
     *
     * @param newDeviceName - name of the device update
     */
    private void notifyNameUpdateListener(String newDeviceName) {
        for (BluetoothConnectionListener nameUpdate : mBluetoothConnectionListeners) {
            nameUpdate.onNameUpdateListener(newDeviceName);
        }
    }

    /**
     * Notify disconnect to all the listeners.
     */
    private void notifyBluetoothConnectionListenersDisconnected() {
        for (BluetoothConnectionListener connectionListener : mBluetoothConnectionListeners) {
            connectionListener.onDeviceDisconnected();
        }
    }

    /**
     * Notify connecting to all the listeners.
     */
    private void notifyBluetoothConnectionListenersConnecting() {
        for (BluetoothConnectionListener connectionListener : mBluetoothConnectionListeners) {
            connectionListener.onDeviceConnecting();
        }
    }

    public void addConnectedChannelsListener(ConnectedChannelsListener connectedChannelsListener) {
        mConnectedChannelListeners.add(connectedChannelsListener);
    }

    public void removeConnectedChannelsListener(ConnectedChannelsListener connectedChannelsListener) {
        mConnectedChannelListeners.remove(connectedChannelsListener);
    }

    public HeadsetConfigsHelper getHeadsetConfigsHelper() {
        return mHeadsetConfigsHelper;
    }

    /**
     * Reads the mode from the last parsed settings. It returns false before the first settings
     * reply and after stopService clears the helper.
     */
    public boolean isDMCModeActivated() {
        return mHeadsetConfigsHelper != null &&
                mHeadsetConfigsHelper.getPackTalkToogleConfig() != null &&
                mHeadsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled();
    }

    public ServiceMessagesHandler getServiceMessagesHandler() {
        return mServiceMessagesHandler;
    }

    /**
     * Holds the latest model for each service. serviceMessageHandler replaces entries as messages
     * arrive and reads others back; for example, the grouping case combines the stored topology
     * with the stored grouping record. It is created once and stopService does not touch it, so
     * the models outlive service restarts.
     */
    private final ServiceMessagesHandler mServiceMessagesHandler = new ServiceMessagesHandler();

    /**
     * Method for requesting the settings of the headset
     */
    private void getDeviceSettings(int messageType) {
        // Sends the default GetSettings payload tagged with the given type; the version case of
        // mHandler passes 7, which equals the init-settings case.
        send(new GetSettings().byteArrayToSend(), messageType);
    }

    /**
     * Builds the request from the settings list stored in the helper, so the helper must already
     * exist. The only caller runs from the init-settings case, after settingsMessageHandler has
     * created it.
     */
    private void getAdditionalSettings(int messageType) {
        send(new GetSettings(mHeadsetConfigsHelper.getHeadsetSettings()).byteArrayToSend(), messageType);
    }

    /**
     * Records the requested type in the helper before sending. With no helper, before the first
     * settings reply or after stopService, the request is dropped.
     */
    private void getDeviceSettings(SettingsType settingsType) {
        if (mHeadsetConfigsHelper != null) {
            mHeadsetConfigsHelper.addHeadsetSettings(settingsType);
            send(new GetSettings(settingsType).byteArrayToSend());
        }
    }

    /**
     * Resets the helper's requested list to all available settings and sends the default request
     * untyped. Like the single-type request, it is dropped when no helper exists.
     */
    private void getAllDeviceSettings() {
        if (mHeadsetConfigsHelper != null) {
            mHeadsetConfigsHelper.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS);
            send(new GetSettings().byteArrayToSend());
        }
    }

    /**
     * Method for requesting the version of the headset
     */
    private void getDeviceVersion() {
        // Sends the version request 500 ms after being called, on the calling thread's Looper.
        // Type 13 equals the mHandler case that turns the reply into a VersionChecker and
        // continues the setup chain.
        final BluetoothHeadset self = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                self.send(new GetVersion().byteArrayToSend(), 13);
            }
        }, 500);
    }

    /**
     * Method for handle message get from the headset
     *
     * @param message - the message get from the headset
     */
    private void messagesHandler(byte[] message) {
        // Byte 2 selects the message kind, and messages shorter than three bytes are ignored. Java
        // bytes are signed, so -127 and -126 are the unsigned byte values 0x81 and 0x82.
        if (message.length < 3) {
            return;
        }
        switch (message[2]) {
            // Unlike case 1, the helper's requested list is reset to all available settings before
            // the same parse runs. With no helper yet, the parse creates one.
            case -127:
                if (mHeadsetConfigsHelper != null) {
                    mHeadsetConfigsHelper.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS);
                }
                settingsMessageHandler(message);
                break;
            // The headset names a settings type in byte 3. A type listed in
            // CONFIGS_REQUESTED_ALL_SETTINGS triggers a request for every setting; any other type
            // triggers a request for that one. Both requests are dropped when no helper exists.
            case 2:
                byte jbdSettingsCode = message[3];
                if (HeadsetConfigsHelper.CONFIGS_REQUESTED_ALL_SETTINGS.contains(SettingsType.valueOf(jbdSettingsCode))) {
                    getAllDeviceSettings();
                } else {
                    getDeviceSettings(SettingsType.valueOf(jbdSettingsCode));
                }
                break;
            case 1:
                settingsMessageHandler(message);
                break;
            case -126:
                serviceMessageHandler(message);
                break;
            // Clears the stored grouping record and re-registers all services 800 ms later. Until
            // a new record is stored, the grouping case (5) skips parsing and passes null to its
            // listeners.
            case 42:
                mServiceMessagesHandler.setGroupingRecord(null);
                subscribeToAllServiceWithDelay(800);
                break;
            default:
                break;
        }
    }

    /**
     * Posts on a Handler bound to the calling thread's Looper. Both callers run inside mHandler,
     * so the subscription also runs on that thread.
     */
    private void subscribeToAllServiceWithDelay(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothHeadset.this.subscribeToAllServices();
            }
        }, delay);
    }

    /**
     * Method for handle with setting message from the headset
     *
     * @param message from the device of settings
     */
    private void settingsMessageHandler(byte[] message) {

        // The first reply after a service start creates the helper, and later replies parse into
        // it. The VersionChecker is then rebuilt from the helper, replacing the one made from the
        // version byte, so later status checks in mHandler use the settings-based status.
        if (mHeadsetConfigsHelper == null) {
            mHeadsetConfigsHelper = new HeadsetConfigsHelper(message);
        } else {
            mHeadsetConfigsHelper.parseData(message);
        }

        mVersionChecker = new VersionChecker(mHeadsetConfigsHelper, vendorType);
        notifySettingsResponseListeners(mHeadsetConfigsHelper);
    }


    /**
     * Additional settings only extend an existing helper; listeners are notified with the helper
     * either way.
     */
    private void settingsAdditionalMessageHandler(byte[] message) {
        if (mHeadsetConfigsHelper != null) {
            mHeadsetConfigsHelper.parseData(message);
        }

        mVersionChecker = new VersionChecker(mHeadsetConfigsHelper, vendorType);
        notifySettingsResponseListeners(mHeadsetConfigsHelper);
    }

    /**
     * Only a SUPPORTED status leads to registration, 500 ms later. Any other status leaves the
     * headset unsubscribed, and case 15 has already passed that status to the listeners.
     */
    private void registerAllServices() {
        if (mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
            subscribeToAllServiceWithDelay(500);
        }
    }

    /**
     * Type 15 equals the additional-settings case of mHandler, the step that ends in service
     * registration.
     */
    private void sendAdditionalSettingsRequest() {
        getAdditionalSettings(15);
    }

    /**
     * Method it send notify register for all the services
     */
    private void subscribeToAllServices() {
        // Each id listed here has a matching case in serviceMessageHandler. A new service id needs
        // both an entry here and a case there; otherwise its messages fall to the default branch
        // and are only logged.
        send(new RegisterServices(
                Arrays.asList(
                        (byte) 0,   // state
                        (byte) 21,  // friendly name
                        (byte) 2,   // connectivity
                        (byte) 3,   // disconnect
                        (byte) 1,   // battery
                        (byte) 5,   // grouping v2
                        (byte) 6,   // update
                        (byte) 18,  // fm sharing
                        (byte) 7    // unicast
                )
        ).byteArrayToSend());
    }

    /**
     * Method get the device service data and dispatches it by service type
     *
     * @param data of the data from the device
     */
    private void serviceMessageHandler(final byte[] data) {
        // Byte 3 names the service. Most cases parse the bytes into a model, store it in
        // mServiceMessagesHandler and notify that service's listeners. Unicast (7) is only stored,
        // and connectivity (2) is answered rather than stored.
        switch (data[3]) {
            case 0:
                Log.e(TAG, "CAIPEvents.STATE " + data[3]);
                mServiceMessagesHandler.setHeadsetStateHelper(new HeadsetStateHelper(data));
                // The unicast model is rebuilt from the record inside the new state before any
                // listener runs, so unicast listeners see the state just parsed. Private chat
                // listeners get whatever model is already stored, which may be null.
                mServiceMessagesHandler.setDMCUnicastService(new DMCUnicastService(mServiceMessagesHandler.getHeadsetStateHelper().getDMCUnicastRecord()));
                notifyUnicastRiderListeners(mServiceMessagesHandler.getDMCUnicastService());
                notifyDmcPrivateChatListeners(mServiceMessagesHandler.getDMCPrivateChatService());
                notifyServiceStateListeners(mServiceMessagesHandler.getHeadsetStateHelper());
                break;
            case 1:
                mServiceMessagesHandler.setBatteryStatus(new BatteryStatusService(data));
                notifyBatteryStatusListeners(mServiceMessagesHandler.getBatteryStatus().getCharge());
                Log.e(TAG, "CAIPEvents.BATTERY ");
                break;
            case 6:
                mServiceMessagesHandler.setUpdateService(new UpdateTopologyService(data));

                // The range list of the new topology is copied into the grouping record, when one
                // exists, so the record and the range listeners agree. The grouping case (5)
                // reapplies the same stored list after each rider parse.
                if (mServiceMessagesHandler.getUpdateService() != null && mServiceMessagesHandler.getUpdateService().getTopology() != null) {
                    if (mServiceMessagesHandler.getGroupingRecord() != null) {
                        mServiceMessagesHandler.getGroupingRecord().setRidersOnRangeState(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    }

                    notifyOnRangeRidersListeners(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                }
                Log.e(TAG, "CAIPEvents.UPDATE " + data[3]);
                break;
            case 5:
                // Riders are parsed only into an existing record. The last topology's range list
                // is then applied to that record, and private chat members and their range are
                // refreshed.
                if (mServiceMessagesHandler.getGroupingRecord() != null) {
                    mServiceMessagesHandler.getGroupingRecord().parseRiders(data);
                }

                if (mServiceMessagesHandler.getUpdateService() != null && mServiceMessagesHandler.getUpdateService().getTopology() != null) {
                    if (mServiceMessagesHandler.getGroupingRecord() != null) {
                        mServiceMessagesHandler.getGroupingRecord().setRidersOnRangeState(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    }

                    if (mServiceMessagesHandler.getDMCPrivateChatService() != null) {
                        mServiceMessagesHandler.getDMCPrivateChatService().updatePrivateChatMember();
                        mServiceMessagesHandler.getDMCPrivateChatService().updatePrivateChatRiderRange(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    }
                }
                // Listeners are called even when no record exists, and then receive null.
                notifyRidersConnectedListeners(mServiceMessagesHandler.getGroupingRecord());
                Log.e(TAG, "CAIPEvents.GROUPING_V2 " + data[3]);
                break;
            case 2:
                handleConnectivityService(data);
                Log.e(TAG, "CAIPEvents.CONNECTIVITY " + data[3]);
                break;
            case 3:
                // Listeners get the status as parsed. The stored disconnect service is cleared
                // again when a friendly-name message (21) arrives.
                mServiceMessagesHandler.setDisconnectService(new DisconnectService(data));
                notifyDisconnectStatusListeners(mServiceMessagesHandler.getDisconnectService().getStatus());
                if (mServiceMessagesHandler.getDisconnectService().getStatus() != DisconnectService.DisconnectStatus.conference) {
                    if (mServiceMessagesHandler.getDisconnectService().getStatus() == DisconnectService.DisconnectStatus.pairing && !isACKREG) {
                    }
                }
                Log.e(TAG, "CAIPEvents.DISCONNECT " + data[3]);
                break;
            case 18:
                mServiceMessagesHandler.setFMSharingService(new FMSharingService(data));
                notifyFMSharingChangedListeners(mServiceMessagesHandler.getFMSharingService().getStatus());
                Log.e(TAG, "CAIPEvents.FM_SHARING ");
                break;
            case 7:
                // Replaces the stored unicast model without notifying anyone; unicast listeners
                // hear about it only when a state message (0) rebuilds it.
                mServiceMessagesHandler.setDMCUnicastService(new DMCUnicastService(data));
                Log.e(TAG, "CAIPEvents.UNICAST " + data[3]);
                break;
            case 21:
                // The name is stored without its prefix before listeners run, so getDeviceName
                // returns the same value the listeners receive.
                mDeviceName = getDeviceWithoutPrefix(new DeviceNameService(data).getDeviceName());
                notifyNameUpdateListener(mDeviceName);
                mServiceMessagesHandler.setDisconnectService(null);
                Log.e(TAG, "CAIPEvents.FRIENDLY_NAME " + data[3]);
                break;
            default:
                Log.e(TAG, "Not implemented service type " + data[3]);
                break;
        }

    }

    /**
     * Answers a reported channel. An IC part with a channel gets an IC acknowledgement. Only when
     * no IC part is present is an O2O channel answered and passed to the channel listeners. A part
     * without a channel sends nothing, and writes go straight to mChatService, untyped.
     */
    private void handleConnectivityService(byte[] bytes) {
        if (mHeadsetConfigsHelper != null) {
            mHeadsetConfigsHelper.getPPFConfig();
        }
        ConnectivityService service = new ConnectivityService(bytes);
        if (service.getICConnectivityService() != null) {
            if (service.getICConnectivityService().getChannel() != null) {
                mChatService.write(new ConnectivityAckReq(ConnectivityAckReq.ConnectivityType.IC,
                        service.getICConnectivityService().getChannel()).byteArrayToSend());
            }
        } else if (service.getO2OConnectivityService() != null) {
            if (service.getO2OConnectivityService().getChannel() != null) {
                mChatService.write(new ConnectivityO2OReq(service.getO2OConnectivityService().getChannel()).byteArrayToSend());
                for (ConnectedChannelsListener connectedChannelsListener : mConnectedChannelListeners) {
                    connectedChannelsListener.onChannelConnected(service.getO2OConnectivityService());
                }
                Log.d(TAG, "IC channel: " + service.getO2OConnectivityService().getChannel());
            }
        }
    }

    /**
     * replace removes every "PT " in the name, not only the leading one: "PT Rider PT 2" becomes
     * "Rider 2". A name that does not start with the prefix is returned unchanged, even if it
     * contains it further on.
     */
    private String getDeviceWithoutPrefix(String deviceName) {
        if (deviceName.startsWith("PT ")) {
            return deviceName.replace("PT ", "");
        } else {
            return deviceName;
        }
    }

    /**
     * Method id Cardo device
     *
     * @param name bluetooth address of the device to check
     * @return true if the address starts with the Cardo prefix 00:0A:9B
     */
    private boolean isCardoDevice(String name) {
        // Compares characters 0-1, 3-4 and 6-7, which skips the separators at positions 2 and 5,
        // with the strings 00, 0A and 9B. The comparison is case-sensitive, and any string shorter
        // than nine characters is rejected.
        if (name.length() >= 9) {
            String aName = name.substring(0, 2);
            String bName = name.substring(3, 5);
            String cName = name.substring(6, 8);

            return aName.equals("00") && bName.equals("0A") && cName.equals("9B");
        } else {
            return false;
        }
    }

    /**
     * Method for check in the device list there is a Cardo device
     *
     * @return get a result of conected cardo device
     */
    private BluetoothDevice getCardoBluetoothDevice(List<BluetoothDevice> mDeviceList) {
        BluetoothDevice result;
        // Returns the first device in list order whose address passes the prefix check, or null
        // when none does or the list is empty.
        for (BluetoothDevice device : mDeviceList) {
            if (isCardoDevice(device.getAddress())) {
                result = device;
                return result;
            }
        }
        return null;
    }

    /**
     * Method for turn off and on the device connection
     */
    private void reconnect(final BluetoothDevice device) {
        // Restarts the byte channel for the device. stopService clears the settings helper at
        // once, and 300 ms later a posted runnable restarts the service and connects. A null
        // device is ignored, so callers with no matching headset make no connect attempt.
        if (device != null) {
            stopService();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startService();
                    connect(device);
                }
            }, 300);
        }
    }

    /**
     * Listening state of bluetooth and notify the state listener accordingly
     */
    private final BroadcastReceiver mBluetoothAdapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // OFF and TURNING_OFF both report false. TURNING_ON reports nothing until STATE_ON
            // follows, and a missing extra, which defaults to ERROR, matches no case.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int connectionState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (connectionState) {
                    case BluetoothAdapter.STATE_OFF:
                        notifyBluetoothStateChanged(false);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        notifyBluetoothStateChanged(false);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        notifyBluetoothStateChanged(true);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_ON");
                        break;
                }
            }
        }
    };

    /**
     * Stops automatic reconnect attempts once the connection has taken too long
     */
    private boolean isConnectingTimeOut = false;
    /**
     * A 15 s countdown whose 1 s ticks do nothing. It starts when a connection attempt begins and
     * is cancelled by the connected message. If it finishes first, the flag is set, and from then
     * on the reconnect message (11) no longer calls reconnect.
     */
    CountDownTimer mConnectionTimeOut = new CountDownTimer(TimeUnit.SECONDS.toMillis(15), 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isConnectingTimeOut = true;
        }
    };
    /**
     * Receives the messages of the BluetoothService that startService hands it to, and the log
     * text in each case names its what value. It is built with the no-Looper constructor, so it
     * binds to the constructing thread's Looper and every case runs on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Connected: the version request starts the setup chain of version, init settings,
                // additional settings and service registration. With a null device the chain is
                // skipped and isConnected is left as it was, but the timeout is still cancelled.
                case 10:
                    if (mConnectedDevice != null) {
                        isConnected = true;
                        getDeviceVersion();
                        Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_CONNECTED : " + mConnectedDevice.getName());
                    }
                    mConnectionTimeOut.cancel();
                    isConnecting = false;
                    break;
                // Connecting: the cached name is cleared so that getDeviceName reads it again
                // after the new connection.
                case 2:
                    isConnected = false;
                    mDeviceName = null;
                    isConnecting = true;
                    Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_CONNECTING");
                    break;
                // Reconnect: if the link is not marked connected, the matching device is picked
                // again from the last device list and reconnected, but only while the timeout has
                // not finished. isConnected is false afterwards either way.
                case 11:
                    if (mConnectedDevice != null) {
                        if (!isConnected) {
                            if (mConnectedDevice != getCardoBluetoothDevice(mBluetoothDevicesList)) {
                                mConnectedDevice = getCardoBluetoothDevice(mBluetoothDevicesList);
                            }
                            if (!isConnectingTimeOut) {
                                reconnect(mConnectedDevice);
                            }
                        }
                        isConnected = false;
                        Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_RECONNECT : " + mConnectedDevice.getName());
                    }
                    break;
                case 12:
                    isConnected = false;
                    isConnecting = false;
                    Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_DISCONNECT");
                    break;
                // Only the first byte of the version reply is used. A SUPPORTED status requests
                // the init settings with type 7; any other status goes straight to the listeners
                // and the chain stops there.
                case 13:
                    byte[] version = (byte[]) msg.obj;
                    if (version.length > 0) {
                        mVersionChecker = new VersionChecker(version[0], vendorType);
                        if (mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
                            getDeviceSettings(7);
                        } else {
                            notifyVersionCheckerListeners(mVersionChecker.getDeviceStatus());
                        }
                        Log.d(TAG, "mHandler - MESSAGE_READ_DEVICE_VERSION ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(version));
                    }
                    break;
                // General reads are dispatched by byte 2 in messagesHandler; empty buffers are
                // ignored.
                case 6:
                    byte[] readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        messagesHandler(readBuf);
                        Log.d(TAG, "mHandler - MESSAGE_READ " + StringToHexConverter.Companion.stringToHexConverter(readBuf));
                    }
                    break;
                case 14:
                    byte[] settingsBuf = (byte[]) msg.obj;
                    if (settingsBuf.length > 0) {
                        settingsMessageHandler(settingsBuf);
                        Log.d(TAG, "mHandler - MESSAGE_READ_SETTINGS ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(settingsBuf));
                    }
                    break;
                // After parsing, listeners always get the status, whatever it is, and registration
                // follows only for SUPPORTED. mVersionChecker has been set by this point because
                // the version reply came first.
                case 15:
                    byte[] additionalSettingsBuff = (byte[]) msg.obj;
                    if (additionalSettingsBuff.length > 0) {
                        settingsAdditionalMessageHandler(additionalSettingsBuff);
                        notifyVersionCheckerListeners(mVersionChecker.getDeviceStatus());
                        registerAllServices();
                        Log.d(TAG, "mHandler - MESSAGE_READ_ADDITIONAL_SETTINGS ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(additionalSettingsBuff));
                    }
                    break;
                // Listeners hear the status here only when it is not SUPPORTED, because case 15
                // reports a SUPPORTED status later. OUT_DATED and NOT_SUPPORTED end the chain; any
                // other status, SUPPORTED included, requests the additional settings.
                case 7:
                    byte[] initSettingsBuff = (byte[]) msg.obj;
                    if (initSettingsBuff.length > 0) {
                        settingsMessageHandler(initSettingsBuff);
                        if (mVersionChecker.getDeviceStatus() != VersionChecker.DeviceStatus.SUPPORTED) {
                            notifyVersionCheckerListeners(mVersionChecker.getDeviceStatus());
                        }
                        if (mVersionChecker.getDeviceStatus() != VersionChecker.DeviceStatus.OUT_DATED
                                && mVersionChecker.getDeviceStatus() != VersionChecker.DeviceStatus.NOT_SUPPORTED) {
                            sendAdditionalSettingsRequest();
                        }
                        Log.d(TAG, "mHandler - MESSAGE_READ_INIT_SETTINGS_SERVICES ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(initSettingsBuff));
                    }
                    break;
                // A rider reply reaches the callback only when one is set; otherwise it is only
                // logged.
                case 8:
                    byte[] riderBuff = (byte[]) msg.obj;
                    if (riderBuff.length > 0) {
                        Log.d(TAG, "mHandler - MESSAGE_READ_GET_RIDER ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(riderBuff));
                        if (mRiderResponseCallback != null) {
                            mRiderResponseCallback.onSuccess(new GetRiderResponse(riderBuff));
                        }
                    }
                    break;
                // Device-name replies are only logged; the name used elsewhere comes from the
                // friendly-name service (21).
                case 9:
                    byte[] deviceNameBuff = (byte[]) msg.obj;
                    if (deviceNameBuff.length > 0) {
                        Log.d(TAG, "mHandler - MESSAGE_READ_DEVICE_NAME ");
                        Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(deviceNameBuff));
                    }
                    break;
                case 3:
                    byte[] writeBuf = (byte[]) msg.obj;
                    Log.d(TAG, "mHandler - MESSAGE_WRITE ");
                    Log.d(TAG, StringToHexConverter.Companion.stringToHexConverter(writeBuf));
                    break;
            }
        }
    };
    /**
     * Acts only on connection-state changes. Audio-state broadcasts, for which it is also
     * registered, are only logged. It queries the proxy on every broadcast, and stopBluetooth
     * unregisters it before clearing the proxy.
     */
    private final BroadcastReceiver mHeadsetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.d(TAG, "---> mHeadsetBroadcastReceiver onReceive");
            final String action = intent.getAction();
            if (action.equals(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                final int connectionState = intent
                        .getIntExtra(android.bluetooth.BluetoothHeadset.EXTRA_STATE, android.bluetooth.BluetoothHeadset.STATE_DISCONNECTED);
                Log.d(TAG, "\nAction = " + action + "\nState = " + connectionState);
                List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
                // On connect, a non-empty list replaces the stored list and the picked device;
                // with an empty list, the previous device is reconnected. The timeout then starts
                // and listeners hear that a connection is in progress.
                if (connectionState == android.bluetooth.BluetoothHeadset.STATE_CONNECTED) {
                    if (devices.size() > 0) {
                        mBluetoothDevicesList = devices;
                        mConnectedDevice = getCardoBluetoothDevice(devices);
                    }
                    reconnect(mConnectedDevice);
                    mConnectionTimeOut.start();
                    notifyBluetoothConnectionListenersConnecting();
                    isConnected = true;
                    Log.d(TAG, "---> STATE_CONNECTED devices.size() - " + devices.size());
                } else if (connectionState == android.bluetooth.BluetoothHeadset.STATE_DISCONNECTED) {
                    BluetoothDevice cardoDevice = getCardoBluetoothDevice(devices);

                    // A disconnect counts only when no matching headset remains connected. Then
                    // the service stops, and listeners are told only while Bluetooth is still
                    // enabled.
                    if (cardoDevice == null) {
                        stopService();
                        if (isBluetoothAvailable()) {
                            notifyBluetoothConnectionListenersDisconnected();
                        }

                        isConnected = false;
                        Log.d(TAG, "mHeadsetBroadcastReceiver - BluetoothHeadset.STATE_DISCONNECTED " + "devices.size() - " + devices.size());
                    }
                }
            }
        }
    };

    private final BluetoothProfile.ServiceListener mHeadsetProfileListener
            = new BluetoothProfile.ServiceListener() {

        // Runs after getProfileProxy delivers the proxy. A matching headset that is already
        // connected is picked and reconnected at once, and the receiver is then registered for
        // later changes, once for each action.
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "Profile listener onServiceConnected");
            mBluetoothHeadset = (android.bluetooth.BluetoothHeadset) proxy;
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            Log.d(TAG, "---> List<BluetoothDevice> devices " + devices);
            if (devices.size() != 0) {
                mBluetoothDevicesList = devices;
                mConnectedDevice = getCardoBluetoothDevice(devices);
                reconnect(mConnectedDevice);
                mConnectionTimeOut.start();
                notifyBluetoothConnectionListenersConnecting();
            }

            mContext.registerReceiver(mHeadsetBroadcastReceiver, new IntentFilter(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            mContext.registerReceiver(mHeadsetBroadcastReceiver, new IntentFilter(android.bluetooth.BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED));
        }

        // Losing the proxy stops the byte channel but leaves the receivers and the proxy field in
        // place.
        public void onServiceDisconnected(int profile) {
            Log.d(TAG, "Profile listener onServiceDisconnected");
            stopService();
        }

    };


}
