/*
 * Defines how to upload an image to a group by id. The image is given as a Uri, and success is
 * Unit inside an Either.
 */
package com.pelrorel.voip.core.group.usecase.upload_image

import android.net.Uri

import arrow.core.Either

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

interface UploadGroupImageUseCase {

    suspend fun execute(
        groupId: String,
        imageUri: Uri
    ): Either<IntercomError<GroupError>, Unit>
}
