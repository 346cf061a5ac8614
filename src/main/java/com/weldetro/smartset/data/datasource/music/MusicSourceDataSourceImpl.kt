/*
 * Keeps the user's chosen music source in SharedPreferences and mirrors it in a state flow, so
 * callers can either read it once or observe it. The flow is seeded from the stored value when the
 * object is built, and setMusicSource is the only method here that updates it.
 */
package com.weldetro.smartset.data.datasource.music

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MusicSourceDataSourceImpl(
    private val preferences: SharedPreferences
) : MusicSourceDataSource {

    private val musicSourceFlow = MutableStateFlow(getMusicSource())

    override fun getMusicSource(): MusicSource {
        return preferences.get(MUSIC_SOURCE_SAVED_TYPE, MusicSource.MUSIC_PLAYER)
    }

    override fun setMusicSource(source: MusicSource) {
        val currentType = preferences.get(MUSIC_SOURCE_SAVED_TYPE, MusicSource.MUSIC_PLAYER)
        // Writes and emits only when the new value differs from the stored one, so setting the
        // same source again does nothing.
        if (source != currentType) {
            preferences[MUSIC_SOURCE_SAVED_TYPE] = source
            musicSourceFlow.value = source
        }
    }

    override fun observeMusicSourceChanges(): StateFlow<MusicSource> {
        return musicSourceFlow.asStateFlow()
    }
}

private const val MUSIC_SOURCE_SAVED_TYPE = "music-source-saved-type"
