/*
 * Uploads an image picked by URI as a group's icon. `execute` looks up the group's remote id,
 * compresses the image to JPEG bytes through a temporary cache file, and POSTs those bytes to the
 * group's icon endpoint. A 200 response then triggers a refresh of the groups data source. All
 * work runs on `Dispatchers.IO`, and every failure is returned as an `IntercomError` rather than
 * thrown.
 */
package com.pelrorel.voip.core.group.usecase.upload_image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.infrastructure.error.IntercomError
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.UnknownHostException

internal class UploadIntercomGroupImageUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val applicationContext: Context,
) : UploadGroupImageUseCase {
    override suspend fun execute(
        groupId: String,
        imageUri: Uri
    ): Either<IntercomError<GroupError>, Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // Only the first emission of the groups flow is read. If the group is absent or
                // not a `RemoteGroup`, the call returns `Generic.Unknown` before any compression
                // or network call.
                val remoteId = userGroupsDataSource.groupsFlow.firstOrNull()
                    ?.find { it.id == groupId }
                    ?.let { it as? RemoteGroup }
                    ?.remoteId ?: return@withContext Either.Left(IntercomError.Generic.Unknown)

                val compressedImage = imageUri.compressImageToMaxSize()
                val pathToPost = "groups/$remoteId/icon"
                // Transport failures are mapped here: unknown host and socket timeout both become
                // `HasNoInternet`. Any other throwable is logged with the request path and becomes
                // `Unknown`.
                val result: Either<IntercomError<GroupError>, HttpResponse> = try {
                    Either.Right(
                        httpClient.post(pathToPost) {
                            setBody(compressedImage)
                            contentType(ContentType.Application.OctetStream)
                        }
                    )
                } catch (e: UnknownHostException) {
                    Either.Left(IntercomError.Generic.HasNoInternet)
                } catch (e: SocketTimeoutException) {
                    Either.Left(IntercomError.Generic.HasNoInternet)
                } catch (e: Throwable) {
                    VoipFeature.logger?.log("POST $pathToPost", e)
                    Either.Left(IntercomError.Generic.Unknown)
                }

                when (result) {
                    is Either.Right -> {
                        val response = result.value
                        // On 200, the use case's result is whatever `refresh` returns, so a failed
                        // refresh surfaces as the upload's outcome.
                        if (response.status == HttpStatusCode.OK) {
                            userGroupsDataSource.refresh()
                        } else when (response.status) {
                            // A 404 means the server no longer knows this remote group; every
                            // other non-200 status goes through `handleAsDefault`.
                            HttpStatusCode.NotFound -> Either.Left(IntercomError.Specific(GroupError.NotFound))
                            else -> handleAsDefault(response)
                        }
                    }
                    is Either.Left -> result
                }
            } catch (e: Exception) {
                // Catches exceptions raised outside the POST, such as from the group lookup,
                // compression, file I/O or refresh.
                VoipFeature.logger?.log("UploadGroupImageUseCase", e)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }

    private suspend fun Uri.compressImageToMaxSize(): ByteArray {
        // Every call writes to its own uniquely named cache file.
        val tempFile = File.createTempFile("temp_image", null, applicationContext.cacheDir)
        // `Compressor` takes a `File`, so the content behind the URI is copied into the temp file
        // first.
        applicationContext.contentResolver.openInputStream(this)?.use { input ->
            FileOutputStream(tempFile).use { output -> input.copyTo(output) }
        }

        val compressedFile = Compressor.compress(applicationContext, tempFile) {
            default()
            format(Bitmap.CompressFormat.JPEG)
            // The limit is 4 × 1024 × 1024 = 4,194,304 bytes. The `Long` constant keeps the
            // product a `Long`.
            size(MAX_IMAGE_SIZE_MB * 1024 * 1024)
        }

        // The bytes are read before both files are deleted, so the returned array no longer
        // depends on the cache files.
        val bytes = compressedFile.readBytes()
        tempFile.delete()
        compressedFile.delete()
        return bytes
    }

    companion object {
        private const val MAX_IMAGE_SIZE_MB = 4L
    }
}
