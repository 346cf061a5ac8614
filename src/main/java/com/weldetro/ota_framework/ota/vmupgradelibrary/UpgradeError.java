package com.weldetro.ota_framework.ota.vmupgradelibrary;

/**
 * An error of the firmware upgrade, as GAIAGATTBLEService reports it (upgrade message 3). The code
 * is read by UpgradeGAIAError.fromCode; returnCode is the status byte the unit sent, if any.
 */
public class UpgradeError {

    public static final int ERROR_BOARD_NOT_READY = 1;
    public static final int WRONG_DATA_PARAMETER = 2;
    public static final int RECEIVED_ERROR_FROM_BOARD = 3;
    public static final int EXCEPTION = 4;
    public static final int AN_UPGRADE_IS_ALREADY_PROCESSING = 5;
    public static final int NO_FILE = 6;

    private final int mError;
    private final int mReturnCode;

    public UpgradeError(int error) {
        this(error, 0);
    }

    public UpgradeError(int error, int returnCode) {
        mError = error;
        mReturnCode = returnCode;
    }

    public int getError() {
        return mError;
    }

    public int getReturnCode() {
        return mReturnCode;
    }

    @Override
    public String toString() {
        return "UpgradeError(" + mError + ", " + mReturnCode + ")";
    }
}
