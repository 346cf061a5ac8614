package com.weldetro.smartset.mvp.voice_recording.record_list

/**
 * File-private album name, visible to nothing outside this file.
 */
private const val ALBUM_CARDO_RECORDS = "Records"
