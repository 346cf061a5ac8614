@file:JvmName("RecorderFilesFactoryKt")

package com.weldetro.smartset.domain.managers.audio

/**
 * RECORDS_SELECTION queries the album and path columns with this value.
 */
const val FOLDER_RECORDS = "Cardo Connect Records"
const val AUDIO_EXT_MP3 = "mp3"
