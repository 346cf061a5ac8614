/*
 * Answers questions about the connected headset by reading the BluetoothHeadset given to the
 * constructor. Firmware status comes from its version checker, device type from its headset
 * configs, and battery status from its service message handler, plus the MySpinServerSDK
 * connection flag. Most lookups null-check the chain of objects under the headset and fall back to
 * false, null or DeviceType.UNKNOWN. Only the static type getters also accept a null headset.
 */
package com.weldetro.smartset.utils;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

public class GeneralDeviceUtils {

    private BluetoothHeadset mBluetoothHeadset;

    public GeneralDeviceUtils(BluetoothHeadset mBluetoothHeadset) {
        this.mBluetoothHeadset = mBluetoothHeadset;
    }

    /**
     * True only when a version checker exists and reports OUT_DATED. With no checker yet, the
     * device does not count as out of date.
     */
    public boolean isDeviceOutOfDate() {
        return (mBluetoothHeadset.getVersionChecker() != null
                && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED);
    }

    /**
     * UKNOWN status counts the same as NOT_SUPPORTED, so a device with an unknown status reports
     * as unsupported. The result is false when no version checker exists.
     */
    public boolean isDeviceNotSupported() {
        return (mBluetoothHeadset.getVersionChecker() != null
                && (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED
                || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN));
    }

    /**
     * A headset with no known type resolves to UNKNOWN, so passing DeviceType.UNKNOWN returns true
     * whenever the type cannot be read.
     */
    public boolean checkConnectedDeviceType(HSTypeConfig.DeviceType pB20) {
        return (pB20 == getCurrentConnectedDeviceType(mBluetoothHeadset));
    }

    public BatteryStatus.Status getCurrentBatteryStatus() {

        // Returns null when disconnected or before any battery status has arrived, so callers must
        // handle null.
        if (mBluetoothHeadset.isConnected() &&
                mBluetoothHeadset.getServiceMessagesHandler() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null)
            return mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus();
        else
            return null;

    }

    /**
     * Walks headset, configs helper, HSTypeConfig and device type, and returns UNKNOWN at the
     * first null link.
     */
    public static HSTypeConfig.DeviceType getCurrentConnectedDeviceType(BluetoothHeadset mBluetoothHeadset) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {
            return mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        } else
            return HSTypeConfig.DeviceType.UNKNOWN;
    }

    /**
     * Only checks membership in VersionChecker.packtalkFamily and does not read the held headset.
     */
    public boolean isDeviceInPacktalkFamily(HSTypeConfig.DeviceType deviceType) {
        return VersionChecker.packtalkFamily.contains(deviceType);
    }


    /**
     * Unlike the type getters, this needs a non-null headset. It returns false when the configs
     * helper or PPF config is missing.
     */
    public static boolean isDeviceSupportEqualizersProfiles(BluetoothHeadset mBluetoothHeadset) {
        return (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasEqualizersProfiles());
    }

    public boolean isMySpinConnected(){
        return MySpinServerSDK.sharedInstance().isConnected();
    }

    public static HSTypeConfig.DeviceType getDeviceType(BluetoothHeadset mBluetoothHeadset) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() != null) {

            // This is the only difference from getCurrentConnectedDeviceType. A packtalkBold whose
            // configs helper's version check returns true is reported as the separate
            // packtalkBoldDucati constant, and every other type passes through unchanged.
            if(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.packtalkBold
                    && mBluetoothHeadset.getHeadsetConfigsHelper().isThisVersionIsDucatiVersion())
                return HSTypeConfig.DeviceType.packtalkBoldDucati;
            else
                return mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();

        } else
            return HSTypeConfig.DeviceType.UNKNOWN;
    }
}
