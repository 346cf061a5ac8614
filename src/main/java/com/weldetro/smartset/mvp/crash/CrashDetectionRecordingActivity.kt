package com.weldetro.smartset.mvp.crash

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.crash.logger.CompoundLogger
import com.weldetro.smartset.mvp.crash.logger.LogcatLogger
import com.weldetro.smartset.mvp.crash.logger.Logger
import com.weldetro.smartset.mvp.crash.logger.UiLogger
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val TAG = "CrashDetectionRecordingActivity"
private const val LOG_EXT_TLV = "tlv"
/**
 * Day, month and year, then hour, minute and second, where HH is the 24-hour hour.
 */
private const val FILE_TIMESTAMP_FORMAT = "ddMMyyyy-HHmmss"

/**
 * Runs the crash-detection service in recording mode: sensor data goes to a log file named after
 * the start time between Start and Stop, and each written file is listed on screen.
 */
class CrashDetectionRecordingActivity : AppCompatActivity() {

    private val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()
    private lateinit var logger: Logger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_detection_recording)
        logger = CompoundLogger(UiLogger(findViewById(R.id.recording_log)), LogcatLogger(TAG))
        findViewById<Button>(R.id.start_recording_button).setOnClickListener {
            logger.append("Recording started")
            crashDetectionServiceHelper.startDataCollection()
        }
        findViewById<Button>(R.id.stop_recording_button).setOnClickListener {
            logger.append("Recording stopped")
            crashDetectionServiceHelper.stopDataCollection()
        }
        onCreated { crashDetectionServiceHelper.serviceConnectedFlow.collect { logger.append("Service connected: $it") } }
        onCreated { crashDetectionServiceHelper.log.collect { logger.append("Log written: $it") } }

        val logName = SimpleDateFormat(FILE_TIMESTAMP_FORMAT, Locale.US).format(Date())
        logger.append("Log name: $logName")
        crashDetectionServiceHelper.createServiceRecording(logName)
    }

    override fun onDestroy() {
        if (isFinishing) crashDetectionServiceHelper.stopService()
        super.onDestroy()
    }
}
