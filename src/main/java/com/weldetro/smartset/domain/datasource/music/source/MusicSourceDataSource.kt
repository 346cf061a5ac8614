/*
 * Exposes the selected MusicSource as an observable StateFlow, with a direct getter and setter.
 */
package com.weldetro.smartset.domain.datasource.music.source

import com.weldetro.smartset.mvp.music.music_source.MusicSource
import kotlinx.coroutines.flow.StateFlow

interface MusicSourceDataSource {

    fun observeMusicSourceChanges(): StateFlow<MusicSource>

    fun getMusicSource(): MusicSource

    fun setMusicSource(source: MusicSource)

}
