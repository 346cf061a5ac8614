@file:JvmName("AudioTrackSelectionParamKt")

package com.weldetro.smartset.domain.models.music.param

/**
 * Only MIME type selected by default in AudioTrackSelectionParam.
 */
const val MIME_TYPE_AUDIO_MPEG = "audio/mpeg"
