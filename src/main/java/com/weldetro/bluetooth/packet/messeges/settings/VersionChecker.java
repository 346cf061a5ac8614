/*
 * Classifies a connected headset as supported, outdated, not supported, ignored or unknown. The
 * status is worked out once, in the constructor, and is only read afterwards. One constructor
 * judges by a single version number alone. The other walks the headset's reported configs: an
 * unknown type ends the check, then vendor-specific device families decide whether the device is
 * rejected or ignored, and finally the firmware version is compared with a per-family minimum.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig;
import com.weldetro.bluetooth.utils.VendorType;

import java.util.Arrays;
import java.util.List;

public class VersionChecker {
    private static final String TAG = "VersionChecker";

    /**
     * Minimum public firmware versions per family, passed to isMoreOrEqualTo; a device of that
     * family at or above the value passes the firmware check.
     */
    private static final double FREECOM_FAMILY_FIRMWARE_VERSION = 3;
    private static final double PACKTALK_FAMILY_FIRMWARE_VERSION = 5;
    private static final double PACKTALK_SKI_FAMILY_FIRMWARE_VERSION = 1;
    private static final double TERRANO_FAMILY_FIRMWARE_VERSION = 1;

    /**
     * Device families; the checks here only test membership with contains, and a device type may
     * appear in more than one list, for example freecom1Plus.
     */
    public static final List<HSTypeConfig.DeviceType> freecomOneFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1, HSTypeConfig.DeviceType.freecom1FM, HSTypeConfig.DeviceType.freecomSolo);
    public static final List<HSTypeConfig.DeviceType> freecomTwoFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom2);
    public static final List<HSTypeConfig.DeviceType> freecomFourFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom4);
    public static final List<HSTypeConfig.DeviceType> freecomOnePlusFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1Plus);
    public static final List<HSTypeConfig.DeviceType> freecomTwoPlusFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom2Plus);
    public static final List<HSTypeConfig.DeviceType> freecomFourPlusFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom4Plus, HSTypeConfig.DeviceType.freecom4PlusCR);
    public static final List<HSTypeConfig.DeviceType> freecomFourTwoFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1Plus, HSTypeConfig.DeviceType.freecom2, HSTypeConfig.DeviceType.freecom2Plus, HSTypeConfig.DeviceType.freecom4, HSTypeConfig.DeviceType.freecom4Plus);
    /**
     * The CARDO checks use this full Freecom list, together with packtalkFamily and
     * packtalkSkiFamily, to decide which devices they handle.
     */
    public static final List<HSTypeConfig.DeviceType> freecomFamily = Arrays.asList(HSTypeConfig.DeviceType.freecom1, HSTypeConfig.DeviceType.freecom1FM, HSTypeConfig.DeviceType.freecom2, HSTypeConfig.DeviceType.freecomSolo, HSTypeConfig.DeviceType.freecom4, HSTypeConfig.DeviceType.freecom4Plus, HSTypeConfig.DeviceType.freecom1Plus, HSTypeConfig.DeviceType.freecom2Plus, HSTypeConfig.DeviceType.freecom4PlusCR);
    /**
     * Tested before the family check, so for CARDO these types yield NOT_SUPPORTED rather than
     * IGNORE.
     */
    public static final List<HSTypeConfig.DeviceType> notSupportedDevices = Arrays.asList(HSTypeConfig.DeviceType.Q_1, HSTypeConfig.DeviceType.Q_3, HSTypeConfig.DeviceType.Q_SOLO, HSTypeConfig.DeviceType.Q_Z, HSTypeConfig.DeviceType.G_9, HSTypeConfig.DeviceType.G_9X, HSTypeConfig.DeviceType.SRS_ML, HSTypeConfig.DeviceType.SRS_C3, HSTypeConfig.DeviceType.SHOE_I, HSTypeConfig.DeviceType.SRS_S2, HSTypeConfig.DeviceType.SRS_C3_PRO, HSTypeConfig.DeviceType.SRS_PRO);
    public static final List<HSTypeConfig.DeviceType> packtalkFamily = Arrays.asList(HSTypeConfig.DeviceType.packtalk, HSTypeConfig.DeviceType.smartpack, HSTypeConfig.DeviceType.smarth, HSTypeConfig.DeviceType.packtalkBold, HSTypeConfig.DeviceType.packtalkSlim, HSTypeConfig.DeviceType.packtalkBoldDucati, HSTypeConfig.DeviceType.packtalkBlack, HSTypeConfig.DeviceType.insyde, HSTypeConfig.DeviceType.packtalkLouis);
    public static final List<HSTypeConfig.DeviceType> packtalkSkiFamily = Arrays.asList(HSTypeConfig.DeviceType.packtalkSki);
    public static final List<HSTypeConfig.DeviceType> terranoFamily = Arrays.asList(HSTypeConfig.DeviceType.TERRANO_XT, HSTypeConfig.DeviceType.terranoSolo);
    public static final List<HSTypeConfig.DeviceType> mcLarenFamily = Arrays.asList(HSTypeConfig.DeviceType.mcLaren);

    /**
     * Both constructors overwrite this, so UKNOWN remains only when checkDeviceVersion itself
     * returns it.
     */
    private DeviceStatus mDeviceStatus = DeviceStatus.UKNOWN;
    /**
     * Raw vendor code, converted with VendorType.Companion.from in every check that branches on
     * vendor.
     */
    private final int vendorType;

    public enum DeviceStatus {
        NOT_SUPPORTED,
        OUT_DATED,
        SUPPORTED,
        UKNOWN,
        IGNORE
    }

    /**
     * Judges by the number alone: 8 or more gives SUPPORTED and anything lower gives
     * NOT_SUPPORTED. It never yields OUT_DATED, IGNORE or UKNOWN.
     */
    public VersionChecker(int vcmVersion, int vType) {
        vendorType = vType;

        mDeviceStatus = checkDeviceVersion(vcmVersion);
        Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
    }

    /**
     * Runs the full config-based check; vType picks which device families and firmware minimums
     * apply.
     */
    public VersionChecker(HeadsetConfigsHelper headsetConfigsHelper, int vType) {
        vendorType = vType;

        mDeviceStatus = checkDeviceVersion(headsetConfigsHelper);
        Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
    }

    public DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * Only SUPPORTED counts; OUT_DATED, IGNORE and UKNOWN all give false.
     */
    public boolean isDeviceSupported() {
        return mDeviceStatus == DeviceStatus.SUPPORTED;
    }

    /**
     * True when the helper or its type config is missing, or when the reported type is UNKNOWN.
     * This runs first, so later steps can call getHSTypeConfig() without a null test.
     */
    private Boolean isUnknown(HeadsetConfigsHelper headsetConfigsHelper) {
        if (headsetConfigsHelper == null)
            return true;
        if (headsetConfigsHelper.getHSTypeConfig() == null)
            return true;
        return headsetConfigsHelper.getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.UNKNOWN;
    }

    /**
     * Applies the checks in a fixed order, and the first match wins. For example, a CARDO packtalk
     * with a known serial number and a public version below 5 passes the family test and then
     * returns OUT_DATED.
     */
    private DeviceStatus checkDeviceVersion(HeadsetConfigsHelper headsetConfigsHelper) {
        if (isUnknown(headsetConfigsHelper)) {
            return DeviceStatus.UKNOWN;
        }

        if (VendorType.Companion.from(vendorType) == VendorType.CARDO && notSupportedDevices.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
            return DeviceStatus.NOT_SUPPORTED;
        }
        // A device outside every family of its vendor is IGNORE; for a vendor other than CARDO,
        // TERRANO or MCLAREN this family test is skipped.
        if (VendorType.Companion.from(vendorType) == VendorType.CARDO) {
            if (!freecomFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType()) && !packtalkFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType()) && !packtalkSkiFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
                return DeviceStatus.IGNORE;
            }
        } else if (VendorType.Companion.from(vendorType) == VendorType.TERRANO) {
            if (!terranoFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
                return DeviceStatus.IGNORE;
            }
        } else if (VendorType.Companion.from(vendorType) == VendorType.MCLAREN) {
            if (!mcLarenFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
                return DeviceStatus.IGNORE;
            }
        }

        // The firmware test runs only when a serial number has been reported; with a null serial
        // the device is SUPPORTED whatever its version.
        if (headsetConfigsHelper.getHSSerialNumberConfig().getSerialNumber() != null && !checkDeviceFirmWare(headsetConfigsHelper.getHSTypeConfig().getDeviceType(), headsetConfigsHelper.getPublicHSVersionConfig())) {
            return DeviceStatus.OUT_DATED;
        }

        return DeviceStatus.SUPPORTED;
    }

    private DeviceStatus checkDeviceFirmwareVersion(HeadsetConfigsHelper headsetConfigsHelper) {
        DeviceStatus deviceStatus = checkDeviceVersion(headsetConfigsHelper);

        if (headsetConfigsHelper.getHSTypeConfig() == null || headsetConfigsHelper.getHSTypeConfig() == null || headsetConfigsHelper.getPublicHSVersionConfig() == null || headsetConfigsHelper.getPublicHSVersionConfig() != null) {
            return deviceStatus;
        }

        if (!checkDeviceFirmWare(headsetConfigsHelper.getHSTypeConfig().getDeviceType(), headsetConfigsHelper.getPublicHSVersionConfig())) {
            return DeviceStatus.OUT_DATED;
        }
        return DeviceStatus.SUPPORTED;
    }

    /**
     * Returns true when the device belongs to a family of the current vendor and its version
     * reaches that family's minimum; for TERRANO, for example, a terranoSolo at version 1 or more
     * passes.
     */
    private boolean checkDeviceFirmWare(HSTypeConfig.DeviceType deviceType, PublicHSVersionConfig publicHSVersionConfig) {
        if (VendorType.Companion.from(vendorType) == VendorType.CARDO) {
            if (freecomFamily.contains(deviceType) && publicHSVersionConfig.isMoreOrEqualTo(FREECOM_FAMILY_FIRMWARE_VERSION)) {
                return true;
            } else if (packtalkFamily.contains(deviceType) && publicHSVersionConfig.isMoreOrEqualTo(PACKTALK_FAMILY_FIRMWARE_VERSION)) {
                return true;
            } else if (packtalkSkiFamily.contains(deviceType) && publicHSVersionConfig.isMoreOrEqualTo(PACKTALK_SKI_FAMILY_FIRMWARE_VERSION)) {
                return true;
            }
        } else if (VendorType.Companion.from(vendorType) == VendorType.TERRANO) {
            if (terranoFamily.contains(deviceType) && publicHSVersionConfig.isMoreOrEqualTo(TERRANO_FAMILY_FIRMWARE_VERSION)) {
                return true;
            }
        } else {
            // Every vendor other than CARDO and TERRANO lands here, and only family membership is
            // tested, with no version comparison.
            return mcLarenFamily.contains(deviceType);
        }

        return false;
    }

    /**
     * For example, 8 gives SUPPORTED and 7 gives NOT_SUPPORTED; there is no upper bound.
     */
    private DeviceStatus checkDeviceVersion(int vcmVersion) {
        if (vcmVersion >= 8) {
            return DeviceStatus.SUPPORTED;
        }

        return DeviceStatus.NOT_SUPPORTED;
    }
}
