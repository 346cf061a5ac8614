/*
 * Stores the last chosen music source in the shared preferences file as its index. A save that
 * changes the source also pushes it through a data holder shared by the whole process.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.mvp.music.music_source.MusicSource

object MusicSourceUtils {

    private const val MUSIC_SOURCE_SAVED_TYPE = "music-source-saved-type"
    /**
     * One holder for the whole app, so every observer sees the same updates.
     */
    val musicSourceDataHolder = MusicSourceDataHolder()

    fun hasLastSavedMusicSourceType(context: Context): Boolean {
        return getSharedPreferences(context).contains(MUSIC_SOURCE_SAVED_TYPE)
    }

    /**
     * Falls back to MUSIC_PLAYER when nothing is stored. The !! throws if MusicSource.from returns
     * null for the stored index.
     */
    fun getLastSavedMusicSourceType(context: Context): MusicSource {
        val index = getSharedPreferences(context)
            .getInt(MUSIC_SOURCE_SAVED_TYPE, MusicSource.MUSIC_PLAYER.index)

        return MusicSource.from(index)!!
    }

    /**
     * Saving the source already stored does nothing, with no write and no LiveData update. apply
     * writes asynchronously and returns no result.
     */
    fun saveLastSaveMusicSourceType(context: Context, musicSource: MusicSource) {
        if (getLastSavedMusicSourceType(context) != musicSource) {
            getSharedPreferences(context).edit()
                .putInt(MUSIC_SOURCE_SAVED_TYPE, musicSource.index).apply()

            // Observers receive the new source first. The holder is then cleared right after.
            musicSourceDataHolder.updateLiveData(musicSource)
            musicSourceDataHolder.clearLiveData()
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)
    }

    class MusicSourceDataHolder : BaseDataHolder<MusicSource>()
}
