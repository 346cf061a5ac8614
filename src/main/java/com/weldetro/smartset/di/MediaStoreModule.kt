/*
 * Resolves the audio content URI once through Koin. It picks a MediaStore external volume when the
 * device reports one, and otherwise falls back to the overlay's default URI.
 */
package com.weldetro.smartset.di

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.weldetro.smartset.domain.models.music.param.MediaStoreOverlay
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier key, so consumers must inject the Uri under this exact name.
 */
const val URI_AUDIO_MEDIA_ROOT = "uri.audio.media.root"

// Uses the first "external" or "external_primary" volume found, else the overlay's default URI
private fun provideAudioMediaContentUri(context: Context): Uri {
    // This value is kept when the volume set is empty or holds neither external name.
    var audioContentUri: Uri = MediaStoreOverlay.Audio.Media.EXTERNAL_CONTENT_URI
    for (volumeName in MediaStore.getExternalVolumeNames(context)) {
        if (MediaStore.VOLUME_EXTERNAL == volumeName) {
            audioContentUri = MediaStore.Audio.Media.getContentUri(volumeName)
            break
        }
        if (MediaStore.VOLUME_EXTERNAL_PRIMARY == volumeName) {
            audioContentUri = MediaStore.Audio.Media.getContentUri(volumeName)
            break
        }
    }
    return audioContentUri
}

val mediaStoreModule = module {
    // Because this is a single, the URI is cached after its first resolution, so volumes mounted
    // or removed later are not picked up.
    single(named(URI_AUDIO_MEDIA_ROOT)) { provideAudioMediaContentUri(androidContext()) }
}
