/*
 * Uploads a group icon chosen by URI: the image is copied from the content resolver into a cache
 * file, compressed to JPEG within a 4 MB bound, read into memory, and then sent as an octet-stream
 * POST. The HTTP outcome becomes an Either. A 200 hands off to the groups data source's refresh, a
 * 404 becomes a group-not-found error, and other statuses go to the shared default handler. All
 * work runs on the IO dispatcher.
 */
package com.pelrorel.voip.core.group

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadGroupImageUseCase internal constructor(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val applicationContext: Context,
) {

    /**
     * The outer try also covers the compression step, so a failure there is logged and returned as
     * Unknown rather than thrown to the caller.
     */
    suspend fun execute(groupId: String, imageUri: Uri): Either<VoipError<GroupError>, Unit> = withContext(Dispatchers.IO) {
        try {
            val imageBytes = compressImageToMaxSize(imageUri)
            val path = "groups/$groupId/icon"
            // Network failures map to "no internet", anything else is logged and reported as unknown
            val result: Either<VoipError<GroupError>, HttpResponse> = try {
                Either.Right(
                    httpClient.post(path) {
                        setBody(imageBytes)
                        contentType(ContentType.Application.OctetStream)
                    }
                )
            } catch (e: Throwable) {
                // Only these two exception types are reported as no internet; any other failure of
                // the request is logged with the request path.
                if (e is UnknownHostException || e is SocketTimeoutException) {
                    Either.Left(VoipError.Generic.HasNoInternet)
                } else {
                    VoipFeature.logger?.log("POST $path", e)
                    Either.Left(VoipError.Generic.Unknown)
                }
            }
            when (result) {
                is Either.Right -> {
                    val response = result.value
                    when (response.status) {
                        // The refresh's own Either becomes this call's result, so a failed refresh
                        // is returned as an error even though the upload itself succeeded.
                        HttpStatusCode.OK -> userGroupsDataSource.refresh()
                        HttpStatusCode.NotFound -> Either.Left(VoipError.Specific(GroupError.NotFound))
                        else -> handleAsDefault(response)
                    }
                }
                is Either.Left -> result
            }
        } catch (e: Exception) {
            VoipFeature.logger?.log("UploadGroupImageUseCase", e)
            Either.Left(VoipError.Generic.Unknown)
        }
    }

    @Throws(IOException::class)
    private suspend fun compressImageToMaxSize(imageUri: Uri): ByteArray {
        // Every call writes to its own uniquely named cache file.
        val imageFile = File.createTempFile("temp_image", null, applicationContext.cacheDir)
        // A null stream is turned into an IOException, which execute's outer catch reports as
        // Unknown.
        val inputStream = applicationContext.contentResolver.openInputStream(imageUri)
            ?: throw IOException("Cannot open image stream")
        inputStream?.use { input ->
            imageFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // With the size constraint, the library targets a file of at most 4 * 1024 * 1024 =
        // 4,194,304 bytes.
        val imageFileCompressed = Compressor.compress(applicationContext, imageFile) {
            default()
            format(Bitmap.CompressFormat.JPEG)
            size(MAX_IMAGE_SIZE_MB * 1024 * 1024)
        }

        val bytes = imageFileCompressed.readBytes()
        imageFile.delete()
        imageFileCompressed.delete()
        return bytes
    }

    companion object {
        /**
         * Kept as Long because the size constraint takes its byte count as a Long.
         */
        private const val MAX_IMAGE_SIZE_MB = 4L
    }
}
