/*
 * Lists the GAIA upgrade failures, each with a numeric code and a message, and implements
 * UpgradeError so they can be passed to onUpgradeFailed. fromCode turns a raw code from the
 * upgrade library into an entry.
 */
package com.weldetro.smartset.services.ota.gaia

import com.weldetro.otau_service.UpgradeError

enum class UpgradeGAIAError(val errorCode: Int, val errorMsg: String) :
    UpgradeError {
    /**
     * Code -1 is the fallback that fromCode returns for any code that matches no entry.
     */
    other(
        -1,
        "Unknown error."
    ),
    differentFile(0,
        "Different file error."),
    errorBoardNotReady(1,
        "This error occurs when there is an attempt to start " + "the upgrade but the board is not ready to process."),
    wrongDataParameter(2,
        "This error occurs when a received VMU packet from the board does not match " + "the expected data: too much information, not enough, etc."),
    receivedErrorFromBoard(3,
        "This error occurs when the board notifies that an error or a " + "warning occurs internally during its upgrade process."),
    exception(4,
        "This error is reported when a VMUException occurs during the process."),
    anUpgradeIsAlreadyProcessing(5,
        "This error occurs when there is an attempt to start the upgrade but the VMUManager is already processing an upgrade."),
    noFile(6,
        "This error occurs when the file to upload is empty or does not exist."),
    timeout(7, "Timeout error");

    companion object {
        fun fromCode(value: Int): UpgradeGAIAError {
            // Linear search by code(). Because every code is unique, the first match is the only
            // match: 7 gives timeout, and 42 gives other.
            return UpgradeGAIAError.entries.firstOrNull { it.code() == value } ?: other
        }
    }

    override fun code(): Int {
        return errorCode
    }

    override fun message(): String {
        return errorMsg
    }
}
