/*
 * Pairs each update failure with a fixed numeric code and a message. The service interface's code
 * and message return the same fields as the getters getErrorCode and getErrorMsg, so either pair
 * can be used.
 */
package com.evtebex.ota;

/**
 * Errors of the firmware update of the units that take it over the OTA GATT service (ABOta).
 */
public enum UpgradeError implements com.weldetro.otau_service.UpgradeError {
    other(0, "Unknown error."),
    firmwareAlreadyUpToDate(1, "The firmware on the device is already this version."),
    keyMismatch(2, "The image key does not match the device."),
    CRC_ERROR(11, "The image failed the device's checksum."),
    /**
     * Codes from here down start at 4097; the four above use small values, and CRC_ERROR's 11 sits
     * among them.
     */
    deviceRejectedUpdate(4097, "The device rejected the update."),
    otaUpdateTimeout(4099, "The update timed out."),
    twsDevicesDisconnected(4100, "The devices are disconnected."),
    /**
     * ABOta reports this value, 4101, as the info of status 7 when an image is missing, can't be
     * opened or can't be read.
     */
    DATA_READER_ERROR(4101, "The update file could not be read."),
    batteryLow(4102, "The device battery is too low."),
    notTWS(4103, "The device is not a TWS pair."),
    UPGRADE_ERROR(4104, "The device does not report the new version."),
    noOTAData(4105, "No update file."),
    bleError(4106, "Bluetooth is off or the link failed."),
    checksumError(4107, "The update file is too small or missing."),
    cancelUpgrade(4108, "The update was cancelled."),
    connectionTimeout(4109, "The device did not answer in time.");

    private final int mErrorCode;
    private final String mErrorMsg;

    UpgradeError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public int code() {
        return mErrorCode;
    }

    @Override
    public String message() {
        return mErrorMsg;
    }
}
