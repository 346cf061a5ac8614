/*
 * Copies an image from a content Uri into a local file, then re-encodes it as JPEG at falling
 * quality until its size fits a megabyte limit. compressImage moves the work onto the IO
 * dispatcher, calls getFileFromUri for the copy, then hands that file to the compression loop. The
 * EXIF rotation of the original is applied to the pixels only on the first pass, and the new
 * file's orientation tag is reset to normal, so later passes do not rotate again. A null result
 * means the copy, a decode or a write failed.
 */
package com.weldetro.smartset.mvp.garage.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.weldetro.smartset.utils.system.createImageFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageCompressionHelper(val context: Context) {

    companion object {
        /**
         * Limit in megabytes, compared with the file length divided by 1024 * 1024.
         */
        const val DEFAULT_MAX_IMAGE_SIZE = 1.0
    }

    suspend fun compressImage(
        uri: Uri,
        quality: Int = 40,
        sizeLimitMB: Double = DEFAULT_MAX_IMAGE_SIZE
    ): File? {
        return withContext(Dispatchers.IO) {
            // A copy that fails with an IOException ends the call with null before any
            // compression.
            val file = getFileFromUri(uri) ?: return@withContext null
            compressImageRecursively(file, quality, sizeLimitMB)
        }
    }

    /**
     * Streams the Uri's content into a fresh file from createImageFile; if the resolver gives a
     * null stream, the copy is skipped and the file is still returned.
     */
    fun getFileFromUri(uri: Uri): File? {
        val file = context.createImageFile("original_cropped_image")
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            inputStream?.use { input -> outputStream.use { input.copyTo(it) } }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    private fun compressImageRecursively(file: File, quality: Int, sizeLimitMB: Double): File? {
        var compressQuality = quality
        var currentFile = file

        // Orientation is read once, from the unrotated copy, because every file written later
        // carries a normal orientation tag.
        val exif = ExifInterface(file.path)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        // A copy already within the limit is returned as is, without rotation or re-encoding.
        while (!isImageBelowSizeLimit(currentFile, sizeLimitMB)) {
            val outputFile = context.createImageFile("Compressed_image")
            var out: FileOutputStream? = null
            var bitmap: Bitmap? = null
            try {
                // A file that cannot be decoded ends the whole call with null.
                bitmap = BitmapFactory.decodeFile(currentFile.path) ?: return null

                // Rotate bitmap if needed
                if (rotationAngle != 0f) {
                    val matrix = Matrix()
                    matrix.postRotate(rotationAngle)
                    bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }

                out = FileOutputStream(outputFile)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, compressQuality, out)
                out.flush()

                val newExif = ExifInterface(outputFile.path)
                // The pixels were just rotated, so the tag is set to normal to stop viewers from
                // rotating them a second time.
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
                newExif.saveAttributes()

                currentFile = outputFile
                // The written file is already upright
                rotationAngle = 0f
                // With the default quality of 40, the first pass encodes at 40 and the second at
                // 20, after which quality reaches 0 and the loop stops, so the returned file may
                // still be over the limit.
                compressQuality -= 20
                if (compressQuality <= 0) break

            } catch (e: IOException) {
                e.printStackTrace()
                return null
            } finally {
                out?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Runs on every pass and on early returns, freeing the decoded bitmap before the
                // next decode.
                bitmap?.recycle() // Ensure the bitmap is recycled to free native memory
            }
        }
        return currentFile
    }

    private fun isImageBelowSizeLimit(file: File, sizeLimitMB: Double): Boolean {
        val fileSizeBytes = file.length() // Size in bytes
        // For example, 1,572,864 bytes gives 1.5 MB, which is over the default 1.0 limit and
        // triggers compression.
        val fileSizeMB = fileSizeBytes / (1024f * 1024f) // Convert to MB

        return fileSizeMB <= sizeLimitMB
    }
}
