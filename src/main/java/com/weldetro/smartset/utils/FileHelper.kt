/*
 * Reads content chosen by URI through the app's ContentResolver. It turns that content into a
 * display name, a Base64 string or a local file copy, and it measures file sizes in megabytes.
 * Names come from the provider's display-name column when that is available, otherwise from the
 * URI path. The copy is written into a file made by createImageFile, and both size helpers return
 * 0.0 for a null or missing file.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.weldetro.smartset.utils.system.createImageFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.Buffer

class FileHelper(private val context: Context) {

    fun getFileNameFromUri(uri: Uri): String? {
        var fileName: String? = null
        // Only content URIs are queried; other schemes, and cursors with no rows, fall through to
        // the name taken from the path.
        if (uri.scheme == "content") {
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    fileName = it.getString(nameIndex)
                }
            }
        }
        // Takes the last path segment, so '/storage/pics/a.jpg' gives 'a.jpg'. A path without '/'
        // is returned whole, and a null path gives null.
        if (fileName == null) {
            fileName = uri.path
            val cut = fileName?.lastIndexOf('/') ?: -1
            if (cut != -1) {
                fileName = fileName?.substring(cut + 1)
            }
        }
        return fileName
    }

    fun getBase64StringFromUri(uri: Uri): String? {
        var bytes: ByteArray? = null
        val inputStream = context.contentResolver.openInputStream(uri)
        inputStream?.use {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var len = 0

            // read returns -1 at end of stream, and each pass writes only the len bytes actually
            // read, not the whole 1024-byte buffer.
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }

            bytes = byteArrayOutputStream.toByteArray()
        }

        // Null when the resolver gave no stream. Base64.DEFAULT inserts line breaks into long
        // output.
        return bytes?.let {
            return Base64.encodeToString(it, Base64.DEFAULT)
        }
    }

    fun getFileFromUri(uri: Uri): File? {
        // On IOException the reference is set to null, so callers get null rather than the target
        // file.
        var file: File? = context.createImageFile("image_file")

        try {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)

            inputStream?.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            file = null
        }

        return file
    }

    fun getRequestBodySizeInMB(file: File?): Double {
        if (file == null || !file.exists()) {
            return 0.0
        }
        // Writes the whole file into an in-memory buffer to count its bytes, so memory use grows
        // with the file's size.
        val requestBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        return buffer.size / (1024.0 * 1024.0) // Convert bytes to MB
    }

    fun getFileSizeInMB(file: File?): Double {
        // Dividing by 1024*1024 turns 1572864 bytes into 1.5. A null file gives 0.0, and so does a
        // missing one, because length() returns 0 for it.
        return file?.length()?.div((1024.0 * 1024.0)) ?: 0.0 // Convert bytes to MB
    }
}
