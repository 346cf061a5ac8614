package com.weldetro.smartset.mvp.crash

private const val TAG = "CrashDetectionRecordingActivity"
private const val LOG_EXT_TLV = "tlv"
/**
 * Day, month and year, then hour, minute and second, where hh is the 12-hour hour.
 */
private const val FILE_TIMESTAMP_FORMAT = "ddMMyyyy-hhmmss"
