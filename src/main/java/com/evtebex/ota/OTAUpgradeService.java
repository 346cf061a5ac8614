/*
 * Runs a firmware upgrade of a Bluetooth device through one shared instance. The public
 * startUpgrade checks the file, initDeviceConnect opens a BleManager link wired both ways to
 * ABOta, and setFilePath picks the product series from the file name. When ABOta reports a TWS
 * device with both sides connected, setDataReader hands it the firmware; a READY status starts the
 * transfer; later statuses become stage, percentage and failure reports on the delegate. After a
 * SUCCESS or WAIT_FINISH status, a reconnect starts otaWaitFinish, which waits five seconds and
 * calls fetchDeviceInfo to compare the device's version and language with the expected ones.
 * Boolean flags shared by all these callbacks decide which disconnects and failures reach the
 * delegate.
 */
package com.evtebex.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weldetro.otau_service.ConnectionState;
import com.weldetro.otau_service.IOTAUService;
import com.weldetro.otau_service.IOTAUServiceCallback;
import com.weldetro.otau_service.UpgradeStage;
import com.evtebex.ota.abota.ABOta;
import com.evtebex.ota.bluetooth.BleManager;
import com.evtebex.ota.bluetooth.BluetoothEventListener;
import com.evtebex.ota.bluetooth.BluetoothHelper;
import com.evtebex.ota.bluetooth.BluetoothManager;
import com.evtebex.ota.bluetooth.CallBack;
import com.evtebex.ota.bluetooth.IBTStateListener;
import com.evtebex.ota.data.MyDataReader;
import com.evtebex.ota.log.Logger;
import com.evtebex.ota.utils.BinFileSplitter;
import com.evtebex.ota.utils.HexUtils;
import com.evtebex.ota.utils.LanguageUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Callers reach it through getInstance, so the Bluetooth helper, its listener and the session
 * flags exist once until destroyService clears the instance.
 */
public class OTAUpgradeService implements IOTAUService {
    public static final String TAG = "OTAUpgradeService";

    /**
     * Firmware path stored by setFilePath and read by setDataReader, either whole or split into
     * two parts for series CB021.
     */
    private String mFilePath = null;


    private Context context;
    /**
     * Receiver of every progress and failure report. It is cleared at the start of each
     * initDeviceConnect and in destroyService, and set again only at the end of the public
     * startUpgrade, so each report checks it for null.
     */
    private IOTAUServiceCallback delegate;
    private BluetoothManager bluetoothManager;
    private ABOta abOta;
    private BluetoothHelper mBluetoothHelper;
    public IBTStateListener mBTStateListener;
    /**
     * Last status code from ABOta. Keeping it lets IN_PROGRESS be sent only on the first UPDATING
     * status in a row, while each later one only sends a percentage.
     */
    public int curStatus;

    private static OTAUpgradeService instance;
    /**
     * Set true only in onReceiveTwsInfo when the device is TWS and both sides are connected;
     * isBLEDeviceConnected returns it while the adapter is on.
     */
    private boolean isConnected;

    private BluetoothDevice mDevice;
    private String fwVersion;
    public String languageCode = "";
    /**
     * Set by cancelUpgrade. While it is set, a READY status restarts the transfer and an OTA
     * failure with code 4100 is not reported; start, success, wait-finish and otaWaitFinish clear
     * it.
     */
    private boolean isRestart;
    /**
     * True once the private startUpgrade has run in this session, so repeated READY statuses do
     * not start the transfer again unless isRestart is set.
     */
    private boolean isStartUpgrade;
    /**
     * True from a SUCCESS or WAIT_FINISH status until otaWaitFinish's check answers; meanwhile
     * Bluetooth power-off, link loss and disconnect failures are not reported, since the device is
     * expected to reboot.
     */
    private boolean isUpgradeWaitFinish;
    /**
     * Ensures setDataReader runs once per connection; reset by a failure status, by disConnectDev,
     * by a new file and by destroyService.
     */
    private boolean isDataReader;
    /**
     * Set once otaWaitFinish's check has answered; from then on, link losses and failure statuses
     * are no longer reported.
     */
    private boolean isUpgradeFinishSuccess;
    /**
     * Five-second delay before the post-upgrade check in otaWaitFinish.
     */
    CountDownTimer countDownTimer;
    /**
     * Ten-second limit on the version request in fetchDeviceInfo.
     */
    CountDownTimer versionCountDownTimer;
    /**
     * Either "CB021" or another value; set from the file name in setFilePath and replaced by the
     * device's answer in fetchDeviceInfo.
     */
    private String productSeries;

    /**
     * Double-checked creation. The first caller's context is kept for the life of the instance;
     * later calls ignore their argument.
     */
    public static OTAUpgradeService getInstance(Context context) {
        if (instance == null) {
            synchronized (OTAUpgradeService.class) {
                if (instance == null) {
                    instance = new OTAUpgradeService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the parts that outlive a single upgrade: one ABOta and one BluetoothHelper whose
     * power and connection events go to mBTStateListener.
     */
    private OTAUpgradeService(Context context) {
        this.context = context;
        // OTA初始化
        abOta = new ABOta();

        mBluetoothHelper = new BluetoothHelper();
        mBluetoothHelper.init(context);

        mBTStateListener = new IBTStateListener() {
            @Override
            public void onOnOffStateChange(int state) {
                // Only STATE_ON counts as enabled, so the turning-on and turning-off states also
                // take the disabled path below.
                boolean isBluetoothEnable = state == BluetoothAdapter.STATE_ON;
                if (state == BluetoothAdapter.STATE_OFF) {
                    if (delegate != null) {
                        delegate.onConnectingStateChange(ConnectionState.BT_TURN_OFF);
                    }
                }
                Logger.e(TAG, "Bluetooth  OnOffStateChange = " + state);
                if (!isBluetoothEnable) {
                    if (delegate != null) {
                        // While waiting for the device to reboot after an upgrade, the radio
                        // turning off is not treated as a failure.
                        if (isUpgradeWaitFinish) {
                            return;
                        }
                        // A running transfer is cancelled, and cancelUpgrade itself reports
                        // cancelUpgrade to the delegate; otherwise the link is closed and a TWS
                        // disconnect failure is reported.
                        if (isUpdating()) {
                            Logger.e(TAG, "Bluetooth   The device is powered off isUpdating cancelUpgrade");
                            cancelUpgrade();
                        } else {
                            Logger.e(TAG, "Bluetooth   The device is powered off disConnectDev");
                            disConnectDev();
                            delegate.onUpgradeFailed(UpgradeError.twsDevicesDisconnected);
                        }
                    }
                }
            }

            @Override
            public void onConnectChange(BluetoothDevice device, ConnectionState state) {
                // Empty defaults keep the address comparison below working when the event has no
                // device.
                String dev = "";
                String curDev = "";
                if (device != null) {
                    dev = device.getAddress();
                }
                if (mDevice != null) {
                    curDev = mDevice.getAddress();
                }
                Logger.e(TAG, "Bluetooth  onConnectChange = " + state + ",dev=" + dev + ",curDev=" + curDev);

                if (delegate != null) {
                    delegate.onConnectingStateChange(state);
                }

                // A reconnect while waiting for the reboot, before the check has passed, starts
                // the five-second verification in otaWaitFinish.
                if (state == ConnectionState.CONNECTED) {
                    if (isUpgradeWaitFinish && !isUpgradeFinishSuccess) {
                        otaWaitFinish();
                    }
                } else {
                    // Only a loss of the device being upgraded is handled here; for any other
                    // address, only the state is passed to the delegate above.
                    if (mDevice != null && dev.equals(mDevice.getAddress())) {
                        if (delegate != null) {
                            if (isUpgradeWaitFinish) {
                                return;
                            }
                            if (isUpgradeFinishSuccess) {
                                return;
                            }
                            // Only for series CB021 does losing the link close the session here;
                            // other series take no action in this listener.
                            if (TextUtils.equals(productSeries, "CB021")) {
                                disConnectDev();
                                Logger.e(TAG, "Bluetooth  onConnectChange = CB021断开连接 ,dev=" + dev);
                            }
                        }
                    }
                }
            }
        };
        mBluetoothHelper.setBTStateListener(mBTStateListener);
    }


    /**
     * Replaces any earlier session with one for device. The old manager and ABOta are closed and
     * unhooked, the delegate is cleared, four session flags are reset, and a new BleManager is
     * wired to ABOta in both directions before open() starts the connection. isRestart,
     * isDataReader and curStatus keep their values. Reports raised before the caller's delegate is
     * set again find no delegate.
     */
    public void initDeviceConnect(BluetoothDevice device) {
        Logger.i(TAG, "initDeviceConnect " + device.getAddress());

        if (bluetoothManager != null) {
            bluetoothManager.close();
            bluetoothManager.setEventListener(null);
        }
        if (abOta != null) {
            abOta.release();
            abOta.setEventListener(null);
        }
        addListener(null);

        isUpgradeWaitFinish = false;
        isUpgradeFinishSuccess = false;
        isStartUpgrade = false;
        isConnected = false;

        mDevice = device;

        // 创建设备
        BleManager manager = new BleManager(context, device);
        bluetoothManager = manager;

        abOta.setEventListener(new ABOta.EventListener() {
            @Override
            public void onStatusChanged(int status, float info) {
                int error;
                switch (status) {
                    // READY after cancelUpgrade (isRestart) always restarts the transfer;
                    // otherwise the transfer starts only if it has not already started in this
                    // session.
                    case 0:
                        Logger.i(TAG, "-----OTA_STATUS_READY-----");
                        if (delegate != null) {
                            delegate.onConnectingStateChange(ConnectionState.READY);
                        }

                        if (isRestart) {
                            isRestart = false;
                            Logger.e(TAG, " OTA_STATUS_READY : isRestart startUpgrade");
                            startUpgrade();
                            break;
                        }

                        if (!isStartUpgrade) {
                            Logger.e(TAG, " OTA_STATUS_READY : startUpgrade");
                            startUpgrade();
                        }
                        break;
                    case 1:
                        Logger.i(TAG, "-----OTA_STATUS_START-----");
                        break;
                    case 2:
                        Logger.i(TAG, "-----OTA_STATUS_UPDATING-----");
                        if (delegate != null) {
                            // Example: statuses 2, 2, 2 send IN_PROGRESS once and three
                            // percentages, because curStatus is already 2 from the second status
                            // on.
                            if (curStatus != 2) {
                                delegate.onUpgradeStageChange(UpgradeStage.IN_PROGRESS);
                            }
                            delegate.onPercentageChange(info);
                        }
                        break;
                    case 3:
                        Logger.e(TAG, "-----OTA_STATUS_PAUSE-----");
                        break;
                    case 4:
                        Logger.e(TAG, "-----OTA_STATUS_CONTINUE-----");
                        break;
                    case 5:
                        // Success of the transfer is not final: VALIDATION and REBOOTING are
                        // reported, and completion waits for the device to reconnect and pass
                        // otaWaitFinish.
                        isRestart = false;
                        isUpgradeWaitFinish = true;
                        isUpgradeFinishSuccess = false;
                        Logger.e(TAG, "-----OTA_STATUS_SUCCESS-----");
                        if (delegate != null) {
                            delegate.onUpgradeStageChange(UpgradeStage.VALIDATION);
                            delegate.onUpgradeStageChange(UpgradeStage.REBOOTING);
                        }
                        break;
                    case 7:
                        // Cleared so that the next TWS report loads the firmware into ABOta again.
                        isDataReader = false;
                        // The error code comes as a float and the cast truncates it; for example
                        // 4100.0 becomes 4100 and maps to twsDevicesDisconnected. Codes not listed
                        // map to other.
                        error = (int) info;
                        UpgradeError upgradeError = UpgradeError.other;
                        switch (error) {
                            case 1:
                                upgradeError = UpgradeError.firmwareAlreadyUpToDate;//SAME VERSION
                                break;
                            case 2:
                                upgradeError = UpgradeError.keyMismatch;
                                break;
                            case 11:
                                upgradeError = UpgradeError.CRC_ERROR;
                                break;
                            case 4100:
                                upgradeError = UpgradeError.twsDevicesDisconnected;
                                break;
                            case 4101:
                                upgradeError = UpgradeError.DATA_READER_ERROR;
                                break;
                            case 4099:
                                upgradeError = UpgradeError.otaUpdateTimeout;
                                break;
                            case 4097:
                                upgradeError = UpgradeError.deviceRejectedUpdate;
                                break;
                            default:
                                upgradeError = UpgradeError.other;
                                break;
                        }
                        Logger.i(TAG, "-----OTA_STATUS_FAIL-----" + info + "," + upgradeError);
                        if (delegate != null) {
                            //等待重启过程中断开不做提示，做交互处理
                            if (isUpgradeWaitFinish) {
                                // A disconnect code while the device reboots is expected and is
                                // not shown; other codes still reach the delegate.
                                if (info == 4100) {
                                    Logger.i(TAG, "-----OTA_STATUS_FAIL----- 等待重启过程中，不显示断开错误");
                                    return;
                                }
                            }
                            //取消升级时，无需交互
                            if (isRestart) {
                                if (info == 4100) {
                                    Logger.e(TAG, "-----取消升级后，不显示断开错误-----");
                                    return;
                                }
                            }
                            //升级成功时，无需交互
                            if (isUpgradeFinishSuccess) {
                                Logger.i(TAG, "-----OTA_STATUS_FAIL----- 升级成功，不显示断开错误");
                                return;
                            }
                            delegate.onUpgradeFailed(upgradeError);
                        }
                        break;
                    case 8:
                        Logger.i(TAG, "-----OTA_STATUS_BATTERY_LOW-----");
                        if (delegate != null) {
                            delegate.onUpgradeFailed(UpgradeError.batteryLow);
                        }
                        break;
                    case 6:
                        // Like SUCCESS, this starts the reboot wait, but only REBOOTING is
                        // reported.
                        isUpgradeWaitFinish = true;
                        isRestart = false;
                        Logger.e(TAG, "-----OTA_STATUS_WAIT_FINISH-----");
                        if (delegate != null) {
                            delegate.onUpgradeStageChange(UpgradeStage.REBOOTING);
                        }
                        break;
                    default:
                        break;
                }

                // Stored after every status except the failure statuses that return early above.
                curStatus = status;
            }

            @Override
            public void onReceiveVersion(int version) {
                Logger.i(TAG, "onReceiveVersion=" + String.format(Locale.getDefault(), "%d.%d.%d.%d",
                        (version >> 12) & 0x0f, (version >> 8) & 0x0f, (version >> 4) & 0x0f, version & 0x0f));
            }

            @Override
            public void onReceiveTwsInfo(boolean isTwsDevice, boolean isConnected) {

                // For series CB021 the reported TWS flags are overridden, so this path always
                // counts as a connected TWS device.
                if (TextUtils.equals(productSeries, "CB021")) {
                    isTwsDevice = true;
                    isConnected = true;
                }

                // A device that is not TWS reports notTWS and then DISCONNECTED; a TWS device with
                // a side missing reports twsDevicesDisconnected.
                if (!isTwsDevice) {
                    if (delegate != null) {
                        delegate.onUpgradeFailed(UpgradeError.notTWS);
                    }
                    Logger.e(TAG, "isTwsConnected = " + isTwsDevice);
                    if (delegate != null) {
                        delegate.onConnectingStateChange(ConnectionState.DISCONNECTED);
                    }
                } else if (!isConnected) {
                    if (delegate != null) {
                        delegate.onUpgradeFailed(UpgradeError.twsDevicesDisconnected);
                    }
                } else {
                    Logger.i(TAG, "onReceiveTwsInfo Connected = " + isConnected);

                    // The parameter shadows the field, hence the qualified name; in this branch
                    // the value is always true.
                    OTAUpgradeService.this.isConnected = isConnected;

                    // The firmware is handed to ABOta only on the first connected report, so a
                    // second report does not reload the file.
                    if (OTAUpgradeService.this.isConnected && !isDataReader) {
                        Logger.i(TAG, "onReceiveTwsInfo isConnected = setDataReady: " + true);
                        setDataReader();
                        isDataReader = true;
                    }

                    if (delegate != null) {
                        delegate.onConnectingStateChange(ConnectionState.CONNECTED);
                    }
                }
            }

            @Override
            public void onReceiveChannel(boolean isLeft) {

            }
        });
        // The BleManager is also ABOta's send callback, so ABOta's outgoing data goes over this
        // link.
        abOta.setSendCallback(manager);

        bluetoothManager.setEventListener(new BluetoothEventListener() {
            @Override
            public void onBluetoothReady() {
                Logger.i(TAG, "onBluetoothReady");
                // 打开ota 升级
                abOta.prepareToUpdate();
            }

            @Override
            public void onSend(byte[] data) {
                // Each send-completion event calls nextRun, so ABOta's progress follows the link's
                // send events.
                abOta.nextRun();
            }

            @Override
            public void onReceive(byte[] data) {
                // 交给升级数据管理
                abOta.handleData(data);
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
                Logger.i(TAG, "onReadRemoteRssi =" + rssi);
                // The callback is posted to the main looper before reaching the delegate.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onRSSILevelUpdate(rssi);
                        }
                    }
                });
            }

            @Override
            public void onError(UpgradeError error) {
                // Link errors are posted to the main looper and filtered with the same rules as
                // failure statuses: a disconnect during the reboot wait, and any error after the
                // check passed, is not reported.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            //等待重启过程中升级失败不做提示，做交互处理
                            if (isUpgradeWaitFinish) {
                                if (error.getErrorCode() == UpgradeError.twsDevicesDisconnected.getErrorCode()) {
                                    Logger.e(TAG, "-----OTA_STATUS_WaitFinish_-----等待重启过程中，不显示断开错误");
                                    return;
                                }
                            }
                            //升级成功时，无需交互
                            if (isUpgradeFinishSuccess) {
                                Logger.e(TAG, "-----OTA_STATUS_SUCCESS_-----等待重启过程中，不显示断开错误");
                                return;
                            }
                            delegate.onUpgradeFailed(error);
                        }
                    }
                });

            }
        });

        bluetoothManager.open();
    }

    /**
     * Starts the post-upgrade check. After five seconds it queries series, language and version
     * with fetchDeviceInfo, which replaces the session's BleManager with a new one. The upgrade
     * counts as complete if the version or the language matches. A fetch error or timeout is also
     * reported as completion, not failure.
     */
    private void otaWaitFinish() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isRestart = false;
        Logger.e(TAG, "-----OTA_STATUS_WaitFinish_start-----" + productSeries);
        // The interval ticks do nothing; only onFinish matters, after 5000 ms.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                fetchDeviceInfo(mDevice, new CallBack() {
                    @Override
                    public void onResponse(String series, String lang, String version) {
                        // The flags change before the comparison, so later link losses stay
                        // unreported even if the check fails.
                        isUpgradeWaitFinish = false;
                        isUpgradeFinishSuccess = true;
                        Logger.e(TAG, "-----OTA_STATUS_WaitFinish-----" + series + ",ver=" + version + ",lang=" + lang);
                        Logger.e(TAG, "-----OTA_STATUS_WaitFinish----- App fwVersion=" + version + ",languageCode=" + lang);
                        boolean isMatchVersion = true;
                        boolean isMatchLang = true;
                        if (!TextUtils.isEmpty(fwVersion) && !TextUtils.isEmpty(version)) {
                            // A version matches when it equals fwVersion or contains it; for
                            // example fwVersion "1.0.5" matches a reply of "V1.0.5". If either
                            // side is empty, the check counts as a match.
                            if (!TextUtils.equals(version, fwVersion) && !version.contains(fwVersion)) {
                                isMatchVersion = false;
                            }
                        }
                        if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(languageCode)) {
                            if (!TextUtils.equals(lang, languageCode)) {
                                isMatchLang = false;
                            }
                        }
                        // With OR, UPGRADE_ERROR is reported only when both the version and the
                        // language are non-empty on both sides and both differ.
                        if (isMatchVersion || isMatchLang) {
                            isRestart = false;
                            Logger.e(TAG, "-----OTA_STATUS_otaWaitFinish_SUCCESS-----");
                            if (delegate != null) {
                                delegate.onUpgradeCompleted();
                                delegate.onUpgradeStageChange(UpgradeStage.COMMIT);
                            }
                        } else {
                            if (delegate != null) {
                                delegate.onUpgradeFailed(UpgradeError.UPGRADE_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onError(UpgradeError error) {
                        isUpgradeWaitFinish = false;
                        isUpgradeFinishSuccess = true;
                        Logger.e(TAG, "-----OTA_otaWaitFinish——UpgradeError-----" + error.getErrorMsg());
                        if (delegate != null) {
                            delegate.onUpgradeCompleted();
                            delegate.onUpgradeStageChange(UpgradeStage.COMMIT);
                        }
                    }
                });
            }

        }.start();
    }

    private void addListener(IOTAUServiceCallback lis) {
        delegate = lis;
    }

    /**
     * An empty path reports noOTAData and keeps the previous path and series.
     */
    private void setFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            if (delegate != null) {
                delegate.onUpgradeFailed(UpgradeError.noOTAData);
            }
            return;
        }
        // Cleared so that the next connected TWS report loads this file.
        isDataReader = false;
        mFilePath = filePath;

        // The series is chosen from the file name: "CB021" when it contains that, otherwise none,
        // so a series left by an earlier upgrade or by fetchDeviceInfo is not kept.
        if (filePath.contains("CB021")) {
            setProductSeries("CB021");
        } else {
            setProductSeries(null);
        }
    }

    /**
     * For CB021 the file is split into two parts: the first goes to ABOta as BT893 data and the
     * second as BT895 data. Any other part count reports DATA_READER_ERROR and loads nothing.
     * Other series pass the whole file to ABOta. mFilePath and productSeries must be set before
     * this runs.
     */
    private void setDataReader() {

        if ("CB021".equals(productSeries)) {
            List<String> paths = BinFileSplitter.splitBinFile(context, mFilePath);
            if (paths.size() == 2) {
                String bt893FilePath = paths.get(0);
                Logger.e(TAG, "-----bt893FilePath = " + bt893FilePath);
                MyDataReader bt893 = new MyDataReader(bt893FilePath);
                abOta.setOTA_CB021BT893Data(bt893);

                String bt895FilePath = paths.get(1);
                Logger.e(TAG, "-----bt895FilePath = " + bt895FilePath);
                MyDataReader bt895 = new MyDataReader(bt895FilePath);
                abOta.setOTA_CB021BT895Data(bt895);
            } else {
                if (delegate != null) {
                    delegate.onUpgradeFailed(UpgradeError.DATA_READER_ERROR);
                }
                Logger.e(TAG, "startUpgrade， FilePath  is Empty");
            }
        } else {
            MyDataReader myDataReader = new MyDataReader(mFilePath);
            abOta.setOTADataReader_CBO20(myDataReader);
        }
    }


    /**
     * Keeps ABOta's CB021 flag in step with the stored series; null or any other value sets it
     * false.
     */
    private void setProductSeries(String productSeries) {
        if (TextUtils.equals(productSeries, "CB021")) {
            abOta.setIsCB021(true);
        } else {
            abOta.setIsCB021(false);
        }
        this.productSeries = productSeries;
    }

    /**
     * isStartUpgrade is set before the checks, so a failed check does not let a later READY retry
     * unless cancelUpgrade sets isRestart. The returns sit inside the delegate checks, so with no
     * delegate both checks fall through to startOTA.
     */
    private void startUpgrade() {
        isRestart = false;
        isStartUpgrade = true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (delegate != null) {
                Logger.e(TAG, "startUpgrade，Bluetooth not Enabled");
                delegate.onUpgradeFailed(UpgradeError.bleError);
                delegate.onConnectingStateChange(ConnectionState.BT_TURN_OFF);
                return;
            }
        }

        if (!isBLEDeviceConnected()) {
            if (delegate != null) {
                Logger.e(TAG, "startUpgrade，twsDevices Disconnected");
                delegate.onUpgradeFailed(UpgradeError.twsDevicesDisconnected);
                return;
            }
        }

        if (delegate != null) {
            delegate.onUpgradeStageChange(UpgradeStage.DATA_TRANSFER);
        }


        abOta.startOTA();
    }

    /**
     * Reports ABOta's own state, or false when there is no ABOta.
     */
    public boolean isUpdating() {
        if (abOta != null) {
            return abOta.isUpdating();
        }
        return false;
    }

    /**
     * True only when the adapter is enabled and ABOta reports itself ready to update.
     */
    private boolean isReady() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }
        return abOta != null ? abOta.isReadyToUpdate() : false;
    }

    /**
     * Closes the link and releases ABOta but keeps their listeners, unlike initDeviceConnect. It
     * resets the connection flags so a reconnect must pass the TWS check again.
     */
    private void disConnectDev() {
        isDataReader = false;
        isConnected = false;
        if (bluetoothManager != null) {
            bluetoothManager.close();
        }
        if (abOta != null) {
            abOta.release();
        }
        if (delegate != null) {
            delegate.onConnectingStateChange(ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public void startUpgrade(BluetoothDevice bluetoothDevice, File firmwarePath, String fwVersion, String languageCode, IOTAUServiceCallback delegate) {
        if (firmwarePath == null) {
            if (delegate != null) {
                delegate.onUpgradeFailed(UpgradeError.checksumError);
            }
            return;
        }
        //文件大小需不小于 100K
        long size = firmwarePath.length();
        if (size < 100 * 1024) {
            if (delegate != null) {
                delegate.onUpgradeFailed(UpgradeError.checksumError);
            }
            Logger.e(TAG, "文件大小小于 100KB，当前文件大小为 " + size + " 字节。");
            return;
        }

        this.fwVersion = fwVersion;
        this.languageCode = languageCode;

        initDeviceConnect(bluetoothDevice);
        setFilePath(firmwarePath.getPath());
        addListener(delegate);
    }

    @Override
    public void cancelUpgrade() {
        isRestart = true;
        isStartUpgrade = false;
        disConnectDev();
        if (delegate != null) {
            UpgradeError upgradeError = UpgradeError.cancelUpgrade;
            delegate.onUpgradeFailed(upgradeError);
        }
    }

    @Override
    public boolean isUpgrading() {
        return isUpdating();
    }

    @Override
    public boolean isBLEDeviceConnected() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }
        return isConnected;
    }


    @Override
    public void destroyService() {
        isDataReader = false;
        isStartUpgrade = false;
        isRestart = false;
        isUpgradeWaitFinish = false;
        isUpgradeFinishSuccess = false;

        if (bluetoothManager != null) {
            bluetoothManager.cancelEventListener();
            bluetoothManager.close();
        }

        addListener(null);

        if (abOta != null) {
            abOta.release();
            abOta.cancelEventListener();
        }
        if (mBluetoothHelper != null) {
            mBluetoothHelper.cancelEventListener();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (versionCountDownTimer != null) {
            versionCountDownTimer.cancel();
        }
        mBTStateListener = null;
        instance = null;
        Logger.d(TAG, "destroyService");
    }

    /**
     * Opens its own BleManager in place of bluetoothManager and asks the device for its series,
     * language and version. A ten-second timer covers connecting as well as both replies; on
     * expiry it reports connectionTimeout. Replies are posted to the main looper. A null device
     * reports bleError at once.
     */
    public void fetchDeviceInfo(BluetoothDevice device, CallBack callBack) {
        if (device == null) {
            if (callBack != null) {
                callBack.onError(UpgradeError.bleError);
            }
            return;
        }
        if (versionCountDownTimer != null) {
            versionCountDownTimer.cancel();
        }
        versionCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onError(UpgradeError.connectionTimeout);
                }
                Logger.i(TAG, "requestVersion onError = connection 10s timeout ");
            }

        }.start();

        if (bluetoothManager != null) {
            bluetoothManager.close();
            bluetoothManager.setEventListener(null);
        }

        bluetoothManager = new BleManager(context, device);

        bluetoothManager.setEventListener(new BluetoothEventListener() {
            // Per-request results, filled by the first reply and sent with the second.
            String productSeries = "";
            String lang = "";
            String version = "";

            @Override
            public void onBluetoothReady() {
                Logger.d(TAG, "requestVersion onBluetoothReady:   ");
                //3F 24 01  请求 CB0y 版本是3F 24 01     请求0x3F，子命令0x24。唤醒0x01  向对耳发送唤醒
                byte[] versionCmd = {0x3F, 0x24, 0x01};
                if (bluetoothManager != null) {
                    bluetoothManager.send(versionCmd);
                }
            }

            @Override
            public void onSend(byte[] data) {

            }

            @Override
            public void onReceive(byte[] data) {
                // Replies are matched on the text from HexUtils.bytesToHex, so the command prefix
                // is compared as text, not as bytes.
                String dataStr = HexUtils.bytesToHex(data).trim();
                Logger.i(TAG, "requestVersion onReceive = " + dataStr);
                //3F 24 01 05 42 39 36 32 38 64 76 64 65 6E
                if (dataStr.startsWith("3F 24 01") && data.length > 3) {
                    // Byte 3 is a length. Five series bytes at indices 4 to 8 need length 5 or
                    // more and at least 9 bytes; for example, an 11-byte reply with length 7 also
                    // gives language bytes 9 and 10.
                    byte length = data[3];
                    if (length >= 5 && data.length >= 9) {
                        byte typeData[] = new byte[5];
                        System.arraycopy(data, 4, typeData, 0, 5);
                        productSeries = HexUtils.hexByteToAscii(typeData);
                        // The device's answer replaces the series taken from the file name and
                        // updates ABOta's CB021 flag.
                        setProductSeries(productSeries);
                    }
                    lang = "";
                    if (length >= 7 && data.length >= 11) {
                        byte langData[] = new byte[2];
                        System.arraycopy(data, 9, langData, 0, 2);
                        lang = HexUtils.hexByteToAscii(langData);
                        // The two language bytes are read as text, lowercased and given a 0x
                        // prefix before LanguageUtils.langHexToStr turns them into a language
                        // string.
                        lang = "0x" + lang.toLowerCase();
                        lang = LanguageUtils.langHexToStr(lang);
                    }
                    Logger.i(TAG, "requestVersion 0x3F2401 = " + productSeries + ",lang = " + lang);
                    //发送确认指令  3F 24 02
                    byte[] cmd = {0x3F, 0x24, 0x02};
                    if (bluetoothManager != null) {
                        bluetoothManager.send(cmd);
                    }
                }
                //接收版本   3F 24 02
                if (dataStr.startsWith("3F 24 02") && data.length > 3) {
                    byte length = data[3];
                    // The length is a signed byte, so values from 0x80 up are negative and
                    // rejected. Example: length 5 needs at least 9 bytes, the version starting at
                    // index 4.
                    if (length < 0 || data.length < 4 + length) {
                        Logger.e(TAG, "requestVersion 0x3F2402 invalid length = " + length + ", size = " + data.length);
                        return;
                    }
                    byte versionData[] = new byte[length];
                    System.arraycopy(data, 4, versionData, 0, length);
                    version = HexUtils.hexByteToAscii(versionData);
                    Logger.i(TAG, "requestVersion 0x3F2402 = " + version);
                    if (callBack != null) {
                        // The timer is cancelled before the answer is posted, so the timeout does
                        // not report as well.
                        versionCountDownTimer.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResponse(productSeries, lang, version);
                            }
                        });
                    }
                }
            }

            @Override
            public void onReadRemoteRssi(int rssi) {

            }

            @Override
            public void onError(UpgradeError error) {
                Logger.i(TAG, "requestVersion onError = " + error.getErrorCode() + "," + error.getErrorMsg());
                if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The timer is cancelled on the main looper, just before the error is
                            // passed on.
                            versionCountDownTimer.cancel();
                            callBack.onError(error);
                        }
                    });
                }
            }
        });

        // Opening the link leads to onBluetoothReady, which sends the first request.
        bluetoothManager.open();
    }

}
