/*
 * Downloads files through Retrofit, stores them under an optional folder, and builds local names
 * for firmware images and locale-specific guide PDFs. fetch turns one GET into a flow that
 * retries, reports failures to analytics, and maps the response to a FileResult. On success that
 * result holds a prepared file and the still-open body stream. The caller must then pass that pair
 * to saveToFile or saveToFileSuspend, which copies and closes the stream. All methods share the
 * folder and appLocale fixed at construction.
 */
package com.weldetro.smartset.network

import android.util.Log
import com.weldetro.smartset.utils.analytics.OTAAnalyticsUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import retrofit2.Retrofit

class FetchFileHelper (
    private val folder: File? = null,
    private val retrofit: Retrofit,
    private val appLocale: String
) {
    private val TAG = "FetchFileHelper"
    private val api = retrofit.create(IFileDownloadApi::class.java)
    // fwVersion without any changes
    fun fileName(url: String, fwVersion: String) = when {
            // The .tar.gz check comes first: a url ending in fw.tar.gz with version 1.2 gives
            // ota_fw_1.2.tar.gz, and any unmatched ending gives a .bin name.
            url.endsWith(".tar.gz") -> "ota_fw_$fwVersion.tar.gz"
            url.endsWith(".fot") -> "ota_fw_$fwVersion.fot"
            else -> "ota_fw_$fwVersion.bin"
        }

    fun file(fileName: String) = getFile(fileName)

    fun checkIfExist(fileName: String) = file(fileName).exists()

    fun exists(fileName: String) = getFile(fileName).exists()

    fun replaceLanguageKeyForGuideUrl(url: String) =
        if (url.contains("{language}"))
            /**
             * For example, guides/{language}/a.pdf with appLocale en becomes guides/en/a.pdf.
             */
            url.replace("{language}", appLocale)
        else
            url

    fun getFileNameQuickGuide(deviceType: String) = "${appLocale}_${deviceType}.pdf"

    fun getFileNameInstallYourUnit(deviceType: String) = "${appLocale}_installation_guide_${deviceType}.pdf"

    fun getFileNameSafetyAndWarranty(deviceType: String) = "${appLocale}_safety_guide_${deviceType}.pdf"

    fun fetch(url: String, endFileName: String): Flow<FileResult> {
        return flow<BodyResponse> {
            emit(BodyResponse.Success(api.get(url)))
        }.retryWhen { _, attempt ->
            delay(DEFAULT_DELAY)
            // attempt starts at 0, so a failing request is tried six times in all, with a 500 ms
            // pause before each retry and also before giving up.
            attempt < MAX_ATTEMPTS_COUNT
        }.catch { e ->
            OTAAnalyticsUtils.sendNetworkError(e.toString())
            Log.e(TAG, "onFailure $e -  ${e.message}")
            // Once retries run out, the exception becomes an Error value, so the flow completes
            // normally instead of throwing.
            emit(BodyResponse.Error(e.toString()))
        }.map { response ->
            when (response) {
                is BodyResponse.Success -> {
                    Log.i(TAG, "onResponse")
                    var result: FileResult? = null
                    response.response.body()?.let {
                        try {
                            val file = prepareFile(endFileName)
                            // The body stream stays open here; it is closed by saveToFile, or just
                            // below if the file cannot be created.
                            result = FileResult.Success(file to it.byteStream())
                        } catch (e: Exception) {
                            Log.e(TAG, "onResponse error - ${e.message}")
                            it.close()
                        }
                    }
                    // Retrofit gives non-2xx responses only an error body, so they become Error; a
                    // response with neither body leaves result null, which the elvis below turns
                    // into Error.
                    response.response.errorBody()?.let{
                        result = FileResult.Error
                        OTAAnalyticsUtils.sendServerError(it.string())
                    }
                    result
                }
                is BodyResponse.Error -> FileResult.Error
            }
            ?: FileResult.Error
        }
    }

    fun getFile(fileName: String): File {
        folder?.let {
            if (!it.exists()) {
                it.mkdir()
            }
        }

        // mkdir creates only the last directory level; a null folder makes File resolve fileName
        // against the working directory.
        return File(folder, fileName)
    }

    fun prepareFile(fileName: String): File {
        val file = getFile(fileName)
        if (!file.exists()) {
            // createNewFile leaves an existing file as is; saveToFile truncates its old content
            // when it opens a FileOutputStream.
            file.createNewFile()
        }

        return file
    }

    /**
     * Copies the stream into the file in chunks and calls [onDone] when finished.
     */
    fun saveToFile(
        inputStream: InputStream,
        file: File,
        onDone: (File) -> Unit
    ) {
        Log.i(TAG, "Started saved to file.")

        try {
            Log.i(TAG, "${file.absolutePath}")

            inputStream.use { input ->
                FileOutputStream(file).use { fileOut ->
                    var bytesCopied = 0
                    val buffer = ByteArray(4096)
                    // read returns -1 at end of stream, which ends the loop.
                    var bytes = input.read(buffer)
                    while (bytes >= 0) {
                        fileOut.write(buffer, 0, bytes)
                        bytesCopied += bytes
                        bytes = input.read(buffer)
                    }
                    fileOut.flush()

                    Log.i(TAG, "Saved to file $bytesCopied bytes.")

                    // onDone runs while the output stream is still open; if it throws, the catch
                    // below deletes the file.
                    onDone(file)
                }
            }

        } catch (e: Exception) {
            (e as java.lang.Exception).printStackTrace()
            OTAAnalyticsUtils.sendFileSaveError(e.message.toString())
            // On any failure the partly written file is removed and onDone is not called.
            tryDelete(file)
        }
    }

    suspend fun saveToFileSuspend(
        data: Pair<File, InputStream>
    ) {
        // saveToFile runs synchronously, so the copy blocks the calling thread until it ends.
        suspendCoroutine { cont ->
            var resumed = false
            saveToFile(data.second, data.first) {
                // The coroutine resumes through onDone, or after saveToFile returns without it.
                resumed = true
                cont.resume(Unit)
            }
            if (!resumed) cont.resume(Unit)
        }
    }

    fun path(deviceType: String): String {
        // Retrofit base URLs end with a slash, so appLocale en and deviceType x append en/x.pdf to
        // it.
        return retrofit.baseUrl().toString() + "$appLocale/$deviceType.pdf"
    }

    private fun tryDelete(file: File) {
        try {
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Could not delete reference file.")
        }
    }
}

/**
 * Pause in milliseconds before each retry in fetch.
 */
const val DEFAULT_DELAY = 500L
/**
 * fetch retries while the zero-based attempt index is below this value.
 */
const val MAX_ATTEMPTS_COUNT = 5
