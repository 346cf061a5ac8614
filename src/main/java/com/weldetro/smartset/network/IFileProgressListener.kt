/*
 * Callbacks reporting a download's start, its finished file, and connection failure.
 */
package com.weldetro.smartset.network

import java.io.File

interface IFileProgressListener {
    fun onStartedDownloading()
    fun onFinishedDownloading(file: File)
    fun noConnectionError()
}
