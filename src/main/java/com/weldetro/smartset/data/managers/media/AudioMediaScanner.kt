/*
 * Scans one audio file into the media store through a MediaScannerConnection and reports the
 * outcome as a Deferred. scanAsync stores the path and MIME type, then scans at once if already
 * connected or connects first. onMediaScannerConnected starts the scan with the stored values, and
 * onScanCompleted completes the Deferred, clears them and disconnects. The pending fields are
 * shared by these callbacks.
 */
package com.weldetro.smartset.data.managers.media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

import com.weldetro.smartset.domain.managers.audio.MediaScanner

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

private const val TAG = "AudioMediaScanner"

class AudioMediaScanner(context: Context) : MediaScanner, MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Created anew by each scanAsync call, so every scan gets its own result.
     */
    private var scanCompletable = CompletableDeferred<Boolean>()
    private val scannerConnection = MediaScannerConnection(context, this)
    private var pendingFilePath: String? = null
    private var pendingMimeType: String? = null

    /**
     * apply runs the setup, then reading scanCompletable returns the Deferred created here.
     */
    override fun scanAsync(filePath: String, mimeType: String): Deferred<Boolean> = apply {
        scanCompletable = CompletableDeferred()
        pendingFilePath = filePath
        pendingMimeType = mimeType

        if (scannerConnection.isConnected) {
            scannerConnection.scanFile(pendingFilePath, pendingMimeType)
        } else {
            scannerConnection.connect()
        }
    }.scanCompletable

    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d(TAG, "onScanCompleted, path: $path, uri: $uri")
        // True only when the scanner reports the path that was requested. A different or null path
        // yields false.
        scanCompletable.complete(path == pendingFilePath)
        pendingFilePath = null
        pendingMimeType = null
        scannerConnection.disconnect()
    }

    override fun onMediaScannerConnected() {
        Log.d(TAG, "onMediaScannerConnected, starting scan: $pendingMimeType, $pendingFilePath")
        scannerConnection.scanFile(pendingFilePath, pendingMimeType)
    }
}
