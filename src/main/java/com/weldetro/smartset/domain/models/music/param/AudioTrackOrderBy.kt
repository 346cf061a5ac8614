/*
 * Maps each audio track sort choice to the MediaStore column it sorts by.
 */
package com.weldetro.smartset.domain.models.music.param

enum class AudioTrackOrderBy(val column: String) {
    ARTIST(MediaStoreOverlay.Audio.Media.ARTIST),
    ALBUM(MediaStoreOverlay.Audio.Media.ALBUM),
    TITLE(MediaStoreOverlay.Audio.Media.TITLE),
    DATE_ADDED(MediaStoreOverlay.Audio.Media.DATE_ADDED)
}
