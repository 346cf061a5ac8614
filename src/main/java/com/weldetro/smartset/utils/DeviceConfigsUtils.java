/*
 * Derives feature support and firmware-update status for a headset from the configs it reported.
 * It reads the PPF config flags, the device type (matched against the family sets in
 * VersionChecker) and the public firmware version, which it compares with the thresholds below.
 * Most checks walk a BluetoothHeadset or a Device to its HeadsetConfigsHelper. They return a fixed
 * fallback (false, 0.0, an empty array or UP_TO_DATE) when a link in that chain is null.
 * getDeviceFirmwareUpdateFamily returns an enum constant that carries the version its family
 * should reach.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig;
import com.weldetro.smartset.device.Device;

public class DeviceConfigsUtils {

    /**
     * Minimum firmware, compared with >=, at which ASR sensitivity is offered: 5.3 for
     * packtalkFamily types and 3.3 for freecomFourFamily types.
     */
    private static final Double PACKTALK_VERSION_ASR_MIN_SUPPORT = 5.3;
    private static final Double FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT = 3.3;

    /**
     * Up-to-date targets reuse other constants: the Packtalk target equals the Packtalk ASR
     * minimum (5.3), and Freecom four plus shares the Freecom target (3.6), so changing one of
     * these values moves the other.
     */
    private static final Double PACKTALK_VERSION_UP_TO_DATE = PACKTALK_VERSION_ASR_MIN_SUPPORT;
    private static final Double FREECOM_VERSION_UP_TO_DATE = 3.6;
    private static final Double FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE = FREECOM_VERSION_UP_TO_DATE;

    /**
     * Thresholds for isHSVersionSupportedForAudioProfiles; a version equal to the value counts as
     * supported.
     */
    private static final Double PACKTALK_VERSION_MINIMUM_JBL_SUPPORT = 5.1;
    private static final Double FREECOM_VERSION_MINIMUM_JBL_SUPPORT = 3.1;


    /**
     * False when the headset, its configs helper or its PPF config is absent; otherwise the PPF
     * config's own flag decides.
     */
    public static boolean hasBluetoothSupport(final BluetoothHeadset bluetoothHeadset) {
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            return bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasBluetoothSupport();
        }
        return false;
    }

    /**
     * Same null chain as hasBluetoothSupport, but reads the FM flag from the PPF config.
     */
    public static boolean hasFMSupport(final BluetoothHeadset bluetoothHeadset) {
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            return bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isHasFM();
        }
        return false;
    }

    /**
     * device must be non-null, since it is dereferenced at once. The result is true for a
     * packtalkFamily type at 5.1 or higher, or for a freecomFamily type at 3.1 or higher; for
     * example, a freecomFamily type at 3.0 gives false and at 3.1 gives true.
     */
    public static boolean isHSVersionSupportedForAudioProfiles(final Device device) {
        BluetoothHeadset caipHeadsetHandler = device.getCaipHeadsetHandler();
        if (caipHeadsetHandler != null && caipHeadsetHandler.getHeadsetConfigsHelper() != null && caipHeadsetHandler.getHeadsetConfigsHelper().getHSTypeConfig() != null &&
                caipHeadsetHandler.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {
            if (VersionChecker.packtalkFamily.contains(caipHeadsetHandler.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                    caipHeadsetHandler.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >= PACKTALK_VERSION_MINIMUM_JBL_SUPPORT) {
                return true;
            } else {
                return VersionChecker.freecomFamily.contains(caipHeadsetHandler.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                        caipHeadsetHandler.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >= FREECOM_VERSION_MINIMUM_JBL_SUPPORT;
            }
        }
        return false;
    }

    /**
     * The tests run in this order and the first match wins. A type that has reached its family's
     * target skips that branch and, if no later test matches, gets UP_TO_DATE. For example, a
     * packtalkFamily type at 5.2 gives PACKTALK_FAMILY, while at 5.3 it no longer matches the
     * first branch.
     */
    public static DeviceFirmwareUpdateFamily getDeviceFirmwareUpdateFamily(final BluetoothHeadset bluetoothHeadset) {
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {
            if (VersionChecker.packtalkFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                    bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < PACKTALK_VERSION_UP_TO_DATE) {
                return DeviceFirmwareUpdateFamily.PACKTALK_FAMILY;
            } else if (VersionChecker.freecomFourFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                    bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE) {
                return DeviceFirmwareUpdateFamily.FREECOM_FOUR_PLUS;
            } else if (VersionChecker.freecomFamily.contains(bluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                    bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() < FREECOM_VERSION_UP_TO_DATE) {
                return DeviceFirmwareUpdateFamily.FREECOM_FAMILY;
            }
        }
        return DeviceFirmwareUpdateFamily.UP_TO_DATE;
    }

    /**
     * True only when the app-wide Device.INSTANCE ASR flag is on and the firmware reaches its
     * family's ASR minimum. Because && binds tighter than ||, the version test reads as
     * (packtalkFamily and >= 5.3) or (freecomFourFamily and >= 3.3); any other type gives false.
     */
    public static boolean getDeviceASRSensSupportFirmwareVersion(final Device device) {
        final boolean asrConfigEnabled = Device.INSTANCE.isAsrConfigEnabled();
        final boolean isVersionSupported =
                (device.getCaipHeadsetHandler() != null && device.getCaipHeadsetHandler().getHeadsetConfigsHelper() != null &&
                        (VersionChecker.packtalkFamily.contains(device.getCaipHeadsetHandler().getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                                device.getCaipHeadsetHandler().getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >=
                                        PACKTALK_VERSION_ASR_MIN_SUPPORT ||
                                VersionChecker.freecomFourFamily.contains(device.getCaipHeadsetHandler().getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) &&
                                        device.getCaipHeadsetHandler().getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >=
                                                FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT));
        return asrConfigEnabled && isVersionSupported;
    }

    public static boolean isDeviceSupportHFPMix(final Device device) {
        // Reads the latest configs from the device's data holder rather than from a headset
        // handler; a null value there gives false.
        final HeadsetConfigsHelper configs = device.getHeadsetConfigParamsDataHolder().getCurrentValue();
        boolean freecom;
        boolean isFHasHFPMix = false;
        boolean isFirmware35 = false;
        if (configs != null) {
            isFHasHFPMix = configs.getHfpMixConfig().getStatus() != HFPMixConfig.HFPMixStatus.NONE;
            freecom = VersionChecker.freecomFamily.contains((configs.getHSTypeConfig().getDeviceType()));
            // Exact double equality, so only a reported version of exactly 3.5 passes; 3.4 or 3.6
            // gives false.
            isFirmware35 = configs.getPublicHSVersionConfig().getVersion() == 3.5;
            // All three must hold: an HFP mix status other than NONE, a freecomFamily type and
            // firmware 3.5.
            return isFHasHFPMix && freecom && isFirmware35;
        }
        return false;
    }

    /**
     * Returns an empty array, not null, when the headset or its configs helper is missing, so
     * callers can read the length directly.
     */
    public static byte[] getDeviceHSSerialNumberRaw(final BluetoothHeadset bluetoothHeadset){
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null){
            return bluetoothHeadset.getHeadsetConfigsHelper().getHSSerialNumberConfig().getSerialNumberRow();
        }
        return new byte[0];
    }

    /**
     * 0.0 stands for an unknown version and sits below every threshold in this class.
     */
    public static Double getDeviceFirmwareVersion(final BluetoothHeadset bluetoothHeadset){
        if (bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null){
            return bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion();
        }
        return 0.0;
    }


    /**
     * Names the update prompt that applies. Each constant holds the version its family should
     * reach, and UP_TO_DATE holds 0.
     */
    public enum DeviceFirmwareUpdateFamily {

        PACKTALK_FAMILY(PACKTALK_VERSION_UP_TO_DATE),
        FREECOM_FAMILY(FREECOM_VERSION_UP_TO_DATE),
        FREECOM_FOUR_PLUS(FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE),
        UP_TO_DATE(0);

        private double upToDateVersion;

        DeviceFirmwareUpdateFamily(final double version) {
            upToDateVersion = version;
        }


        public double getDeviceUpToDateVersion() {
            return upToDateVersion;
        }
    }
}
