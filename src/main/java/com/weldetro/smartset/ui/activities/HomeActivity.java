/*
 * Runs the home screen for a paired Bluetooth headset and swaps its whole layout according to the
 * headset's state: connecting, disconnected, not supported, firmware outdated, or one of three
 * home layouts chosen from the headset's PPF config. Every layout swap goes through setContentView
 * and then ButterKnife.bind, so the bound view fields change each time and most are null-checked.
 * A headset that becomes SUPPORTED plays a connect animation, and when it ends the activity
 * re-runs initUI and checks whether the firmware is current. The activity also binds the music
 * PlayerService, listens for network changes to fetch a PDF guide, and hands off to the splash
 * screen when a MySpinServerSDK connection starts.
 */
package com.weldetro.smartset.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.weldetro.smartset.listener.OnDisconnectedListenner;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.service.PlayerService;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.AppUtils;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.FileDownloadHelper;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.NetworkUtil;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the listener for battery updates, disconnect notices from the application, the
 * connecting animation's callbacks and MySpinServerSDK connection state; each is registered in
 * onCreate or onResume and removed in onDestroy or onPause.
 */
public class HomeActivity extends BaseActivity implements
        BatteryStatusListener, OnDisconnectedListenner, AnimationConnectingListener,
        MySpinServerSDK.ConnectionStateListener {

    private static final String TAG = "HomeActivity";
    @BindView(R.id.root_view)
    @Nullable
    View parentView;
    @BindView(R.id.ufw_description)
    @Nullable
    TextView updateFWDescription;
    @BindView(R.id.device_icon)
    @Nullable
    ImageView updateFWDeviceIcon;
    @BindView(R.id.device_name_connected)
    @Nullable
    TextView deviceNameConnected;
    @BindView(R.id.battery_view)
    BatteryView batteryView;
    @Nullable
    @BindView(R.id.device_name)
    TextView deviceName;
    @Nullable
    @BindView(R.id.connecting_anim_view)
    ConnectingAnimationView mConnectingAnimationView;
    @Nullable
    @BindView(R.id.connecting_text)
    TextView connectingText;

    /**
     * Built only by resolveHeadsetVersion when the firmware family is not UP_TO_DATE, so it stays
     * null until then.
     */
    private MaterialDialog mHSVersionUpdateDialog;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    private Intent serviceIntent;
    /**
     * Static, so it outlives this activity instance: the permission prompt appears only on the
     * first onCreate in the process, not when the activity is recreated.
     */
    private static boolean requestPermissionOnlyOnAppStart = true;
    /**
     * Set once the firmware dialog has been shown or dismissed on disconnect, so the dialog
     * appears at most once per activity instance.
     */
    private boolean isHSVersionPopupShown = false;

    /**
     * Connection timeout of TimeUnit.SECONDS.toMillis(15) = 15000 ms, ticking every 1000 ms, with
     * the ticks ignored; startInitialAnimation cancels it when the headset turns out to be
     * supported.
     */
    CountDownTimer mConnectionTimeOut = new CountDownTimer(TimeUnit.SECONDS.toMillis(15), 1000) {
        public void onTick(long millisUntilFinished) {
            // not needed
        }

        // After 15 s with no cancel, plays the failed-connection variant of the animation, passing
        // false.
        public void onFinish() {
            if (mConnectingAnimationView != null) {
                mConnectingAnimationView.deviceConnectedAnimation(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation asks for phone, location and storage permissions; the flag is
        // cleared right away so later instances skip the prompt.
        if (requestPermissionOnlyOnAppStart) {
            checkPhoneAndLocationPermission();
            requestPermissionOnlyOnAppStart = false;
        }
        initUI();
        // Registers this activity with the application so it receives disconnect UI callbacks;
        // onDestroy sets it back to null.
        CardoConnectApplication.getInstance().setOnDisconnectedListenner(this);
        registerNetworkChangeReciever();
        mBluetoothHeadset.addBatteryStatusListener(this);
        // Takes this activity off the application's list of activities to finish.
        mCardoConnectApplication.removeActivitiesToFinish(this);
        MySpinServerSDK.sharedInstance().registerApplication(this.getApplication());
        // Binds the music service only if storage permission is already held; otherwise the
        // permission callbacks retry.
        startService();
    }

    /**
     * Looks up the headset's firmware update family and device type and, unless the family is
     * UP_TO_DATE, builds a non-cancelable OK dialog that names the required version and the
     * device.
     */
    private void resolveHeadsetVersion() {
        DeviceConfigsUtils.DeviceFirmwareUpdateFamily deviceFirmwareUpdateFamily =
                DeviceConfigsUtils.getDeviceFirmwareUpdateFamily(mBluetoothHeadset);
        HSTypeConfig.DeviceType deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset);
        // The message is formatted before the family check, so it is also built when no dialog
        // follows.
        String message =
                String.format(getString(R.string.homeNotCompatibleFirmwareNotUpToDate),
                        String.valueOf(
                                deviceFirmwareUpdateFamily.getDeviceUpToDateVersion()),
                        deviceType.getDeviceName());
        if (deviceFirmwareUpdateFamily != DeviceConfigsUtils.DeviceFirmwareUpdateFamily.UP_TO_DATE) {
            mHSVersionUpdateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.settingsListHeadsetFirmwareUpdate)
                    .content(message)
                    .cancelable(false)
                    .positiveText(R.string.commonActionsOk)
                    .theme(getCurrentTheme())
                    .build();
            showFirmwareUpdateDialog();
        }
    }

    /**
     * Called only right after the dialog is built, so mHSVersionUpdateDialog is non-null here; the
     * flag keeps it from showing a second time.
     */
    private void showFirmwareUpdateDialog() {
        if (!isHSVersionPopupShown && !mHSVersionUpdateDialog.isShowing()) {
            isHSVersionPopupShown = true;
            mHSVersionUpdateDialog.show();
        }
    }

    /**
     * Leaves the battery view as it is when the service handler has no battery status yet.
     */
    private void setupBatteryView() {
        if (mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            batteryView.setBatteryStatus(
                    mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus());
        }
    }

    /**
     * Shows the headset's name, or the disconnected label when the name is null; does nothing in
     * layouts that lack this view.
     */
    private void setupUnitNameView() {
        if (deviceNameConnected != null) {
            if (mBluetoothHeadset.getDeviceName() != null) {
                deviceNameConnected.setText(mBluetoothHeadset.getDeviceName());
            } else {
                deviceNameConnected.setText(R.string.homeConnectionDisconnected);
            }
        }
    }

    /**
     * The service is bound only when write-storage permission is held. Otherwise the permission
     * callbacks call this again after the user answers. The binding goes through the application
     * context and is released in onDestroy.
     */
    private void startService() {
        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            serviceIntent = new Intent(getApplicationContext(), PlayerService.class);
            getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Connecting screen: starts the connect animation with this activity as its listener and
     * restarts the 15 s timeout.
     */
    private void setUIForConnectingPhoneScreen() {
        setContentView(R.layout.activity_home_connecting);
        ButterKnife.bind(this);
        if (mConnectingAnimationView != null) {
            mConnectingAnimationView.startInitialAnimation(this);
        }
        // Cancelling first means a repeated call restarts the 15 s countdown from zero instead of
        // stacking a second run.
        mConnectionTimeOut.cancel();
        mConnectionTimeOut.start();
        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionConnecting);
        }
        // A null status clears the battery display, since no headset reading applies while
        // connecting.
        batteryView.setBatteryStatus(null);
    }

    /**
     * Disconnected screen; clears the battery indicator just as the connecting screen does.
     */
    private void setUIForDisconnectedPhoneScreen() {
        setContentView(R.layout.activity_home_disconnected);
        ButterKnife.bind(this);
        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionDisconnected);
        }
        batteryView.setBatteryStatus(null);
    }

    private void setDeviceImage(HSTypeConfig.DeviceType deviceType) {
        if (updateFWDeviceIcon != null) {
            updateFWDeviceIcon.setImageResource(AppUtils.getDeviceDrawableResource(deviceType));
        }
    }

    /**
     * Firmware-update screen: fills the device name into the instruction text and shows that
     * device type's icon.
     */
    private void setUIForUpdateFirmWare(HSTypeConfig.DeviceType deviceType) {
        setContentView(R.layout.activity_home_update_fw);
        ButterKnife.bind(this);
        updateFWDescription.setText(String.format(
                Locale.getDefault(),
                getString(R.string.firmwareSettingsInstructionBody),
                deviceType.getDeviceName()
        ));
        setDeviceImage(deviceType);
    }

    private void setUIForNotSupportedDevice() {
        setContentView(R.layout.activity_home_not_supported);
        ButterKnife.bind(this);
    }

    /**
     * After settings arrive, tries the guide download, but only when storage permission is held,
     * because the file goes to external storage.
     */
    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            downloadGuideIfNessesary(this);
        }
    }

    /**
     * Sets the status texts for the result of the connect animation and fades the status text in;
     * the text is changed only when the current layout has connectingText.
     */
    private void animateConnectedText(boolean isConnected) {
        if (connectingText != null) {
            if (isConnected) {
                if (deviceName != null) {
                    deviceName.setText(R.string.homeConnectionUnitConnected);
                }
                connectingText.setText(R.string.homeConnectionConnected);
            } else {
                if (deviceName != null) {
                    deviceName.setText(R.string.homeConnectionDisconnected);
                }
                connectingText.setText(R.string.homeDisconnectTitle);
            }

        }
        // Fades alpha from 0 to 1 over 500 ms and makes the view VISIBLE at start, since
        // startInitialAnimation set it INVISIBLE.
        ViewAnimator
                .animate(connectingText)
                .alpha(0, 1)
                .duration(500)
                .onStart(new AnimationListener.Start() {
                    public void onStart() {
                        if (connectingText != null) {
                            connectingText.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .accelerate()
                .start();
    }

    /**
     * Fades the root view in over 500 ms and sets it VISIBLE when the animation starts.
     */
    private void animateParentView() {
        ViewAnimator
                .animate(parentView)
                .alpha(0, 1)
                .duration(500)
                .onStart(new AnimationListener.Start() {
                    public void onStart() {
                        if (parentView != null) {
                            parentView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .accelerate()
                .start();
    }

    /**
     * Picks the layout from the version checker's device status; with no checker or no status yet,
     * the headset is still connecting.
     */
    private void initUI() {
        // SUPPORTED with a PPF config gets a home layout; OUT_DATED gets the update screen;
        // NOT_SUPPORTED or UKNOWN gets the not-supported screen; any other status gets the
        // disconnected screen.
        if (mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() != null) {
            // SUPPORTED without a configs helper or PPF config falls through the else-if chain to
            // the disconnected screen unless the status matches a later branch.
            if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
                PPFConfig headsetPPFConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
                // Any supported channel or DMC selects the full home layout; otherwise FM decides
                // between the two fc1 layouts. Example: zero channels, no DMC, FM present gives
                // activity_home_fc1_with_fm.
                if (headsetPPFConfig.getSupportedChanels().size() > 0 || headsetPPFConfig.isHasDMC()) {
                    setContentView(R.layout.activity_home);
                } else {
                    if (headsetPPFConfig.isHasFM()) {
                        setContentView(R.layout.activity_home_fc1_with_fm);
                    } else {
                        setContentView(R.layout.activity_home_fc1_without_fm);
                    }
                }
                // Binding must follow setContentView so the fields point at the new layout's
                // views.
                ButterKnife.bind(this);
                animateParentView();
                // Name and battery are filled in only while connected; otherwise the layout keeps
                // its defaults.
                if (mBluetoothHeadset.isConnected()) {
                    setupUnitNameView();
                    setupBatteryView();
                }
            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED) {
                setUIForUpdateFirmWare(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN) {
                setUIForNotSupportedDevice();
            } else {
                setUIForDisconnectedPhoneScreen();
            }
        } else {
            // No status yet, so show the connecting screen, which also starts the timeout.
            setUIForConnectingPhoneScreen();
        }
    }

    /**
     * Pauses playback through AIDLDumper only if something is playing; called whenever the headset
     * is lost.
     */
    private void stopMusic() {
        if (AIDLDumper.getInstance(this).isPlaying()) {
            AIDLDumper.getInstance(this).pause();
        }
    }

    /**
     * Reverses what onCreate registered: the battery listener, the disconnect listener, the
     * network receiver and, when serviceIntent was set, the service binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeBatteryStatusListener(this);
        CardoConnectApplication.getInstance().setOnDisconnectedListenner(null);
        unregisterNetworkChangeReceiver();
        // serviceIntent is set only when startService actually bound, so a null value means there
        // is nothing to unbind.
        if (serviceIntent != null) {
            getApplicationContext().unbindService(serviceConnection);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pushes each battery update straight to the battery view.
     */
    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }

    @Override
    public void onNameUpdateListener(String newName) {
        if (deviceNameConnected != null) {
            deviceNameConnected.setText(newName);
        }
        super.onNameUpdateListener(newName);
    }

    /**
     * Starts the timeout and then shows the connecting screen, which cancels and restarts it, so
     * the countdown runs from this call.
     */
    @Override
    public void onDeviceConnecting() {
        super.onDeviceConnecting();
        mConnectionTimeOut.start();
        setUIForConnectingPhoneScreen();
    }

    /**
     * Switches to the disconnected screen and pauses any music playing.
     */
    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    @Optional
    @OnClick(R.id.quigue_gide_btn)
    protected void onQuickAccessButtonClick() {
        Intent intent = new Intent(HomeActivity.this, QuickAccessActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Launches a separate app by package name through ThirdPartyApplicationHelper.
     */
    @Optional
    @OnClick(R.id.btn_open_app)
    protected void onOpenAppButtonClick(){
        ThirdPartyApplicationHelper.startThirdPartyApplication(HomeActivity.this, "com.cardoapps.smartset");
    }

    @Optional
    @OnClick(R.id.music_btn)
    protected void onMusicBtnClick() {
        Intent intent = new Intent(HomeActivity.this, MusicActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.intercom_btn)
    protected void onIntercomBtnClick() {
        Intent intent = new Intent(HomeActivity.this, IntercomActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.phone_btn)
    protected void onPhoneBtnClick() {
        Intent intent = new Intent(HomeActivity.this, PhoneActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.fm_btn)
    protected void onRadioBtnClick() {
        Intent intent = new Intent(HomeActivity.this, RadioActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.quigue_gide_settings_btn)
    protected void onSettingsIconClick() {
        Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Closes the firmware dialog if it is open and marks it shown so it cannot come back, then
     * shows the disconnected screen and stops music.
     */
    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
        if (mHSVersionUpdateDialog != null && mHSVersionUpdateDialog.isShowing()) {
            isHSVersionPopupShown = true;
            mHSVersionUpdateDialog.dismiss();
        }
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    /**
     * MySpinServerSDK connection changes are observed only between onResume and onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBluetoothHeadset.checkBluetoothState();
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    /**
     * Only a disable triggers a screen change; enabling Bluetooth leaves the current layout in
     * place.
     */
    @Override
    public void onBluetoothStateChanged(boolean isEnabled) {
        super.onBluetoothStateChanged(isEnabled);
        if (!isEnabled) {
            setUIForDisconnectedPhoneScreen();
            stopMusic();
        }
    }

    /**
     * Inner class, so it can reach the activity's download check; it reacts to connectivity and
     * Wi-Fi state broadcasts.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            downloadGuideIfNessesary(context);
        }
    }

    /**
     * Starts a guide download only when the network is connected, the headset is connected and
     * supported, and its serial-number config has been read.
     */
    private void downloadGuideIfNessesary(Context context) {
        if (NetworkUtil.getConnectivityStatus(context) == NetworkUtil.NetworkStatus.TYPE_CONNECTED && mBluetoothHeadset.isConnected() && BluetoothUtils.isDeviceSupported() &&
                mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSSerialNumberConfig() != null) {

            String deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
            String lang = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());
            // Path in the public Downloads folder from the mapped language and device type name:
            // language L and type T give <external storage>/Download/L_T.pdf.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + lang + "_" + deviceType + ".pdf");
            // An existing file counts as already downloaded, so repeated network broadcasts do not
            // fetch it again.
            if (!file.exists()) {
                // Runs on the thread-pool executor so the download does not wait behind other
                // AsyncTasks; argument order matches strings[0] as type and strings[1] as
                // language.
                new DownloadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceType, lang);
            }
        }
    }

    /**
     * Layout callbacks from the base class each map to one screen setup.
     */
    @Override
    public void onDisconnectedChangeUiListener() {
        setUIForDisconnectedPhoneScreen();
    }

    @Override
    public void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType deviceType) {
        setUIForUpdateFirmWare(deviceType);
    }

    @Override
    public void onIncompatibleAppUiListener() {
        setUIForNotSupportedDevice();
    }

    /**
     * Called by the connecting animation view when its result animation begins.
     */
    @Override
    public void onAnimationStarted(boolean isConnected) {
        animateConnectedText(isConnected);
    }

    /**
     * Once the connect animation ends, rebuilds the layout for the now-known status and checks
     * whether the firmware needs updating.
     */
    @Override
    public void onAnimationFinished() {
        initUI();
        resolveHeadsetVersion();
    }

    /**
     * Fetches the guide for a device type and language on a worker thread; the other overrides
     * only log.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            Log.e(TAG, "doInBackground");
            FileDownloadHelper.downloadQuigeGuideFile(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Log.e(TAG, "onProgressUpdate " + values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e(TAG, "onPostExecute");
        }
    }

    /**
     * Creates the receiver once and registers it on the application context for connectivity and
     * Wi-Fi state changes.
     */
    private void registerNetworkChangeReciever() {
        if (mNetworkChangeReceiver == null) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getApplicationContext().registerReceiver(mNetworkChangeReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged and ignored here.
     */
    private void unregisterNetworkChangeReceiver() {
        try {
            getApplicationContext().unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mNetworkChangeReceiver");
        }
    }

    /**
     * Binding only keeps the service alive; the connected callback does nothing with the binder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("TAG", "Disconnected");
        }
    };

    /**
     * The result handler does the same on grant and on deny: it re-checks each permission
     * separately, because the user may allow some and refuse others.
     */
    private void checkPhoneAndLocationPermission() {
        PermissionUtils.askPhoneAndLocationAndWritePermissionForHomeActivity(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // With location granted and no saved day/night state (-1), switches on the
                // automatic day/night mode once.
                if (PermissionUtils.checkLocationPermission(HomeActivity.this) && SharedPreferenceUtils.getLastDayNightState(HomeActivity.this) == -1) {
                    Log.e("LocationPermission", "Location permission was granted on first start. Setting MODE_NIGHT_AUTO");
                    toggleAutoSwitch();
                }
                // Storage permission is needed for both the guide download and the service
                // binding, so both wait for it here.
                if (PermissionUtils.checkWriteExternalStoragePermission(HomeActivity.this)) {
                    downloadGuideIfNessesary(HomeActivity.this);
                    startService();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (PermissionUtils.checkLocationPermission(HomeActivity.this) && SharedPreferenceUtils.getLastDayNightState(HomeActivity.this) == -1) {
                    Log.e("LocationPermission", "Location permission was granted on first start. Setting MODE_NIGHT_AUTO");
                    toggleAutoSwitch();
                }
                if (PermissionUtils.checkWriteExternalStoragePermission(HomeActivity.this)) {
                    downloadGuideIfNessesary(HomeActivity.this);
                    startService();
                }
            }
        });
    }

    /**
     * Reports a device_connected event with device type and firmware version to Firebase Analytics
     * and App Center Analytics, using "unknown" for any config not read yet.
     */
    private void setBundleEventToFirebase() {
        String device = "unknown";
        String firmwareVersion = "unknown";
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
                device = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
            }
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {
                // The firmware version is a double turned into text, so 1.5 is sent as "1.5".
                firmwareVersion = Double.toString(mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        bundle.putString("firmware_version", firmwareVersion);
        Log.e(TAG, "Firebase events device" + device);
        Log.e(TAG, "Firebase events firmwareVersion" + firmwareVersion);
        CardoConnectApplication.getInstance().getFirebaseAnalytics().logEvent("device_connected", bundle);
        Map<String, String> properties = new HashMap<>();
        properties.put("device", device);
        properties.put("firmware_version", firmwareVersion);
        Analytics.trackEvent("device_connected", properties);
    }

    /**
     * Plays the success animation, stops the timeout so it cannot overwrite that animation with
     * the failure one, and hides the status text until the animation fades it in.
     */
    private void startInitialAnimation() {
        if (mConnectingAnimationView != null) {
            mConnectingAnimationView.deviceConnectedAnimation(true);
        }
        mConnectionTimeOut.cancel();
        if (connectingText != null) {
            connectingText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs the analytics event for every status; SUPPORTED starts the success animation, which
     * later leads to initUI, while the other two listed statuses switch screens at once.
     */
    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        super.onDeviceStatusSeted(deviceStatus);
        setBundleEventToFirebase();
        if (deviceStatus == VersionChecker.DeviceStatus.SUPPORTED) {
            startInitialAnimation();
        } else if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED) {
            setUIForNotSupportedDevice();
        } else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED) {
            setUIForUpdateFirmWare(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
        }
    }

    /**
     * A new MySpinServerSDK connection replaces this screen with the splash screen; a disconnect
     * is ignored.
     */
    @Override
    public void onConnectionStateChanged(boolean paramBoolean) {
        if (paramBoolean) {
            startActivity(new Intent(this, MySpinSplashScreenActivity.class));
            finish();
        }
    }

    @Override
    public void onAnimationTimeOutConected() {

    }

    @Override
    public void onError(Exception paramException) {

    }
}
