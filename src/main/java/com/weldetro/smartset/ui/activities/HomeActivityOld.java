/*
 * Home screen activity that picks one of several layouts from the headset's version-check status
 * and audio configuration, then swaps layouts as connection events arrive. onCreate asks for
 * permissions once per process, builds the first screen through initUI, registers listeners and
 * binds the music service. A connecting event shows the connecting screen with a 15-second
 * timeout. onDeviceStatusSeted then logs an analytics event and either plays the connected
 * animation or shows the firmware-update or not-supported screen. When the animation finishes,
 * initUI rebuilds the screen and resolveHeadsetVersion checks the firmware. Network broadcasts and
 * settings results may start a background quick-guide PDF download, and a MySpinServerSDK
 * connection replaces this activity with its splash screen.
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
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.weldetro.smartset.music.service.MusicPlayerService;
import com.weldetro.smartset.mvp.intercom.IntercomActivity;
import com.weldetro.smartset.mvp.music.MusicActivity;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity;
import com.weldetro.smartset.mvp.settings.SettingsMainActivity;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.DeviceTypeUtils;
import com.weldetro.smartset.utils.FileDownloadHelper;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.NetworkUtil;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeActivityOld extends BaseActivityOld implements BatteryStatusListener, OnDisconnectedListenner, AnimationConnectingListener, MySpinServerSDK.ConnectionStateListener {

    private static final String TAG = "HomeActivityOld";

    /**
     * Static, so it outlives activity recreation: the permission prompt runs only on the first
     * onCreate in the process, because the flag is cleared right after.
     */
    private static boolean requestPermissionOnlyOnAppStart = true;

    /**
     * Set only when startService finds write-storage permission; otherwise it stays null and
     * nothing is bound.
     */
    private Intent serviceIntent;

    /**
     * Created lazily and registered on the application context, so unregistering must use the
     * application context as well.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Once true, showFirmwareUpdateDialog shows nothing for the rest of this activity instance. A
     * disconnect that dismisses the dialog also sets it, so the dialog does not return after a
     * reconnect.
     */
    private boolean isHSVersionPopupShown = false;
    private MaterialDialog mHSVersionUpdateDialog;

    /**
     * Bound by ButterKnife after every setContentView. Each layout holds only some of these ids,
     * so missing ones stay null, which is why most uses check for null first.
     */
    @BindView(R.id.battery_view) BatteryView batteryView;
    @BindView(R.id.device_name_connected) TextView deviceNameConnected;
    @BindView(R.id.connecting_text) TextView connectingText;
    @BindView(R.id.ufw_description) TextView updateFWDescription;
    @BindView(R.id.device_icon) ImageView updateFWDeviceIcon;
    @BindView(R.id.root_view) View parentView;
    @BindView(R.id.device_name) TextView deviceName;
    @BindView(R.id.connecting_anim_view) ConnectingAnimationView mConnectingAnimationView;


    // Stops the connecting animation if no connection is made within 15 seconds
    CountDownTimer mConnectionTimeOut = new CountDownTimer(TimeUnit.SECONDS.toMillis(15),1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The view is absent unless the connecting layout is the current one.
            if(mConnectingAnimationView != null){
                mConnectingAnimationView.deviceConnectedAnimation(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (requestPermissionOnlyOnAppStart) {
            // The permission results reach onRequestPermissionsResult, which runs the
            // storage-dependent setup that may be skipped below.
            checkPhoneAndLocationPermission();
            requestPermissionOnlyOnAppStart = false;
        }

        // initUI calls setContentView and binds the views, so it must run before anything touches
        // the bound fields.
        initUI();

        CardoConnectApplication.getInstance().setOnDisconnectedListenner(this);
        registerNetworkChangeReciever();

        // Removed again in onDestroy, so battery updates do not reach a destroyed activity.
        mBluetoothHeadset.addBatteryStatusListener(this);
        mCardoConnectApplication.removeActivitiesToFinish(this);

        // Registration comes before onResume adds the connection-state listener.
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());

        // Binds nothing when write-storage permission is not yet held; setupPermissionUtils calls
        // it again after the permission result.
        startService();

    }

    /**
     * Asks DeviceConfigsUtils for the firmware update family and formats the message from the
     * family's up-to-date version and the device name. Only a family other than UP_TO_DATE builds
     * a non-cancelable dialog and tries to show it.
     */
    private void resolveHeadsetVersion() {
        DeviceConfigsUtils.DeviceFirmwareUpdateFamily deviceFirmwareUpdateFamily = DeviceConfigsUtils.getDeviceFirmwareUpdateFamily(mBluetoothHeadset);
        HSTypeConfig.DeviceType deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset);
        String message = String.format(
                getString(R.string.homeNotCompatibleFirmwareNotUpToDate),
                String.valueOf(deviceFirmwareUpdateFamily.getDeviceUpToDateVersion()),
                deviceType.getDeviceName());
        if (deviceFirmwareUpdateFamily != DeviceConfigsUtils.DeviceFirmwareUpdateFamily.UP_TO_DATE) {
            mHSVersionUpdateDialog = new MaterialDialog.Builder(HomeActivityOld.this).title(R.string.settingsListHeadsetFirmwareUpdate).content(message).cancelable(false).positiveText(R.string.commonActionsOk).theme(getCurrentTheme()).build();
            showFirmwareUpdateDialog();
        }

    }

    private void showFirmwareUpdateDialog() {
        // Both guards are needed: the flag blocks a second showing after dismissal, and isShowing
        // blocks a duplicate while open. The dialog must already be built, as
        // resolveHeadsetVersion does just before.
        if (!isHSVersionPopupShown && !mHSVersionUpdateDialog.isShowing()) {
            isHSVersionPopupShown = true;
            mHSVersionUpdateDialog.show();
        }
    }

    private void setupBatteryView() {
        // A null battery status leaves the view showing whatever it had before.
        if (mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            batteryView.setBatteryStatus(mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus());
        }
    }

    private void setupUnitNameView() {
        if (deviceNameConnected != null) {
            // Without a known name, the disconnected text is shown in the name slot.
            if (mBluetoothHeadset.getDeviceName() != null) {
                deviceNameConnected.setText(mBluetoothHeadset.getDeviceName());
            } else {
                deviceNameConnected.setText(R.string.homeConnectionDisconnected);
            }
        }
    }

    /**
     * Binding only happens once write-storage permission is held. The binding is made through the
     * application context and released in onDestroy.
     */
    private void startService() {
        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            serviceIntent = new Intent(getApplicationContext(), MusicPlayerService.class);
            getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void stopService() {
        try {
            // Instead of stopping the service directly, this delivers an intent with the
            // "stop_service" action through startService. A thrown IllegalArgumentException is
            // only printed.
            Intent service = new Intent(this, MusicPlayerService.class);
            service.setAction("stop_service");
            startService(service);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both callbacks are empty. The binding made with BIND_AUTO_CREATE serves only to create the
     * service and keep it alive while bound.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void setUIForConnectingPhoneScreen() {
        // Each screen switch replaces the layout, so ButterKnife must rebind right after or the
        // fields keep pointing at views that are gone.
        setContentView(R.layout.activity_home_connecting);
        ButterKnife.bind(this);

        if(mConnectingAnimationView != null) {
            mConnectingAnimationView.startInitialAnimation(this);
        }
        // Cancelling before starting makes the countdown begin again from the full 15 seconds on
        // every connecting screen.
        mConnectionTimeOut.cancel();
        mConnectionTimeOut.start();

        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionConnecting);
        }
        // Null clears the battery indicator, since no headset is connected yet.
        batteryView.setBatteryStatus(null);
    }

    private void setUIForDisconnectedPhoneScreen() {
        setContentView(R.layout.activity_home_disconnected);
        ButterKnife.bind(this);
        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionDisconnected);
        }
        batteryView.setBatteryStatus(null);
    }

    private void setDeviceImage(HSTypeConfig.DeviceType type) {
        if(updateFWDeviceIcon != null) {
            updateFWDeviceIcon.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type));
        }
    }

    private void setUIForUpdateFirmWare(HSTypeConfig.DeviceType type) {
        setContentView(R.layout.activity_home_update_fw);
        ButterKnife.bind(this);
        // The description is filled with the device name and the update URL text. The next call
        // turns that URL text into a link using noUnderLineClickSpan.
        updateFWDescription.setText(String.format(Locale.getDefault(),
                getString(R.string.firmwareSettingsInstructionBodyFirmware),
                type.getDeviceName(),
                getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl)));
        PrivacyPolicyActivity.makeLinkableTextView(
                updateFWDescription,
                getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl),
                noUnderLineClickSpan
        );
        setDeviceImage(type);
    }

    /**
     * Opens the update URL in a custom tab when tapped. It is drawn without underline in the
     * cerulean color, so the link matches the text styling.
     */
    ClickableSpan noUnderLineClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ChromeCustomTabsUtils.openURL(HomeActivityOld.this, getString(R.string.cardo_update_url));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(HomeActivityOld.this, R.color.cerulean));
        }
    };

    private void setUIForNotSupportedDevice() {
        setContentView(R.layout.activity_home_not_supported);
        ButterKnife.bind(this);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper helper) {
        // The base class handles the settings first. The guide download is attempted only when
        // storage permission is held, because the file is written to external storage.
        super.onSuccessSettings(helper);

        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            downloadGuideIfNessesary(HomeActivityOld.this);
        }
    }

    /**
     * Chooses connected or disconnected wording from the flag, then fades connectingText in from
     * alpha 0 to 1 over 500 ms. The view is made visible at animation start because
     * startInitialAnimation set it INVISIBLE.
     */
    private void animateConnectedText(boolean isConnected){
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
        ViewAnimator.animate(connectingText).alpha(0, 1).duration(500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                if (connectingText != null) {
                    connectingText.setVisibility(View.VISIBLE);
                }
            }
        }).accelerate().start();
    }

    private void animateParentView(){
        // Fades the freshly set home layout in over 500 ms, making the root visible as the
        // animation starts.
        ViewAnimator.animate(parentView).alpha(0, 1).duration(500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                if (parentView != null) {
                    parentView.setVisibility(View.VISIBLE);
                }
            }
        }).accelerate().start();
    }

    /**
     * Picks the screen from the version checker. With no checker or no status it shows the
     * connecting screen. SUPPORTED with a PPF config shows a home layout. OUT_DATED shows the
     * firmware-update screen. NOT_SUPPORTED or UKNOWN shows the not-supported screen. Any other
     * case, including SUPPORTED without configs, shows the disconnected screen.
     */
    private void initUI() {
        if (mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() != null) {
            if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED &&
                    mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
                PPFConfig ppfConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
                // Reduced layouts are used when there are no supported channels and no DMC. For
                // example, zero channels, hasDMC false and hasFM true gives
                // activity_home_fc1_with_fm; one channel gives activity_home.
                if (ppfConfig.getSupportedChanels().size() <= 0 && !ppfConfig.isHasDMC()) {
                    if (ppfConfig.isHasFM()) {
                        setContentView(R.layout.activity_home_fc1_with_fm);
                    } else {
                        setContentView(R.layout.activity_home_fc1_without_fm);
                    }
                } else {
                    setContentView(R.layout.activity_home);
                }
                // Runs after whichever of the three layouts was set, so every branch gets bound
                // views.
                ButterKnife.bind(this);
                animateParentView();
                // The name and battery are filled only when connected; otherwise the layout keeps
                // its defaults.
                if (mBluetoothHeadset.isConnected()) {
                    setupUnitNameView();
                    setupBatteryView();
                }
            } else if(mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED) {
                HSTypeConfig.DeviceType type = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset);
                setUIForUpdateFirmWare(type);
            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN) {
                setUIForNotSupportedDevice();
            } else {
                setUIForDisconnectedPhoneScreen();
            }
        } else {
            setUIForConnectingPhoneScreen();
        }
    }

    private void stopMusic(){
        // Pauses only when something is playing, so a disconnect with no music sends no command.
        if (AIDLDumper.getInstance(this).isPlaying()) {
            AIDLDumper.getInstance(this).pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: ask the service to stop, unbind from the same application context used
        // for binding, then drop the battery, disconnect and network listeners.
        super.onDestroy();
        stopService();
        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "---> IllegalArgumentException unbindService serviceConnection");
        }
        mBluetoothHeadset.removeBatteryStatusListener(this);
        CardoConnectApplication.getInstance().setOnDisconnectedListenner(null);
        unregisterNetworkChangeReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        // Called by the headset whenever battery status changes; it updates the indicator
        // directly.
        batteryView.setBatteryStatus(status);
    }

    @Override
    public void onNameUpdateListener(String name) {
        // The name view exists only in some layouts, hence the null check before the base
        // handling.
        if (deviceNameConnected != null) {
            deviceNameConnected.setText(name);
        }
        super.onNameUpdateListener(name);
    }

    @Override
    public void onDeviceConnecting() {
        super.onDeviceConnecting();
        // setUIForConnectingPhoneScreen cancels and restarts this timer, so the countdown ends 15
        // seconds after the last connecting event.
        mConnectionTimeOut.start();
        setUIForConnectingPhoneScreen();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // The screen changes before music is paused, and playback stops even if the user had not
        // paused it.
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    @Optional
    @OnClick(R.id.qa_btn)
    protected void onQuickAccessButtonClick() {
        startActivity(new Intent(this, QuickAccessActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.open_app_btn)
    protected void onOpenAppButtonClick() {
        // Launches another installed app by its package name through the helper.
        ThirdPartyApplicationHelper.startThirdPartyApplication(this, "com.cardoapps.smartset");
    }

    @Optional
    @OnClick(R.id.music_btn)
    protected void onMusicBtnClick() {
        startActivity(new Intent(HomeActivityOld.this, MusicActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.intercom_btn)
    protected void onIntercomBtnClick() {
        startActivity(new Intent(HomeActivityOld.this, IntercomActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.phone_btn)
    protected void onPhoneBtnClick() {
        Intent intent = new Intent(HomeActivityOld.this, PhoneActivityOld.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.radio_btn)
    protected void onRadioBtnClick() {
        Intent intent = new Intent(HomeActivityOld.this, RadioActivityOld.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.settings_btn)
    protected void onSettingsIconClick() {
        startActivity(new Intent(HomeActivityOld.this, SettingsMainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
        // Setting the flag while dismissing keeps showFirmwareUpdateDialog from showing this
        // dialog again later in this activity.
        if (mHSVersionUpdateDialog != null && mHSVersionUpdateDialog.isShowing()) {
            isHSVersionPopupShown = true;
            mHSVersionUpdateDialog.dismiss();
        }
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBluetoothHeadset.checkBluetoothState();
        // Listening only while resumed; onPause removes the listener, so connection changes in the
        // background do not start the splash screen.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    @Override
    public void onBluetoothStateChanged(boolean isOpen) {
        super.onBluetoothStateChanged(isOpen);
        // Only turning Bluetooth off changes the screen; turning it on waits for the connection
        // callbacks.
        if (!isOpen) {
            setUIForDisconnectedPhoneScreen();
            stopMusic();
        }
    }

    /**
     * Expects exactly two arguments, the device type name then the language, in the order
     * downloadGuideIfNessesary passes them.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg) {
            Log.e(TAG, "doInBackground");
            FileDownloadHelper.downloadQuigeGuideFile(arg[0], arg[1]);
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

    private void downloadGuideIfNessesary(Context context) {
        // Each gate must pass: network connected, headset connected, device supported and
        // serial-number config present; otherwise nothing happens.
        if (NetworkUtil.getConnectivityStatus(context) == NetworkUtil.NetworkStatus.TYPE_CONNECTED && mBluetoothHeadset.isConnected()) {
            if (BluetoothUtils.isDeviceSupported()) {
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSSerialNumberConfig() != null) {
                    String deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
                    String language = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());

                    // The expected file is Downloads/<language>_<TYPE>.pdf on external storage.
                    // The download starts only when that file is missing, so an existing guide is
                    // never fetched again.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" +
                            Environment.DIRECTORY_DOWNLOADS + "/" + language + "_" + deviceType + ".pdf");
                    if (!file.exists()) {
                        DownloadFile downloadFile = new DownloadFile();
                        // The thread-pool executor lets this download run alongside other
                        // AsyncTasks instead of waiting in the serial queue.
                        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceType, language);
                    }
                }
            }
        }
    }

    @Override
    public void onDisconnectedChangeUiListener() {
        setUIForDisconnectedPhoneScreen();
    }

    @Override
    public void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType type) {
        setUIForUpdateFirmWare(type);
    }

    @Override
    public void onIncompatibleAppUiListener() {
        setUIForNotSupportedDevice();
    }

    @Override
    public void onAnimationStarted(boolean isConnected) {
        animateConnectedText(isConnected);
    }

    @Override
    public void onAnimationFinished() {
        // initUI must run before resolveHeadsetVersion, which builds a themed dialog over the new
        // layout.
        initUI();
        resolveHeadsetVersion();
    }

    @Override
    public void onAnimationTimeOutConected() {
    }

    /**
     * Any connectivity or Wi-Fi state broadcast retries the guide download;
     * downloadGuideIfNessesary does all the checks itself.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            downloadGuideIfNessesary(context);
        }
    }

    private void registerNetworkChangeReciever() {
        if (mNetworkChangeReceiver == null) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are registered, so either a connectivity change or a Wi-Fi state change
        // triggers a retry.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getApplicationContext().registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void unregisterNetworkChangeReceiver() {
        try {
            // Thrown when the receiver is not registered; it is logged and ignored.
            getApplicationContext().unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mNetworkChangeReceiver");
        }
    }

    private void setupPermissionUtils() {
        // Runs after every permission result: the day/night mode first, then storage-dependent
        // work only when write permission is now held.
        setupDayNightModeAfterPermissionChanged();

        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            downloadGuideIfNessesary(this);
            startService();
        }
    }

    private void checkPhoneAndLocationPermission() {
        // Both callbacks are empty; the results are handled in onRequestPermissionsResult instead.
        PermissionUtils.askPhoneAndLocationAndWritePermissionForHomeActivity(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs regardless of request code or outcome, because setupPermissionUtils checks the
        // current permissions itself.
        setupPermissionUtils();
    }

    private void setupDayNightModeAfterPermissionChanged() {
        // With location permission, automatic day/night switching turns on only when no mode was
        // saved (NONE). Without it, day mode is forced.
        if (PermissionUtils.checkLocationPermission(this)) {
            if (DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this) == DayNightMode.NONE) {
                toggleAutoSwitch();
            }

        } else {
            toggleDayMode();
        }
    }

    /**
     * Sends the same two keys to Firebase Analytics and App Center as a "device_connected" event.
     * Each value stays "unknown" when its config is missing; a version of 3.0 is sent as "3.0".
     */
    private void setBundleEventToFirebase() {
        Bundle bundle = new Bundle();
        String device = "unknown";
        String firmwareVersion = "unknown";
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
                device = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
            }
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {
                firmwareVersion = Double.toString(mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion());
            }
        }

        bundle.putString("device", device);
        bundle.putString("firmware_version", firmwareVersion);

        Log.e(TAG, "Firebase events device" + device);
        Log.e(TAG, "Firebase events firmwareVersion" + firmwareVersion);

        CardoConnectApplication.getInstance().getFirebaseAnalytics().logEvent("device_connected", bundle);

        Map<String, String> params = new HashMap<>();
        params.put("device", device);
        params.put("firmware_version", firmwareVersion);

        Analytics.trackEvent("device_connected", params);
    }

    private void startInitialAnimation(){
        // Plays the connected animation and cancels the timeout, so its onFinish cannot later play
        // the failure animation. The text is hidden so animateConnectedText can fade it in.
        if(mConnectingAnimationView != null){
            mConnectingAnimationView.deviceConnectedAnimation(true);
        }
        mConnectionTimeOut.cancel();
        if(connectingText != null) {
            connectingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        super.onDeviceStatusSeted(deviceStatus);
        // Logged for every reported status, before the screen decision.
        setBundleEventToFirebase();
        // SUPPORTED goes through the animation, whose finish callback builds the home screen.
        // UKNOWN and any other status leave the current screen unchanged here.
        if (deviceStatus == VersionChecker.DeviceStatus.SUPPORTED) {
            startInitialAnimation();
        } else if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED) {
            setUIForNotSupportedDevice();
        } else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED) {
            HSTypeConfig.DeviceType type = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset);
            setUIForUpdateFirmWare(type);
        }
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected) {
        // Only a new connection acts. finish removes this activity so Back does not return to it.
        if (isConnected) {
            startActivity(new Intent(this, MySpinSplashScreenActivityOld.class));
            finish();
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
